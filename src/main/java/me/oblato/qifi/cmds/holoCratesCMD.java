/*
 * Prints the help menu to a player: each key under lang.menu in the main config is sent as one
 * line after lang.prefix, in the section's key order. Non-player senders get nothing, and false is
 * returned in both cases.
 */
package me.oblato.qifi.cmds;

import me.oblato.qifi.CommandInterface;
import me.oblato.qifi.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class holoCratesCMD implements CommandInterface {

private Main plugin;
	
	public holoCratesCMD(Main plugin) {
		this.plugin = plugin;
		}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		if (sender instanceof Player) {
			
			Player player = (Player) sender;
			for (String key : plugin.getConfig().getConfigurationSection("lang.menu").getKeys(false)) {
			holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + plugin.getConfig().getString("lang.menu." + key), player);	
			}
			return false;
		}
		return false;
			}

		
	}
