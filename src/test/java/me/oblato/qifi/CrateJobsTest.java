/*
 * Checks the in-world behaviour of a crate Gold placed by goldCrate. This covers the timed
 * showcase item, opening by sneaking and right-clicking, signs that open a crate or give its book,
 * who may pick up dropped items, and the cleanup when the server stops. Time moves only when a
 * test calls the scheduler's tick, so each effect is asserted between ticks.
 */
package me.oblato.qifi;

import static me.oblato.qifi.CommandsTest.PREFIX;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import me.oblato.qifi.cmds.holocratesAPI;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Sign;
import org.bukkit.craftbukkit.v1_11_R1.CraftPlayer;
import org.bukkit.craftbukkit.v1_11_R1.CraftWorld;
import org.bukkit.entity.Item;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** Jobs 15 to 20: the showcase, opening a crate, crate signs, the pickup rule and the cleanup on stop. */
class CrateJobsTest extends ServerTestBase {

	@Test
	void showcaseReplacesOneRandomItemAtThePlacedCrateEvery15Ticks() throws Exception {
		goldCrate();
		server.getScheduler().tick(1);
		Item shown = items("Neco").get(0);
		// A distance of 0 means the showcase item sits at the stored, centred position where Admin
		// still stands.
		assertEquals(0, shown.getLocation().distance(admin.getLocation()));
		assertTrue(shown.isCustomNameVisible());
		assertTrue(Arrays.asList("\u00a7bShiny Diamond", "\u00a7cSharp Sword", "\u00a7eYellow Wool").contains(shown.getCustomName()));
		// Each showcase run spawns a 16-particle ring, so there are 16 after one run and 32 after
		// the second.
		assertEquals(16, world.particles.size());
		server.getScheduler().tick(15);
		assertEquals(1, items("Neco").size());
		assertNotSame(shown, items("Neco").get(0));
		assertEquals(32, world.particles.size());
		// With diamond and sword removed only wool can be shown, and its data value 4 appears as
		// the durability.
		edit("crates/Gold.yml", "items.diamond", null);
		edit("crates/Gold.yml", "items.sword", null);
		server.getScheduler().tick(15);
		assertEquals(4, items("Neco").get(0).getItemStack().getDurability());
	}

	@Test
	void openingACrateChecksChargesRollsAndRewards() throws Exception {
		goldCrate();
		edit("crates/Gold.yml", "settings.permissions.use", true);
		click(guest, 0, 64, 0, true);
		assertEquals(PREFIX + "\u00a7cYou need the permission \u00a7fholocrates.open.example \u00a7cto open \u00a76Example Crate\u00a7c.", last(guest));
		edit("crates/Gold.yml", "settings.permissions.use", false);
		// With the permission check turned off, Guest fails the price check instead.
		click(guest, 0, 64, 0, true);
		assertEquals(PREFIX + "\u00a7cYou need \u00a7f100.0 \u00a7cto open \u00a76Example Crate\u00a7c.", last(guest));
		admin.messages.clear();
		// A click without sneaking on the crate block opens nothing and sends no message.
		click(admin, 0, 64, 0, false);
		assertEquals(0, admin.messages.size());
		click(admin, 0, 64, 0, true);
		assertEquals(PREFIX + "You have opened \u00a76Example Crate \u00a7ffor \u00a7a100.0\u00a7f.", last(admin));
		// Admin pays the cost of 100, leaving 900, and the cache marks Gold's roll as started.
		assertEquals(900, Main.economy.getBalance(admin));
		assertTrue(Main.cacheconfig.getBoolean("crates.Gold.started"));
		// A second sneaking click while the roll runs charges nothing.
		click(admin, 0, 64, 0, true);
		assertEquals(900, Main.economy.getBalance(admin));
		server.getScheduler().tick(15);
		// The showcase skips a rolling crate, so the five rolling items stay.
		assertEquals(5, items("Neco").size());
		// 300 more ticks let the roll finish, firing action 1's console command, player and
		// broadcast messages and action bar.
		server.getScheduler().tick(300);
		assertTrue(server.consoleLog.contains("/say Admin has won diamonds"));
		assertTrue(admin.messages.contains(PREFIX + "You have won \u00a7bShiny Diamond\u00a7f!"));
		assertTrue(server.consoleLog.contains(PREFIX + "\u00a7cAdmin \u00a7fhas won \u00a7bShiny Diamond\u00a7f!"));
		assertEquals(Arrays.asList("\u00a7bDiamonds for you!"), admin.actionBar);
		// Besides the dropped diamond prize tagged Admin, the win puts wool into Admin's
		// inventory.
		assertEquals(Material.WOOL, admin.getInventory().getContents()[0].getType());
		Item prize = items("Admin").get(0);
		assertEquals(Material.DIAMOND, prize.getItemStack().getType());
		assertEquals(3, prize.getItemStack().getAmount());
		assertEquals("\u00a7bShiny Diamond", prize.getCustomName());
		assertEquals(0, prize.getLocation().distance(admin.getLocation()));
		// After the roll the rolling items are gone, the helix was the last effect and Gold's
		// cache entry is removed.
		assertEquals(0, items("Neco").size());
		assertEquals(Particle.SPELL_WITCH, world.particles.get(world.particles.size() - 1)[0]);
		assertFalse(Main.cacheconfig.contains("crates.Gold"));
	}

