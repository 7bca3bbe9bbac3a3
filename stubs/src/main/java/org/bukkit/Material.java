// Stand-in for the Bukkit API: the materials, with the numeric ids that the plugin uses.
package org.bukkit;

public enum Material {
	AIR(0), WOOL(35), CHEST(54), SIGN_POST(63), WALL_SIGN(68), DIAMOND(264), DIAMOND_SWORD(276), WRITTEN_BOOK(387);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) return material;
		}
		return null;
	}
}
