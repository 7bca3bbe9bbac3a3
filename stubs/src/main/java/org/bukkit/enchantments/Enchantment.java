// Stand-in for the Bukkit API: enchantments, by the names that the plugin's YAML uses.
package org.bukkit.enchantments;

public abstract class Enchantment {
	public static final Enchantment DURABILITY = new Enchantment("DURABILITY") {
	};
	public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL") {
	};

	private final String name;

	protected Enchantment(String name) {
		this.name = name;
	}

	public static Enchantment getByName(String name) {
		for (Enchantment enchantment : new Enchantment[] {DURABILITY, DAMAGE_ALL}) {
			if (enchantment.name.equals(name)) return enchantment;
		}
		return null;
	}

	@Override
	public String toString() {
		return name;
	}
}
