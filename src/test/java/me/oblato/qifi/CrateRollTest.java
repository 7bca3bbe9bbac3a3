/*
 * Calls crateRoll and CreateItems directly, without clicks. The tests pin down which items a roll
 * draws and where it lays them, and that a crate without an axis does not roll. They also check
 * that odd or missing display names still pay out, and how the final step and giveRewards choose
 * and hand out the prize.
 */
package me.oblato.qifi;

import static me.oblato.qifi.CommandsTest.PREFIX;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.oblato.qifi.cmds.holocratesAPI;
import me.oblato.qifi.constructors.Crate;
import me.oblato.qifi.constructors.ItemList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.junit.jupiter.api.Test;

/** The rules of a roll (crateRoll) and of its last step and reward (CreateItems). */
class CrateRollTest extends ServerTestBase {

	@Test
	void theDrawListHoldsOnlyActionsWithAChanceAndTheRollStartsAroundTheCrate() throws Exception {
		goldCrate();
		// Action 1 is switched off and action 3 on, so every rolled item must be a single wool
		// with data 4.
		edit("crates/Gold.yml", "actions.1.chance", 0);
		edit("crates/Gold.yml", "actions.3.chance", 1);
		crateRoll.rollCrate("Gold", admin);
		server.getScheduler().tick(1);
		Set<Double> zs = new HashSet<Double>();
		for (Item item : items("Neco")) {
			assertEquals(Material.WOOL, item.getItemStack().getType());
			assertEquals(1, item.getItemStack().getAmount());
			assertEquals(4, item.getItemStack().getDurability());
			zs.add(item.getLocation().getZ());
		}
		// Five items one block apart on Z, centred on the crate's Z of 0.5, two on each side.
		assertEquals(new HashSet<Double>(Arrays.asList(2.5, 1.5, 0.5, -0.5, -1.5)), zs);
	}

	@Test
	void aCrateWithoutAxisWarnsAndDoesNotRoll() throws Exception {
		goldCrate();
		// Without settings.axis the roll logs a warning and schedules nothing beyond the one task
		// from enable.
		edit("crates/Gold.yml", "settings.axis", null);
		crateRoll.rollCrate("Gold", admin);
		assertTrue(logged.contains("Crate Gold is not setup properly. Missing 'Direction'"));
		assertEquals(1, server.getScheduler().pendingTasks());
	}

	@Test
	void aWonItemNamedWithADollarOrWithoutANameIsStillRewarded() throws Exception {
		goldCrate();
		// A dollar sign in the display name must reach both the win message and the dropped item's
		// name unchanged.
		edit("crates/Gold.yml", "items.diamond.Displayname", "&b$5 Diamond");
		click(admin, 0, 64, 0, true);
		server.getScheduler().tick(320);
		// The win message is second to last because one more message follows it.
		assertEquals(PREFIX + "You have won \u00a7b$5 Diamond\u00a7f!", admin.messages.get(admin.messages.size() - 2));
		assertEquals("\u00a7b$5 Diamond", items("Admin").get(0).getCustomName());
		// The first prize is removed so that items("Admin") then finds only the second roll's
		// prize.
		items("Admin").get(0).remove();
		edit("crates/Gold.yml", "items.diamond.Displayname", null);
		click(admin, 0, 64, 0, true);
		server.getScheduler().tick(320);
		assertEquals(Material.DIAMOND, items("Admin").get(0).getItemStack().getType());
		assertFalse(Main.cacheconfig.contains("crates.Gold"));
	}

	/**
	 * Builds an ItemList for Gold at the given spot, with display name, item id and data value
	 * read from that item's entry in Gold.yml.
	 */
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
		// Sword starts two blocks and diamond one block along X from the crate, so after the last
		// step diamond is the item at the crate and becomes the prize.
		items.add(item("sword", crate.clone().add(2, 0, 0)));
		items.add(item("diamond", crate.clone().add(1, 0, 0)));
		Crate bedna = new Crate("Gold", items, crate, "Admin", "x", false);
		bedna.setDone(true);
		CreateItems.createItemsOnStand2(bedna, Arrays.asList("wool"));
		assertEquals("\u00a7bShiny Diamond", items("Admin").get(0).getCustomName());
	}

	@Test
	void aRewardThatRemovesTheIndicatorItemGivesOnlyTheAdditionalItems() throws IOException {
		goldCrate();
		Location crate = holocratesAPI.getCrateLocation("Gold");
		ArrayList<ItemList> items = new ArrayList<ItemList>(Arrays.asList(item("wool", crate)));
		// Rewarding wool leaves no dropped prize but puts wool into Admin's inventory with the
		// inventory message.
		CreateItems.giveRewards(items.get(0), new Crate("Gold", items, crate, "Admin", "z", false));
		assertEquals(0, items("Admin").size());
		assertEquals(Material.WOOL, admin.getInventory().getContents()[0].getType());
		assertEquals(PREFIX + "You have won \u00a7eYellow Wool\u00a7f, it is in your inventory.", last(admin));
	}
}
