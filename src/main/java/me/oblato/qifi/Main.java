/*
 * Plugin entry point. onEnable writes the default config and registers the command handler and
 * three event listeners. It then requires a Vault economy provider and a version-specific action
 * bar, and disables the plugin if either is missing. Only after both succeed does it publish the
 * static plugin reference, start the showcase task and write the example crate and cache files.
 * The cache is loaded into the static cacheconfig that the roll and showcase code share. onDisable
 * removes the dropped display items.
 */
package me.oblato.qifi;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import me.oblato.qifi.actionbar.Actionbar_110;
import me.oblato.qifi.actionbar.Actionbar_111;
import me.oblato.qifi.actionbar.Actionbar_192;
import me.oblato.qifi.actionbar.Actionbar_194;
import me.oblato.qifi.actionbar.actionbarInterface;
import me.oblato.qifi.cmds.ReloadCmd;
import me.oblato.qifi.cmds.createCmd;
import me.oblato.qifi.cmds.deleteCmd;
import me.oblato.qifi.cmds.disableCmd;
import me.oblato.qifi.cmds.enableCmd;
import me.oblato.qifi.cmds.getitemCmd;
import me.oblato.qifi.cmds.giveBook;
import me.oblato.qifi.cmds.holoCratesCMD;
import me.oblato.qifi.cmds.holocratesAPI;
import me.oblato.qifi.cmds.listCmd;
import me.oblato.qifi.cmds.listitemsCmd;
import me.oblato.qifi.cmds.setCMD;
import me.oblato.qifi.pickupevent.pickupEvent;
import me.oblato.qifi.rightlickListener.entityRightClick;
import me.oblato.qifi.rightlickListener.signListener;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	Logger log; 
	/**
	 * Set in onEnable only after Vault is found; getPlugin returns null before that, or when setup
	 * stops early.
	 */
	private static Main plugin;
	public static Economy economy = null;
	public static File cacheyml;
	/**
	 * Tracks crates under crates.<name>; it is read by the roll and showcase code and written back
	 * through saveCustomYml.
	 */
	public  static FileConfiguration cacheconfig;
	/**
	 * Chosen by setupActionbar for the running server version, and also used for particles and the
	 * helix effect.
	 */
	public static actionbarInterface actionbar;
	@Override
	public void onEnable() {
		log = getLogger();
		
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();

		registerCommands(); 

		getServer().getPluginManager().registerEvents(new pickupEvent(), this);
		getServer().getPluginManager().registerEvents(new entityRightClick(this), this);
		getServer().getPluginManager().registerEvents(new signListener(this), this);
		// Without Vault, the plugin is disabled and setup stops here. plugin, actionbar, the
		// showcase task and the cache are never set up.
		if(!setupEconomy() ) {
			log.severe(String.format("[%s] - Disabled due to no Vault dependency found!", getDescription().getName()));
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		plugin = this;
		
		if (!setupActionbar()) {
			getLogger().severe("Failed to setup Actionbar!");
			getLogger().severe("Server version is not compatible with HoloCrates!");
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}
		
		crateShowcase showcase = new crateShowcase();
		// The repeating task's first run happens on a later server tick, after onEnable has set
		// cacheconfig below.
		showcase.shedul();
		

		FileConfiguration data = YamlConfiguration.loadConfiguration(getResource("ExampleCrate.yml"));
		File examplefile = new File(getDataFolder(),"/crates/ExampleCrate.yml");
		// Saved on every enable, so crates/ExampleCrate.yml is replaced with the bundled copy each
		// time.
		saveCustomYml(data,examplefile);

		FileConfiguration cache = YamlConfiguration.loadConfiguration(getResource("cache.yml"));
		File cachefile = new File(getDataFolder(),"/cache.yml");
		// cache.yml is likewise rewritten from the bundled resource on each enable, which discards
		// crate entries left from the previous run, and cacheconfig is then loaded from that file.
		saveCustomYml(cache,cachefile);
		getLogger().info("Setting up cache.");
		cacheyml = new File(getDataFolder() + "/cache.yml");
		cacheconfig = YamlConfiguration.loadConfiguration(cacheyml); 
		
		getLogger().info("Enabled.");
	}

	@Override
	public void onDisable() {
		getLogger().info("Removing dropped items...");
		holocratesAPI.removeAllItems();
		getLogger().info("Disabled.");
	}
	
	private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }
        // economy stays null when no Economy provider is registered, which makes setup fail.
        return (economy != null);
    }
	
	public static Plugin getPlugin() {
		return plugin;
	}
	
	//Register commands
	public void registerCommands() {
		CommandHandler handler = new CommandHandler();
		handler.register("holocrates", new holoCratesCMD(this));
		handler.register("set", new setCMD(this));
		handler.register("create", new createCmd(this));
		handler.register("reload", new ReloadCmd(this));
		handler.register("delete", new deleteCmd(this));
		handler.register("enable", new enableCmd(this));
		handler.register("disable", new disableCmd(this));
		handler.register("list", new listCmd(this));
		handler.register("book", new giveBook(this));
		handler.register("listitems", new listitemsCmd(this));
		handler.register("getitem", new getitemCmd(this));

		// Only the holocrates command is bound in Bukkit; the handler receives every call and
		// holds the subcommands registered above.
		getCommand("holocrates").setExecutor(handler);
	}
	

	
	private boolean setupActionbar() {
		String version;
		try {
		    // Takes the fourth package segment of the server class, so
		    // org.bukkit.craftbukkit.v1_10_R1 gives v1_10_R1. A package with fewer segments
		    // throws, and that is caught as a failed setup.
		    version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
		} catch(ArrayIndexOutOfBoundsException whatVersionAreYouUsingException) {
		    return false;
		}
		
		getLogger().info("Server version " + version);
		
		if(version.equals("v1_9_R1")) {
			actionbar = new Actionbar_192();
		}else if(version.equals("v1_9_R2")){
			actionbar = new Actionbar_194();
		}else if(version.equals("v1_10_R1")){
			actionbar = new Actionbar_110();
		}else if (version.equals("v1_11_R1")) {
			actionbar = new Actionbar_111();
		}
		
		// Any version other than the four listed leaves actionbar null, and setup fails.
		if (actionbar != null) return true;
		else return false;
	}
	


	/**
	 * Write failures are only printed; the caller is not told and carries on.
	 */
	public static void saveCustomYml(FileConfiguration ymlConfig, File ymlFile) {
		try {
			ymlConfig.save(ymlFile);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
