/*
 * Lets an admin or the console give a crate book to an online player: args[1] names a crate that
 * must have a file under the crates folder and args[2] names the recipient. The sender stays a
 * plain CommandSender, so console use needs no Player cast, and every outcome is reported back to
 * that sender; the book itself is built by holocratesAPI.giveBook.
 */
package me.oblato.qifi.cmds;

import java.io.File;

import me.oblato.qifi.CommandInterface;
import me.oblato.qifi.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class giveBook implements CommandInterface {

private Main plugin;
	
	public giveBook(Main plugin) {
		this.plugin = plugin;
		}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		CommandSender player = sender;
		
		if (!player.hasPermission("holocrates.admin")) {
		} else {
			if (args.length != 3) {
				holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "Usage: &c/holocrates book <crate> <player>", player);
				return true;
			} else {
				String cratename = args[1];
				String hrac = args[2];
				// Bukkit's getPlayer(String) also matches name prefixes, so a partial name can
				// pick an online player.
				if (!new File(plugin.getDataFolder() + "/crates/" + cratename + ".yml").exists()) {
					holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "File for crate &c" + cratename + " &fdoes not exist.", player);
				} else if (Bukkit.getServer().getPlayer(hrac) != null && Bukkit.getServer().getPlayer(hrac).isOnline() == true) {
					holocratesAPI.giveBook(Bukkit.getServer().getPlayer(hrac), cratename);
					holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "A book has been give to: &c" + hrac, player);
				} else {
					holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "Player &c" + hrac + " &fis not online.", player);
				}
			}
			}
		return true;
		}
	}
