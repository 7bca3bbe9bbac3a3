package me.oblato.qifi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_11_R1.Console;
import org.bukkit.craftbukkit.v1_11_R1.CraftPlayer;
import org.bukkit.craftbukkit.v1_11_R1.CraftServer;
import org.bukkit.craftbukkit.v1_11_R1.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the console's server (world, Economy, Admin and Guest) with the plugin loaded from target/classes. */
abstract class ServerTestBase {
	@TempDir
	File dir;
	CraftServer server;
	CraftWorld world;
	CraftPlayer admin;
	CraftPlayer guest;
	/** What the plugin logs. */
	final List<String> logged = new ArrayList<String>();
	private final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			logged.add(record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};

	@BeforeEach
	void startServer() throws Exception {
		Logger.getLogger("HoloCrates").addHandler(handler);
		server = Console.start(dir, new File("target/classes"));
		world = (CraftWorld) server.getWorld("world");
		admin = (CraftPlayer) server.getPlayer("Admin");
		guest = (CraftPlayer) server.getPlayer("Guest");
	}

	@AfterEach
	void removeHandler() {
		Logger.getLogger("HoloCrates").removeHandler(handler);
	}

	File data(String path) {
		return new File(dir, "plugins/HoloCrates/" + path);
	}

	YamlConfiguration yml(String path) {
		return YamlConfiguration.loadConfiguration(data(path));
	}

	void edit(String path, String key, Object value) throws IOException {
		YamlConfiguration config = yml(path);
		config.set(key, value);
		config.save(data(path));
	}

	String last(CraftPlayer player) {
		return player.messages.get(player.messages.size() - 1);
	}

	/** A click with empty hands, which a server fires for the main hand and then for the off hand. */
	void click(CraftPlayer player, int x, int y, int z, boolean sneaking) {
		player.setSneaking(sneaking);
		for (EquipmentSlot hand : EquipmentSlot.values()) {
			server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(x, y, z), hand));
		}
	}

	/** The dropped items whose Showcase tag is the given one. */
	List<Item> items(String tag) {
		List<Item> found = new ArrayList<Item>();
		for (Entity entity : world.getEntities()) {
			if (entity instanceof Item && entity.hasMetadata("Showcase") && entity.getMetadata("Showcase").get(0).asString().equals(tag)) found.add((Item) entity);
		}
		return found;
	}

	/** Creates crate Gold where Admin stands, on the chest, with only action 1 (diamond) drawn. */
	void goldCrate() throws IOException {
		server.dispatchCommand(admin, "holocrates create Gold");
		server.dispatchCommand(admin, "holocrates set Gold");
		edit("crates/Gold.yml", "actions.2.chance", 0);
		edit("crates/Gold.yml", "actions.3.chance", 0);
	}

}
