/*
 * Handles the admin crate listing. It reads the crate names from the main config's "crates" list
 * and loads each name's YAML file from the crates folder. For each crate it sends either the
 * stored location string or a hint to disable entries that have no file.
 */
package me.oblato.qifi.cmds;

import java.io.File;
import java.util.List;

import me.oblato.qifi.CommandInterface;
import me.oblato.qifi.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class listCmd implements CommandInterface
{

    private Main plugin;
    /**
     * These fields are overwritten for each crate in the loop, so they hold only the last crate
     * once the command has run.
     */
    private File cratesyml;
    private FileConfiguration crateconfig;

    public listCmd(Main plugin) {
        this.plugin = plugin;
    }

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// The cast assumes the sender is a player; a console sender throws ClassCastException
		// before the permission check.
		Player player = (Player)sender;
		// Senders without the admin permission get no output at all.
		if(player.hasPermission("holocrates.admin")){
			final List<String> listcrates = plugin.getConfig().getStringList("crates");
			holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "    &f&l>>> [ &aList of Crates &f&l] <<<", player);
			for(String crate : listcrates){
				cratesyml = new File(Main.getPlugin().getDataFolder() + "/crates/" + crate + ".yml");
				crateconfig = YamlConfiguration.loadConfiguration(cratesyml);
				if(cratesyml.exists()){
					// Shows the raw stored string, such as "world><10.5><64.0><-3.0", or "not
					// setup yet" when the key is absent.
					String loc = crateconfig.getString("settings.location") == null ? "not setup yet" : crateconfig.getString("settings.location");
					holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "Crate: &a" +crate+ "&f Loc: &a" +loc, player);
				} else {
					holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "Crate: &a" +crate+ "&f &cFile for this crate doesnt exist. &fWrite &a/holocrates disable " +crate+ " &fto remove this crate from the list.", player);
				}
			}
		}
		// True is returned whether or not anything was sent.
		return true;
	}

}
