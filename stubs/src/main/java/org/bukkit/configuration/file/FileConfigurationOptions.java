// Stand-in for the Bukkit API: options of a file configuration.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

	/** Has no effect here: while config.yml is missing, the plugin's config is the jar's one. */
	public FileConfigurationOptions copyDefaults(boolean value) {
		return this;
	}
}
