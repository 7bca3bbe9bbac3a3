/*
 * Re-enables a crate by adding its name to the main config's 'crates' list and saving the config,
 * refusing a name already listed so no duplicate entry is added. Only that list is edited: no
 * crate file is checked or read, so any name passed is accepted.
 */
package me.oblato.qifi.cmds;

import java.util.List;

import me.oblato.qifi.CommandInterface;
import me.oblato.qifi.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class enableCmd implements CommandInterface {

private Main plugin;
	
	public enableCmd(Main plugin) {
		this.plugin = plugin;
		}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		Player player = (Player) sender;
		
		if (!player.hasPermission("holocrates.admin")) {
		} else {
			// A length of 2 means the subcommand plus one crate name.
			if (args.length == 1 || args.length > 2) {
				holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "Usage: &c/holocrates enable <cratename>", player);
				return true;
			}
			
			String cratename = args[1];
			List<String> listcrates = plugin.getConfig().getStringList("crates");
			if (listcrates.contains(cratename)) {
				holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "Crate &c" + cratename + " &fis already enabled.", player);
				return true;
			} else {
				listcrates.add(cratename);
				plugin.getConfig().set("crates", listcrates);
				plugin.saveConfig();
			}
			
			holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "You have enabled crate: &c" + cratename, player);
			}
		return true;
		}
	}
