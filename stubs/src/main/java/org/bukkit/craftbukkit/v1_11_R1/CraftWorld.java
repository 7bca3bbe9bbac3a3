// Stand-in for a Minecraft world: blocks kept by coordinates, sign lines, dropped items and particles, with no physics.
package org.bukkit.craftbukkit.v1_11_R1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World {
	private final String name;
	private final Map<String, Material> blocks = new HashMap<String, Material>();
	private final Map<String, String[]> signs = new HashMap<String, String[]>();
	final List<Entity> entities = new ArrayList<Entity>();
	/** Each particle spawn: its type, location and count. */
	public final List<Object[]> particles = new ArrayList<Object[]>();

	public CraftWorld(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Places a block. A new sign starts with four empty lines. */
	public void setBlock(int x, int y, int z, Material type) {
		blocks.put(x + "," + y + "," + z, type);
		signs.remove(x + "," + y + "," + z);
	}

	/** A new Block object on every call, as the real server gives. */
	public Block getBlockAt(final int x, final int y, final int z) {
		final String key = x + "," + y + "," + z;
		return new Block() {
			public Location getLocation() {
				return new Location(CraftWorld.this, x, y, z);
			}

			public Material getType() {
				Material type = blocks.get(key);
				return type == null ? Material.AIR : type;
			}

			public BlockState getState() {
				final Material type = getType();
				if (type != Material.SIGN_POST && type != Material.WALL_SIGN) {
					return new BlockState() {
						public Material getType() {
							return type;
						}
					};
				}
				if (!signs.containsKey(key)) signs.put(key, new String[] {"", "", "", ""});
				final String[] lines = signs.get(key);
				return new Sign() {
					public Material getType() {
						return type;
					}

					public String getLine(int index) {
						return lines[index];
					}

					public void setLine(int index, String line) {
						lines[index] = line;
					}
				};
			}
		};
	}

	/** The entities that stand in the 16x16 column of the location. */
	public Chunk getChunkAt(Location location) {
		final int chunkX = location.getBlockX() >> 4;
		final int chunkZ = location.getBlockZ() >> 4;
		return new Chunk() {
			public Entity[] getEntities() {
				List<Entity> inChunk = new ArrayList<Entity>();
				for (Entity entity : entities) {
					Location at = entity.getLocation();
					if (at.getBlockX() >> 4 == chunkX && at.getBlockZ() >> 4 == chunkZ) inChunk.add(entity);
				}
				return inChunk.toArray(new Entity[0]);
			}
		};
	}

	public Item dropItem(Location location, ItemStack item) {
		CraftItem entity = new CraftItem(location.clone(), item);
		entities.add(entity);
		return entity;
	}

	public List<Entity> getEntities() {
		return new ArrayList<Entity>(entities);
	}

	public void spawnParticle(Particle particle, Location location, int count) {
		particles.add(new Object[] {particle, location.clone(), count});
	}
}
