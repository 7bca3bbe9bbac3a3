/*
 * Drives the /holocrates subcommands through the test server from ServerTestBase. Each test checks
 * the chat replies, the YAML files in the plugin's data folder and the inventories that result.
 * Every test gets a fresh temporary folder and server, so a crate such as Gold made in one test is
 * absent in the next. Admin acts as the permitted sender and Guest as the refused one. The last
 * two tests use this to show that non-admins change nothing and that crate names cannot leave the
 * crates folder.
 */
package me.oblato.qifi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import me.oblato.qifi.actionbar.Actionbar_111;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_11_R1.CraftServer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

/** Jobs 1 to 14: enabling, and the /holocrates subcommands with their checks. */
class CommandsTest extends ServerTestBase {
	/**
	 * The message prefix as players receive it, with the colour codes already converted; expected
	 * replies are built on it.
	 */
	static final String PREFIX = "\u00a78[\u00a76HoloCrates\u00a78] \u00a7f";

	@Test
	void enableCopiesTheFilesAndHooksEconomyActionbarAndShowcase() {
		assertTrue(data("config.yml").exists() && data("crates/ExampleCrate.yml").exists() && data("cache.yml").exists());
		assertNotNull(Main.economy);
		assertTrue(Main.actionbar instanceof Actionbar_111);
		// Exactly one scheduled task after enabling; CrateRollTest relies on the same count to
		// show that a failed roll adds none.
		assertEquals(1, server.getScheduler().pendingTasks());
	}

	@Test
	void enableWithoutEconomyLogsTheErrorAndStops() throws Exception {
		// A real server loads each plugin anew, so the economy of the last test is not there.
		Main.economy = null;
		// A second server in its own folder loads the plugin with no economy registered, so
		// enabling must stop before copying files or scheduling anything.
		CraftServer bare = new CraftServer(new File(dir, "bare"));
		bare.createWorld("world");
		bare.loadPlugin(new File("target/classes"));
		assertTrue(logged.contains("[HoloCrates] - Disabled due to no Vault dependency found!"));
		assertEquals(0, bare.getScheduler().pendingTasks());
		assertFalse(new File(dir, "bare/plugins/HoloCrates/crates/ExampleCrate.yml").exists());
		assertTrue(logged.contains("Disabled."));
	}

	@Test
	void menuSendsEachLineWithThePrefix() {
		server.dispatchCommand(guest, "holocrates");
		// Guest gets all ten lines, so the menu needs no admin permission.
		assertEquals(10, guest.messages.size());
		assertEquals(PREFIX + "\u00a7c/holocrates create <cratename> \u00a7f- creates a new crate", guest.messages.get(0));
	}

	@Test
	void createCopiesTheExampleAndListsTheCrate() throws Exception {
		server.dispatchCommand(admin, "holocrates create Gold");
		// The new crate is a line-for-line copy of ExampleCrate.yml, and its name is appended to
		// the crates list.
		assertEquals(Files.readAllLines(data("crates/ExampleCrate.yml").toPath()), Files.readAllLines(data("crates/Gold.yml").toPath()));
		assertEquals(Arrays.asList("ExampleCrate", "Gold"), yml("config.yml").getStringList("crates"));
		assertEquals(PREFIX + "You have created a new crate: \u00a7cGold", last(admin));
		// Cost is changed to 5 before the repeat create, so an unchanged 5 afterwards proves the
		// duplicate neither overwrote the file nor listed the name twice.
		edit("crates/Gold.yml", "settings.cost", 5);
		server.dispatchCommand(admin, "holocrates create Gold");
		assertEquals(PREFIX + "Crate \u00a7cGold \u00a7falready exists.", last(admin));
		assertEquals(5, yml("crates/Gold.yml").getInt("settings.cost"));
		assertEquals(Arrays.asList("ExampleCrate", "Gold"), yml("config.yml").getStringList("crates"));
		server.dispatchCommand(admin, "holocrates create");
		assertEquals(PREFIX + "Usage: \u00a7c/holocrates create <cratename>", last(admin));
	}

	@Test
	void setStoresTheCentredBlockTheAdminStandsIn() throws Exception {
		server.dispatchCommand(admin, "holocrates create Gold");
		// A negative, fractional Z tests flooring before centring: -2.7 lies in block -3, so -2.5
		// is expected.
		admin.teleport(new Location(world, 5.2, 70, -2.7));
		server.dispatchCommand(admin, "holocrates set Gold");
		assertEquals("world><5.5><70><-2.5", yml("crates/Gold.yml").getString("settings.location"));
		assertEquals(PREFIX + "You have set the location of crate: \u00a7cGold", last(admin));
		server.dispatchCommand(admin, "holocrates set");
		assertEquals(PREFIX + "Usage: \u00a7c/holocrates set <cratename>", last(admin));
		server.dispatchCommand(admin, "holocrates set Nope");
		assertEquals(PREFIX + "File for crate \u00a7cNope \u00a7fdoes not exist.", last(admin));
	}