	/**
	 * Places a sign post at x, 64, 0 and fires the change event with three given lines and an
	 * empty fourth. Unless the event is cancelled, it then copies the event's lines, which the
	 * plugin may rewrite, into the sign.
	 */
	SignChangeEvent sign(CraftPlayer player, int x, String... lines) {
		world.setBlock(x, 64, 0, Material.SIGN_POST);
		SignChangeEvent event = new SignChangeEvent(world.getBlockAt(x, 64, 0), player, new String[] {lines[0], lines[1], lines[2], ""});
		server.callEvent(event);
		Sign state = (Sign) world.getBlockAt(x, 64, 0).getState();
		for (int i = 0; i < 4 && !event.isCancelled(); i++) state.setLine(i, event.getLine(i));
		return event;
	}

	@Test
	void adminsMakeCrateSignsAndOthersCannot() {
		SignChangeEvent made = sign(admin, 2, "&6[HoloCrates]", "ExampleCrate", "Open");
		assertFalse(made.isCancelled());
		assertEquals("\u00a76[HoloCrates]", made.getLine(0));
		assertEquals(PREFIX + "You have sucessfully created a sign for crate \u00a7cExampleCrate\u00a7f with action \u00a7cOpen", last(admin));
		// A wrong action, an unknown crate, or Guest writing the header even in lowercase each
		// cancel the sign; a sign without the header is left alone.
		assertTrue(sign(admin, 2, "&6[HoloCrates]", "ExampleCrate", "Fly").isCancelled());
		assertEquals(PREFIX + "Action \u00a7aFly \u00a7fis incorrect.", last(admin));
		assertTrue(sign(admin, 2, "&6[HoloCrates]", "Nope", "Open").isCancelled());
		assertEquals(PREFIX + "Crate \u00a7cNope \u00a7fdoesnt exist or is disabled.", last(admin));
		assertTrue(sign(guest, 2, "&6[holocrates]", "ExampleCrate", "Open").isCancelled());
		assertFalse(sign(guest, 2, "Hello", "ExampleCrate", "Open").isCancelled());
	}

	@Test
	void crateSignsOpenTheCrateOrGiveTheBook() throws Exception {
		goldCrate();
		sign(admin, 2, "&6[HoloCrates]", "Gold", "Open");
		sign(admin, 3, "&6[HoloCrates]", "Gold", "Book");
		// The Open sign opens without sneaking, and a second click during the roll charges nothing
		// more.
		click(admin, 2, 64, 0, false);
		assertEquals(PREFIX + "You have opened \u00a76Example Crate \u00a7ffor \u00a7a100.0\u00a7f.", last(admin));
		click(admin, 2, 64, 0, false);
		assertEquals(900, Main.economy.getBalance(admin));
		assertTrue(Main.cacheconfig.getBoolean("crates.Gold.started"));
		// The Book sign works for Guest too and gives exactly one written book.
		click(guest, 3, 64, 0, false);
		assertEquals(Material.WRITTEN_BOOK, guest.getInventory().getContents()[0].getType());
		assertEquals(1, guest.getInventory().getContents().length);
	}

	PlayerPickupItemEvent pickup(CraftPlayer player, Item item) {
		PlayerPickupItemEvent event = new PlayerPickupItemEvent(player, item);
		server.callEvent(event);
		return event;
	}

	@Test
	void onlyTheWinnerPicksUpThePrizeAndThenTheShowcaseReturns() throws Exception {
		goldCrate();
		server.getScheduler().tick(1);
		// Nobody may pick up a showcase item, not even Admin.
		assertTrue(pickup(admin, items("Neco").get(0)).isCancelled());
		click(admin, 0, 64, 0, true);
		// 320 ticks cover the whole roll and its end.
		server.getScheduler().tick(320);
		Item prize = items("Admin").get(0);
		// Only the winner may take the prize, and while it lies there no showcase item returns.
		assertTrue(pickup(guest, prize).isCancelled());
		assertEquals(0, items("Neco").size());
		assertFalse(pickup(admin, prize).isCancelled());
		// Once the prize is gone, the next showcase run drops an item again.
		prize.remove();
		server.getScheduler().tick(15);
		assertEquals(1, items("Neco").size());
	}

	@Test
	void stopRemovesTheItemsThePluginDroppedInEveryWorld() throws Exception {
		goldCrate();
		server.getScheduler().tick(1);
		CraftWorld nether = server.createWorld("nether");
		// A prize dropped in a second world and an unrelated wool item are set up; stopping must
		// remove the plugin's drops in both worlds and keep only the wool.
		holocratesAPI.dropFinalItem(new ItemStack(Material.DIAMOND), new Location(nether, 0, 64, 0), "Prize", admin);
		Item foreign = world.dropItem(new Location(world, 9, 64, 9), new ItemStack(Material.WOOL));
		server.stop();
		assertEquals(Arrays.asList(foreign), world.getEntities());
		assertEquals(0, nether.getEntities().size());
	}
}
