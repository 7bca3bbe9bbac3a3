// Stand-in for the Bukkit API: a loaded plugin.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	File getDataFolder();

	InputStream getResource(String filename);

	Logger getLogger();

	FileConfiguration getConfig();

	Server getServer();

	PluginDescriptionFile getDescription();

	void onEnable();

	void onDisable();
}
