// Stand-in for the Bukkit API: a section of a configuration, read with dotted paths.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);

	String getString(String path);

	int getInt(String path);

	double getDouble(String path);

	boolean getBoolean(String path);

	List<String> getStringList(String path);

	List<?> getList(String path);

	boolean contains(String path);

	void set(String path, Object value);

	ConfigurationSection getConfigurationSection(String path);
}
