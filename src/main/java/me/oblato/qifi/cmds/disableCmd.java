/*
 * Disables a crate for an admin without deleting its file: the name must pass the crates-folder
 * path check and be present in the main config's 'crates' list, after which it is removed from
 * that list and the config saved. The crate's own YAML is then read, and if it stores
 * settings.location, that string is turned back into a Location and passed to
 * holocratesAPI.removeItems. enableCmd reverses the list change.
 */
package me.oblato.qifi.cmds;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.oblato.qifi.CommandInterface;
import me.oblato.qifi.Main;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class disableCmd implements CommandInterface {

private Main plugin;
/**
 * cratesyml and crateconfig are instance fields rewritten on every run, so they hold the last
 * disabled crate's file and its loaded YAML.
 */
private File cratesyml;
private FileConfiguration crateconfig;
	
	public disableCmd(Main plugin) {
		this.plugin = plugin;
		}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		Player player = (Player) sender;
		
		if (!player.hasPermission("holocrates.admin")) {
		} else {
			if (args.length == 1 || args.length > 2) {
				holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "Usage: &c/holocrates disable <cratename>", player);
				return true;
			}
			
			String cratename = args[1];
			File cratefile = new File(Main.getPlugin().getDataFolder() + "/crates/" + cratename + ".yml");
			if (!isInsideFolder(new File(Main.getPlugin().getDataFolder(), "crates"), cratefile)) {
				holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "Usage: &c/holocrates disable <cratename>", player);
				return true;
			}
			List<String> listcrates = plugin.getConfig().getStringList("crates");
			// A name absent from the list covers both an unknown crate and one already disabled,
			// so both cases get the same reply.
			if (!listcrates.contains(cratename)) {
				holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "Crate &c" + cratename + " doesnt exist or is already disabled.", player);
				return true;
			} else {
				listcrates.remove(cratename);
				plugin.getConfig().set("crates", listcrates);
				plugin.saveConfig();
				cratesyml = cratefile;
				crateconfig = YamlConfiguration.loadConfiguration(cratesyml);
				if (crateconfig.getString("settings.location") != null) {
					Location crateloc = holocratesAPI.fromString(crateconfig.getString("settings.location"));
					holocratesAPI.removeItems(crateloc);
				}
			}
			
			holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "You have disabled crate: &c" + cratename, player);
			}
		return true;
		}

	private static boolean isInsideFolder(File base, File file) {
		try {
			return file.getCanonicalFile().toPath().startsWith(base.getCanonicalFile().toPath());
		} catch (IOException e) {
			return false;
		}
	}
	}
