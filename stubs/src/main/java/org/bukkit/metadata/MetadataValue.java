// Stand-in for the Bukkit API: a value that a plugin keeps on an entity.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
	String asString();

	Plugin getOwningPlugin();
}