	@Test
	void deleteRemovesTheFileAndTheName() {
		server.dispatchCommand(admin, "holocrates create Gold");
		server.dispatchCommand(admin, "holocrates delete Gold");
		assertFalse(data("crates/Gold.yml").exists());
		assertEquals(Arrays.asList("ExampleCrate"), yml("config.yml").getStringList("crates"));
		assertEquals(PREFIX + "You have deleted crate: \u00a7cGold", last(admin));
	}

	@Test
	void enableListsTheNameOnce() {
		// Enable only adds a name to config.yml and Gold has no file here, so no crate file is
		// needed; the second call is refused as a duplicate.
		server.dispatchCommand(admin, "holocrates enable Gold");
		server.dispatchCommand(admin, "holocrates enable Gold");
		assertEquals(Arrays.asList("ExampleCrate", "Gold"), yml("config.yml").getStringList("crates"));
		assertEquals(PREFIX + "Crate \u00a7cGold \u00a7fis already enabled.", last(admin));
	}

	@Test
	void disableUnlistsTheCrateAndRemovesItsShowcase() throws Exception {
		goldCrate();
		// One tick lets the showcase run once, so one item tagged Neco lies at the crate before
		// disable has to remove it.
		server.getScheduler().tick(1);
		assertEquals(1, items("Neco").size());
		server.dispatchCommand(admin, "holocrates disable Gold");
		assertEquals(Arrays.asList("ExampleCrate"), yml("config.yml").getStringList("crates"));
		assertEquals(0, items("Neco").size());
		server.dispatchCommand(admin, "holocrates disable Gold");
		assertEquals(PREFIX + "Crate \u00a7cGold doesnt exist or is already disabled.", last(admin));
	}

	@Test
	void listShowsLocationsUnsetCratesAndMissingFiles() throws Exception {
		goldCrate();
		// Ghost is listed without a file. With the messages cleared, list sends a first line and
		// then one line each for ExampleCrate, Gold and Ghost.
		server.dispatchCommand(admin, "holocrates enable Ghost");
		admin.messages.clear();
		server.dispatchCommand(admin, "holocrates list");
		assertEquals(4, admin.messages.size());
		assertEquals(PREFIX + "Crate: \u00a7aExampleCrate\u00a7f Loc: \u00a7anot setup yet", admin.messages.get(1));
		// Gold was set where Admin starts, so its stored text shows block 0, 65, 0 centred.
		assertEquals(PREFIX + "Crate: \u00a7aGold\u00a7f Loc: \u00a7aworld><0.5><65><0.5", admin.messages.get(2));
		assertTrue(last(admin).contains("File for this crate doesnt exist."));
	}

	@Test
	void listitemsGivesTheItemKeys() {
		server.dispatchCommand(admin, "holocrates listitems ExampleCrate");
		// Each item key is followed by " ,", the last one included.
		assertEquals(PREFIX + "\u00a7cdiamond ,sword ,wool ,", last(admin));
		server.dispatchCommand(admin, "holocrates listitems Nope");
		assertEquals(PREFIX + "File for crate \u00a7cNope \u00a7fdoes not exist.", last(admin));
	}

	@Test
	void getitemGivesTheConfiguredItem() {
		server.dispatchCommand(admin, "holocrates getitem ExampleCrate wool");
		server.dispatchCommand(admin, "holocrates getitem ExampleCrate sword");
		// getitem fills slots in order, so wool is slot 0 and sword slot 1; amount 16 and
		// durability 4 come from the wool entry of ExampleCrate.yml.
		ItemStack wool = admin.getInventory().getContents()[0];
		assertEquals(Material.WOOL, wool.getType());
		assertEquals(16, wool.getAmount());
		assertEquals(4, wool.getDurability());
		ItemStack sword = admin.getInventory().getContents()[1];
		ItemMeta meta = sword.getItemMeta();
		assertEquals("\u00a7cSharp Sword", meta.getDisplayName());
		assertEquals(Arrays.asList("\u00a77It cuts well"), meta.getLore());
		assertEquals(Integer.valueOf(5), sword.getEnchantments().get(Enchantment.DAMAGE_ALL));
		server.dispatchCommand(admin, "holocrates getitem ExampleCrate nope");
		assertEquals(PREFIX + "Item with name: \u00a7cnope \u00a7fdoes not exist in crate: \u00a7cExampleCrate", last(admin));
		server.dispatchCommand(admin, "holocrates getitem Nope wool");
		assertEquals(PREFIX + "File for crate \u00a7cNope \u00a7fdoes not exist.", last(admin));
		// The two failed getitem calls added nothing, so the inventory still holds two stacks.
		assertEquals(2, admin.getInventory().getContents().length);
	}

