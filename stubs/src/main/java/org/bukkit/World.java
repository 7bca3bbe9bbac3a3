// Stand-in for the Bukkit API: a world.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
	String getName();

	Block getBlockAt(int x, int y, int z);

	Chunk getChunkAt(Location location);

	Item dropItem(Location location, ItemStack item);

	List<Entity> getEntities();

	void spawnParticle(Particle particle, Location location, int count);
}
