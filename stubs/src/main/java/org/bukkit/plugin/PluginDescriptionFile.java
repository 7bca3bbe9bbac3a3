// Stand-in for the Bukkit API: a plugin's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name;
	private final String main;
	private final Map<?, ?> commands;

	public PluginDescriptionFile(InputStream stream) {
		Map<?, ?> yaml = new Yaml().load(stream);
		// A missing name or main becomes the text "null" here, while Bukkit throws an
		// InvalidDescriptionException.
		name = String.valueOf(yaml.get("name"));
		main = String.valueOf(yaml.get("main"));
		commands = yaml.get("commands") instanceof Map ? (Map<?, ?>) yaml.get("commands") : Collections.emptyMap();
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}

	public Map<?, ?> getCommands() {
		return commands;
	}
}