	@Test
	void bookGivesTheCrateBookToAnOnlinePlayer() {
		server.dispatchCommand(admin, "holocrates book ExampleCrate Guest");
		BookMeta book = (BookMeta) guest.getInventory().getContents()[0].getItemMeta();
		assertEquals("\u00a76Example Crate \u00a70items", book.getTitle());
		assertEquals("HoloCrates", book.getAuthor());
		assertEquals(4, book.getPages().size());
		assertTrue(book.getPages().get(0).contains("Crate: \u00a70\u00a76Example Crate") && book.getPages().get(0).contains("Cost: \u00a70100.0"));
		assertTrue(book.getPages().get(2).startsWith("\u00a70\u00a7cSharp Sword\n"));
		server.dispatchCommand(admin, "holocrates book ExampleCrate Nobody");
		assertEquals(PREFIX + "Player \u00a7cNobody \u00a7fis not online.", last(admin));
		server.dispatchCommand(admin, "holocrates book Nope Guest");
		assertEquals(PREFIX + "File for crate \u00a7cNope \u00a7fdoes not exist.", last(admin));
		// The console may hand out a book too. Its confirmation goes to the console log, and Guest
		// then holds two books.
		server.dispatchCommand(server.getConsoleSender(), "holocrates book ExampleCrate Guest");
		assertEquals(2, guest.getInventory().getContents().length);
		assertTrue(server.consoleLog.contains(PREFIX + "A book has been give to: \u00a7cGuest"));
	}

	@Test
	void reloadReadsTheConfigFromDisk() throws Exception {
		// The prefix changes on disk only, so seeing [New] in the reply proves that reload read
		// the file before answering.
		edit("config.yml", "lang.prefix", "[New] ");
		server.dispatchCommand(admin, "holocrates reload");
		assertEquals("[New] The config has been reloaded.", last(admin));
	}

	@Test
	void unknownSubcommandGetsAMessage() {
		server.dispatchCommand(guest, "holocrates foo");
		assertEquals(PREFIX + "Unknown subcommand \u00a7cfoo\u00a7f. Write \u00a7c/holocrates \u00a7ffor the menu.", last(guest));
	}

	@Test
	void nonAdminsChangeNothing() throws Exception {
		// Changing the prefix on disk first makes the closing check on the unknown-subcommand
		// reply show that reload never ran for Guest.
		edit("config.yml", "lang.prefix", "[Disk] ");
		for (String sub : new String[] {"create Gold", "set ExampleCrate", "delete ExampleCrate", "enable Gold", "disable ExampleCrate", "list",
				"listitems ExampleCrate", "getitem ExampleCrate wool", "book ExampleCrate Guest", "reload"}) {
			server.dispatchCommand(guest, "holocrates " + sub);
		}
		// Zero messages plus zero stacks means each refused subcommand stayed silent and gave
		// nothing.
		assertEquals(0, guest.messages.size() + guest.getInventory().getContents().length);
		assertFalse(data("crates/Gold.yml").exists());
		assertTrue(data("crates/ExampleCrate.yml").exists());
		// The example crate still has no location, so set did nothing.
		assertEquals(null, yml("crates/ExampleCrate.yml").getString("settings.location"));
		server.dispatchCommand(guest, "holocrates foo");
		assertTrue(last(guest).startsWith(PREFIX));
	}

	@Test
	void cratePathsMustStayInsideTheCratesFolder() throws Exception {
		// ../x would resolve to x.yml beside config.yml; create answers with its usage instead.
		server.dispatchCommand(admin, "holocrates create ../x");
		assertFalse(data("x.yml").exists());
		assertEquals(PREFIX + "Usage: \u00a7c/holocrates create <cratename>", last(admin));
		// Enable and delete with ../config have no checked reply, but config.yml must survive the
		// delete.
		server.dispatchCommand(admin, "holocrates enable ../config");
		server.dispatchCommand(admin, "holocrates delete ../config");
		assertTrue(data("config.yml").exists());
		server.dispatchCommand(admin, "holocrates disable ../config");
		assertEquals(PREFIX + "Usage: \u00a7c/holocrates disable <cratename>", last(admin));
		// getitem reports a path outside the folder as a missing crate file rather than with its
		// usage.
		server.dispatchCommand(admin, "holocrates getitem ../config lang");
		assertEquals(PREFIX + "File for crate \u00a7c../config \u00a7fdoes not exist.", last(admin));
		server.dispatchCommand(admin, "holocrates set ../config");
		assertEquals(PREFIX + "Usage: \u00a7c/holocrates set <cratename>", last(admin));
	}
}
