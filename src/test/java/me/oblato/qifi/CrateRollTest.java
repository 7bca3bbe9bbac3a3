package me.oblato.qifi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import me.oblato.qifi.cmds.holocratesAPI;
import me.oblato.qifi.constructors.Crate;
import me.oblato.qifi.constructors.ItemList;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** The rules of a roll (crateRoll) and of its last step and reward (CreateItems). */
class CrateRollTest extends ServerTestBase {

	ItemList item(String name, Location at) {
		YamlConfiguration crate = yml("crates/Gold.yml");
		ItemList item = new ItemList("Gold", at, name);
		item.setDisplayName(crate.getString("items." + name + ".Displayname"));
		item.setItemID(crate.getInt("items." + name + ".Itemid"));
		item.setByteId(crate.getInt("items." + name + ".Data"));
		return item;
	}

	@Test
	void theLastStepOnAnXAxisCrateRewardsTheItemThatEndsAtTheCrate() throws IOException {
		goldCrate();
		Location crate = holocratesAPI.getCrateLocation("Gold");
		ArrayList<ItemList> items = new ArrayList<ItemList>();
		items.add(item("sword", crate.clone().add(2, 0, 0)));
		items.add(item("diamond", crate.clone().add(1, 0, 0)));
		Crate bedna = new Crate("Gold", items, crate, "Admin", "x", false);
		bedna.setDone(true);
		CreateItems.createItemsOnStand2(bedna, Arrays.asList("wool"));
		assertEquals("\u00a7bShiny Diamond", items("Admin").get(0).getCustomName());
	}
}
