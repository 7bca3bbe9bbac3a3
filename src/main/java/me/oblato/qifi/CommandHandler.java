/*
 * Routes /holocrates to subcommand objects kept in a name-keyed map, which register fills before
 * commands arrive. The first argument picks the handler, and that handler still gets the whole
 * array. An unknown name gets a prefixed reply, and an SQLException is logged rather than passed
 * on.
 */
package me.oblato.qifi;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import me.oblato.qifi.cmds.holocratesAPI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor of /holocrates. args[0] names the subcommand, which gets the full args. With no args
 * the one registered as "holocrates", the menu, runs.
 */
public class CommandHandler implements CommandExecutor {

	private Map<String, CommandInterface> commands = new HashMap<String, CommandInterface>();

	public void register(String name, CommandInterface cmd) {
		// Registering a name again replaces its earlier handler.
		commands.put(name, cmd);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		String name = args.length == 0 ? "holocrates" : args[0];
		try {
			if (commands.containsKey(name)) {
				commands.get(name).onCommand(sender, cmd, commandLabel, args);
			} else {
				holocratesAPI.sendMSG(Main.getPlugin().getConfig().getString("lang.prefix") + "Unknown subcommand &c" + name + "&f. Write &c/holocrates &ffor the menu.", (Player) sender);
			}
		} catch (SQLException e) {
			Main.getPlugin().getLogger().log(Level.SEVERE, "Subcommand " + name + " failed.", e);
		}
		// This is true on every path, so Bukkit never prints the command's usage text.
		return true;
	}
}
