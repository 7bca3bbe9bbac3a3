/*
 * Creates a crate for an admin: it takes one crate name, builds <data folder>/crates/<name>.yml,
 * rejects a name whose canonical path leaves the crates folder or whose file already exists, and
 * copies the bundled ExampleCrate.yml template into it. Only after the file is written is the name
 * appended to the 'crates' list in the main config and that config saved.
 */
package me.oblato.qifi.cmds;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.oblato.qifi.CommandInterface;
import me.oblato.qifi.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class createCmd implements CommandInterface {

private Main plugin;
	
	public createCmd(Main plugin) {
		this.plugin = plugin;
		}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		Player player = (Player) sender;
		
		if (!player.hasPermission("holocrates.admin")) {
		} else {
			// args[0] is the subcommand word, so only a length of 2 carries exactly one crate
			// name.
			if (args.length == 1 || args.length > 2) {
				holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "Usage: &c/holocrates create <cratename>", player);
				return true;
			}
			String cratename = args[1];
			
			FileConfiguration data = YamlConfiguration.loadConfiguration(Main.getPlugin().getResource("ExampleCrate.yml"));
			File customConfigFile = new File(Main.getPlugin().getDataFolder(), "/crates/" + cratename + ".yml");
			if (!isInsideFolder(new File(Main.getPlugin().getDataFolder(), "crates"), customConfigFile)) {
				holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "Usage: &c/holocrates create <cratename>", player);
				return true;
			}
			// An existing crate keeps its file and is not listed twice.
			if (customConfigFile.exists()) {
				holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "Crate &c" + cratename + " &falready exists.", player);
				return true;
			}
			Main.saveCustomYml(data, customConfigFile);
			
			List<String> listcrates = plugin.getConfig().getStringList("crates");
			listcrates.add(cratename);
			plugin.getConfig().set("crates", listcrates);
			plugin.saveConfig();
			
			holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "You have created a new crate: &c" + cratename, player);
			}
		return true;
		}

	/**
	 * Path.startsWith matches whole name elements, so a sibling folder such as crates2 does not
	 * count as inside; a failure to canonicalise either path is treated as outside.
	 */
	private static boolean isInsideFolder(File base, File file) {
		try {
			return file.getCanonicalFile().toPath().startsWith(base.getCanonicalFile().toPath());
		} catch (IOException e) {
			return false;
		}
	}
	}
