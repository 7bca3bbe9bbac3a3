/*
 * Checks holocratesAPI helpers on their own: converting and stripping colour codes, the
 * world><x><y><z location text, and which dropped items count or are removed around a crate.
 */
package me.oblato.qifi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.oblato.qifi.cmds.holocratesAPI;
import me.oblato.qifi.constructors.ItemList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** The rules of holocratesAPI: colour codes, location text and the radii around a crate. */
class HolocratesAPITest extends ServerTestBase {

	@Test
	void colorizeTextSwapsTheListedLowercaseCodesAndStripColoursTakesThemOut() {
		// &6, &l and &r are converted, &r becoming the § form of &f; &k and the uppercase &A stay
		// as written.
		assertEquals("\u00a76Gold \u00a7lbold \u00a7fplain &k&A", holocratesAPI.colorizeText("&6Gold &lbold &rplain &k&A"));
		// Stripping removes the § codes only, so the & form &k stays.
		assertEquals("Gold bold plain &k\u00a7o", holocratesAPI.stripColours("\u00a76Gold \u00a7lbold \u00a7fplain &k\u00a7o"));
	}

	@Test
	void locationTextIsReadBackByFromString() {
		// An ItemList's position survives the text round trip, and an unknown world name gives a
		// location with a null world.
		ItemList item = new ItemList("Gold", new Location(world, 10.5, 64, -3), "wool");
		Location back = item.getPosition();
		assertEquals(Arrays.asList(world, 10.5, 64.0, -3.0), Arrays.asList(back.getWorld(), back.getX(), back.getY(), back.getZ()));
		assertNull(holocratesAPI.fromString("nether><1><2><3").getWorld());
	}

	@Test
	void prizesCountWithin2AndShowcaseItemsAreRemovedWithin3() {
		Location crate = new Location(world, 0.5, 65, 0.5);
		ItemStack stack = new ItemStack(Material.DIAMOND);
		// Prizes count within 2 blocks: one 2.5 away on X is not counted and one 2 away on Z is.
		holocratesAPI.dropFinalItem(stack, crate.clone().add(2.5, 0, 0), "far prize", admin);
		assertEquals(0, holocratesAPI.checkReturnedItem(crate));
		holocratesAPI.dropFinalItem(stack, crate.clone().add(0, 0, -2), "prize", admin);
		assertEquals(1, holocratesAPI.checkReturnedItem(crate));
		// removeItems clears showcase drops up to 3 blocks away, here the one exactly 3 away, but
		// keeps the one 3.5 away and leaves both prizes.
		holocratesAPI.dropItem(stack, crate.clone().add(0, 0, -3), "showcase", true);
		holocratesAPI.dropItem(stack, crate.clone().add(-3.5, 0, 0), "far showcase", true);
		holocratesAPI.removeItems(crate);
		List<String> left = new ArrayList<String>();
		for (Entity entity : world.getEntities()) left.add(entity.getCustomName());
		assertEquals(Arrays.asList("far prize", "prize", "far showcase"), left);
	}
}
