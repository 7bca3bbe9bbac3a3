// Stand-in for a Minecraft entity: a position, a custom name and metadata, one value per plugin and key.
package org.bukkit.craftbukkit.v1_11_R1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public class CraftEntity implements Entity {
	private final UUID uniqueId = UUID.randomUUID();
	private final Map<String, Map<Plugin, MetadataValue>> metadata = new LinkedHashMap<String, Map<Plugin, MetadataValue>>();
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private String customName;
	private boolean customNameVisible;

	public CraftEntity(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location.clone();
	}

	/**
	 * Always moves; Bukkit's teleport returns false for a dead entity or one carrying passengers.
	 */
	public void teleport(Location location) {
		this.location = location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Leaves the world's list at once, where Bukkit marks it dead for a later tick to drop.
	 */
	public void remove() {
		((CraftWorld) getWorld()).entities.remove(this);
	}

	/** The velocity is kept, but nothing moves. */
	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomNameVisible(boolean flag) {
		customNameVisible = flag;
	}

	public boolean isCustomNameVisible() {
		return customNameVisible;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public void setMetadata(String key, MetadataValue value) {
		if (!metadata.containsKey(key)) metadata.put(key, new LinkedHashMap<Plugin, MetadataValue>());
		metadata.get(key).put(value.getOwningPlugin(), value);
	}

	public List<MetadataValue> getMetadata(String key) {
		return metadata.containsKey(key) ? new ArrayList<MetadataValue>(metadata.get(key).values()) : new ArrayList<MetadataValue>();
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}
}
