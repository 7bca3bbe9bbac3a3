/*
 * Deletes a crate for an admin: args[1] becomes <data folder>/crates/<name>.yml, names that
 * resolve outside the crates folder get the usage message, then the file is removed and the name
 * is dropped from the main config's 'crates' list before the config is saved. Both steps tolerate
 * a missing crate, since File.delete then just returns false and List.remove leaves the list
 * unchanged, and the success message is sent either way.
 */
package me.oblato.qifi.cmds;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.oblato.qifi.CommandInterface;
import me.oblato.qifi.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class deleteCmd implements CommandInterface {

private Main plugin;
	
	public deleteCmd(Main plugin) {
		this.plugin = plugin;
		}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		Player player = (Player) sender;
		
		if (!player.hasPermission("holocrates.admin")) {
		} else {
			if (args.length == 1 || args.length > 2) {
				holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "Usage: &c/holocrates delete <cratename>", player);
				return true;
			}
			String cratename = args[1];
			
			File file = new File(plugin.getDataFolder() + "/crates/" + cratename + ".yml");
			if (!isInsideFolder(new File(plugin.getDataFolder(), "crates"), file)) {
				holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "Usage: &c/holocrates delete <cratename>", player);
				return true;
			}
			file.delete(); //usuwa config z folderu crates
			
			List<String> listcrates = plugin.getConfig().getStringList("crates");
			// remove(Object) drops only the first matching entry of the list.
			listcrates.remove(cratename);
			plugin.getConfig().set("crates", listcrates);
			plugin.saveConfig();
			
			holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "You have deleted crate: &c" + cratename, player);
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
