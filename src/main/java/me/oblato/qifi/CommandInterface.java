/*
 * Contract that each subcommand handler implements; onCommand may throw SQLException.
 */
package me.oblato.qifi;

import java.sql.SQLException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public interface CommandInterface {
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) throws SQLException;
}
