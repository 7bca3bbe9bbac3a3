/*
 * Reloads config.yml for admins and confirms in chat, through the plugin instance that the
 * constructor stores.
 */
package me.oblato.qifi.cmds;

import me.oblato.qifi.CommandInterface;
import me.oblato.qifi.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReloadCmd implements CommandInterface {

private Main plugin;
	
	public ReloadCmd(Main plugin) {
		this.plugin = plugin;
		}

	/**
	 * Reads config.yml again from disk. Senders without holocrates.admin get no reply.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		Player player = (Player) sender;
		
		if (!player.hasPermission("holocrates.admin")) {
		} else {
			plugin.reloadConfig();
			// The prefix is read after reloadConfig, so a changed lang.prefix already appears in
			// this reply.
			holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "The config has been reloaded.", player);
			}
		return true;
		}
	}
