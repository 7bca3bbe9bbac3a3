/*
 * Saves the admin's current block, centred on X and Z, into an existing crate file under the
 * plugin's crates folder. The name from args[1] becomes a path, which must resolve inside that
 * folder and exist before the YAML is loaded. The YAML is then changed and written back through
 * Main.saveCustomYml.
 */
package me.oblato.qifi.cmds;

import java.io.File;
import java.io.IOException;

import me.oblato.qifi.CommandInterface;
import me.oblato.qifi.Main;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class setCMD implements CommandInterface {

private Main plugin;
	
	public setCMD(Main plugin) {
		this.plugin = plugin;
		}

	/**
	 * Stores the block the admin stands in, centred, as the crate's settings.location. The crate
	 * block is the one under it. Senders without holocrates.admin get no reply.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		Player player = (Player) sender;
		
		if (!player.hasPermission("holocrates.admin")) {
		} else {
			// Exactly two arguments are accepted, "set" and the crate name; "/holocrates set"
			// alone has length 1.
			if (args.length == 1 || args.length > 2) {
				holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "Usage: &c/holocrates set <cratename>", player);
				return true;
			}
			String cratename = args[1];
			File cratefile = new File(plugin.getDataFolder() + "/crates/" + cratename + ".yml");
			// Canonical paths resolve ".." and links first, so a name like ../config points
			// outside crates and gets the usage reply.
			if (!isInsideFolder(new File(plugin.getDataFolder(), "crates"), cratefile)) {
				holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "Usage: &c/holocrates set <cratename>", player);
				return true;
			}
			if (!cratefile.exists()) {
				holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "File for crate &c" + cratename + " &fdoes not exist.", player);
				return true;
			}
			// Block coordinates floor the position: standing at 5.2, 70, -2.7 gives blocks 5 and
			// -3, which are stored as 5.5 and -2.5.
			Location loc = player.getLocation();
			FileConfiguration crateconfig = YamlConfiguration.loadConfiguration(cratefile);
			// The form that holocratesAPI.fromString reads, e.g. "world><0.5><65><0.5".
			crateconfig.set("settings.location", loc.getWorld().getName() + "><" + (loc.getBlockX() + 0.5) + "><" + loc.getBlockY() + "><" + (loc.getBlockZ() + 0.5));
			Main.saveCustomYml(crateconfig, cratefile);
			
			holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "You have set the location of crate: &c" + cratename, player);
			}
		return true;
		}

	private static boolean isInsideFolder(File base, File file) {
		try {
			// Path.startsWith compares whole name elements, so a sibling folder such as crates2
			// does not count as inside; a failure to resolve counts as outside.
			return file.getCanonicalFile().toPath().startsWith(base.getCanonicalFile().toPath());
		} catch (IOException e) {
			return false;
		}
	}
	}
