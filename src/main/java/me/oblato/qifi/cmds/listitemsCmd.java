/*
 * Lists the item keys in one crate for admins. It loads the crate's YAML file named by the second
 * argument and sends the keys of its "items" section as one comma-joined line.
 */
package me.oblato.qifi.cmds;

import java.io.File;

import me.oblato.qifi.CommandInterface;
import me.oblato.qifi.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class listitemsCmd implements CommandInterface
{

    private Main plugin;
    private File cratesyml;
    private FileConfiguration crateconfig;
    
    public listitemsCmd(final Main plugin) {
        this.plugin = plugin;
    }

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Like the list command, this assumes the sender is a player.
		Player player = (Player)sender;
		if(player.hasPermission("holocrates.admin")){
			// The arguments are the subcommand word followed by the crate name, so exactly two
			// pass. One or more than two print the usage line.
			if((args.length == 1) || (args.length > 2)){
				holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "Usage: &c/holocrates listitems <cratename>", player);
				return true;
			}
			// The crate name becomes a file name, so "/holocrates listitems gold" reads
			// crates/gold.yml in the plugin data folder.
			final String cratename = args[1];
			cratesyml = new File(Main.getPlugin().getDataFolder() + "/crates/" + cratename + ".yml");
			crateconfig = YamlConfiguration.loadConfiguration(cratesyml);
			if(!cratesyml.exists()){
				holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "File for crate &c" + cratename + " &fdoes not exist.", player);
				return true;
			}
			String listitem = "";
			// Each key gets " ," appended, so keys "a" and "b" print as "a ,b ,", trailing
			// separator included.
			for(String key : crateconfig.getConfigurationSection("items").getKeys(false)){
			listitem += key + " ,";
			}
			holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "    &f&l>>> [ &aList of Items in Crate &c" + cratename + " &f&l] <<<", player);
			holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "&c" + listitem, player);
		}
		return true;
	}

}
