package me.oblato.qifi;

import static me.oblato.qifi.CommandsTest.PREFIX;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Item;
import org.junit.jupiter.api.Test;

/** Jobs 15 and 16: the showcase and opening a crate. */
class CrateJobsTest extends ServerTestBase {

	@Test
	void showcaseReplacesOneRandomItemAtThePlacedCrateEvery15Ticks() throws Exception {
		goldCrate();
		server.getScheduler().tick(1);
		Item shown = items("Neco").get(0);
		assertEquals(0, shown.getLocation().distance(admin.getLocation()));
		assertTrue(shown.isCustomNameVisible());
		assertTrue(Arrays.asList("\u00a7bShiny Diamond", "\u00a7cSharp Sword", "\u00a7eYellow Wool").contains(shown.getCustomName()));
		assertEquals(16, world.particles.size());
		server.getScheduler().tick(15);
		assertEquals(1, items("Neco").size());
		assertNotSame(shown, items("Neco").get(0));
		assertEquals(32, world.particles.size());
	}

	@Test
	void openingACrateChecksChargesRollsAndRewards() throws Exception {
		goldCrate();
		edit("crates/Gold.yml", "settings.permissions.use", true);
		click(guest, 0, 64, 0, true);
		assertEquals(PREFIX + "\u00a7cYou need the permission \u00a7fholocrates.open.example \u00a7cto open \u00a76Example Crate\u00a7c.", last(guest));
		edit("crates/Gold.yml", "settings.permissions.use", false);
		click(guest, 0, 64, 0, true);
		assertEquals(PREFIX + "\u00a7cYou need \u00a7f100.0 \u00a7cto open \u00a76Example Crate\u00a7c.", last(guest));
		admin.messages.clear();
		click(admin, 0, 64, 0, false);
		assertEquals(0, admin.messages.size());
		click(admin, 0, 64, 0, true);
		assertEquals(PREFIX + "You have opened \u00a76Example Crate \u00a7ffor \u00a7a100.0\u00a7f.", last(admin));
		assertEquals(900, Main.economy.getBalance(admin));
		assertTrue(Main.cacheconfig.getBoolean("crates.Gold.started"));
		server.getScheduler().tick(15);
		// The showcase skips a rolling crate, so the five rolling items stay.
		assertEquals(5, items("Neco").size());
		server.getScheduler().tick(300);
		assertTrue(server.consoleLog.contains("/say Admin has won diamonds"));
		assertTrue(admin.messages.contains(PREFIX + "You have won \u00a7bShiny Diamond\u00a7f!"));
		assertTrue(server.consoleLog.contains(PREFIX + "\u00a7cAdmin \u00a7fhas won \u00a7bShiny Diamond\u00a7f!"));
		assertEquals(Arrays.asList("\u00a7bDiamonds for you!"), admin.actionBar);
		assertEquals(Material.WOOL, admin.getInventory().getContents()[0].getType());
		Item prize = items("Admin").get(0);
		assertEquals(Material.DIAMOND, prize.getItemStack().getType());
		assertEquals(3, prize.getItemStack().getAmount());
		assertEquals("\u00a7bShiny Diamond", prize.getCustomName());
		assertEquals(0, prize.getLocation().distance(admin.getLocation()));
		assertEquals(0, items("Neco").size());
		assertEquals(Particle.SPELL_WITCH, world.particles.get(world.particles.size() - 1)[0]);
		assertFalse(Main.cacheconfig.contains("crates.Gold"));
	}
}
