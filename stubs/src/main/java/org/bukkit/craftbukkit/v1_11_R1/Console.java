// Stand-in for the Minecraft server's console: starts the server, loads the built plugin jar and reads player actions.
package org.bukkit.craftbukkit.v1_11_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.ServicePriority;

import net.milkbowl.vault.economy.Economy;

public class Console {

	/** Loads target/*.jar, or the jar given as the first argument, then reads lines until "stop" or the end of input. */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		CraftServer.echo = true;
		File[] jars = args.length > 0 ? new File[] {new File(args[0])} : new File("target").listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(".jar");
			}
		});
		if (jars == null || jars.length == 0) throw new IllegalStateException("No plugin jar in target/: build the plugin first.");
		CraftServer server = start(new File("."), jars[0]);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				if (!line.trim().isEmpty()) run(server, line.trim());
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
		}
		server.stop();
	}

	/**
	 * The console's server: world "world" with a chest at 0 64 0, the Economy with balances, Admin (an op with 1000,
	 * standing on the chest) and Guest (50, at 3.5 65 0.5) online, and the plugin loaded. Its data lives under folder/plugins.
	 */
	public static CraftServer start(File folder, File plugin) throws Exception {
		CraftServer server = new CraftServer(folder);
		CraftWorld world = server.createWorld("world");
		world.setBlock(0, 64, 0, Material.CHEST);
		MemoryEconomy economy = new MemoryEconomy();
		economy.balances.put("Admin", 1000.0);
		economy.balances.put("Guest", 50.0);
		server.register(Economy.class, economy, null, ServicePriority.Normal);
		server.players.add(new CraftPlayer("Admin", true, new Location(world, 0.5, 65, 0.5)));
		server.players.add(new CraftPlayer("Guest", false, new Location(world, 3.5, 65, 0.5)));
		server.loadPlugin(plugin);
		return server;
	}

	static void run(CraftServer server, String line) {
		String[] words = line.split(" ", 6);
		if (words[0].equals("wait")) {
			CraftWorld world = (CraftWorld) server.getWorld("world");
			int before = world.particles.size();
			// Time passes only here. On a real server, ticks run on their own, about twenty a
			// second.
			server.getScheduler().tick(Integer.parseInt(words[1]));
			Map<Object, Integer> spawned = new TreeMap<Object, Integer>();
			for (Object[] particle : world.particles.subList(before, world.particles.size())) {
				spawned.put(particle[0], (spawned.containsKey(particle[0]) ? spawned.get(particle[0]) : 0) + (Integer) particle[2]);
			}
			if (!spawned.isEmpty()) CraftServer.print("Particles spawned: " + spawned);
			return;
		}
		if (words[0].equals("items")) {
			for (Entity entity : server.getWorld("world").getEntities()) {
				String tag = entity.hasMetadata("Showcase") ? entity.getMetadata("Showcase").get(0).asString() : "none";
				String stack = entity instanceof Item ? ", stack " + describe(((Item) entity).getItemStack()) : "";
				CraftServer.print("Item " + entity.getCustomName() + " at " + entity.getLocation() + ", Showcase tag: " + tag + stack);
			}
			return;
		}
		if (words[0].equals("console") && words.length > 1 && words[1].startsWith("/")) {
			server.dispatchCommand(server.getConsoleSender(), line.substring(line.indexOf('/') + 1));
			return;
		}
		CraftPlayer player = (CraftPlayer) server.getPlayer(words[0]);
		if (player == null || words.length < 2) {
			CraftServer.print("Unknown player or line: " + line);
		} else if (words[1].startsWith("/")) {
			server.dispatchCommand(player, line.substring(line.indexOf('/') + 1));
		} else if (words[1].equals("tp")) {
			player.teleport(location(player, words));
		} else if (words[1].equals("click") || words[1].equals("sneak-click")) {
			player.setSneaking(words[1].equals("sneak-click"));
			// With empty hands, a server fires the click for the main hand and then for the off hand.
			for (EquipmentSlot hand : EquipmentSlot.values()) {
				server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, location(player, words).getBlock(), hand));
			}
		} else if (words[1].equals("sign")) {
			sign(server, player, words);
		} else if (words[1].equals("pickup")) {
			pickup(server, player);
		} else if (words[1].equals("inv")) {
			for (ItemStack stack : player.getInventory().getContents()) CraftServer.print(describe(stack));
		} else if (words[1].equals("balance")) {
			CraftServer.print(player.getName() + " has " + server.getRegistration(Economy.class).getProvider().getBalance(player));
		} else {
			CraftServer.print("Unknown line: " + line);
		}
	}

	private static Location location(CraftPlayer player, String[] words) {
		return new Location(player.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
	}

	/** Places a sign and writes its lines. Unless the event is cancelled, the sign keeps the lines as the handlers left them. */
	private static void sign(CraftServer server, CraftPlayer player, String[] words) {
		Location at = location(player, words);
		((CraftWorld) player.getWorld()).setBlock(at.getBlockX(), at.getBlockY(), at.getBlockZ(), Material.SIGN_POST);
		Block block = at.getBlock();
		String[] lines = Arrays.copyOf((words.length > 5 ? words[5] : "").split("\\|", -1), 4);
		for (int i = 0; i < 4; i++) {
			if (lines[i] == null) lines[i] = "";
		}
		SignChangeEvent event = new SignChangeEvent(block, player, lines);
		server.callEvent(event);
		if (event.isCancelled()) {
			CraftServer.print("The sign was cancelled.");
			return;
		}
		Sign sign = (Sign) block.getState();
		for (int i = 0; i < 4; i++) sign.setLine(i, event.getLine(i));
		CraftServer.print("Sign: " + String.join("|", lines));
	}

	/** The player tries to pick up each dropped item within 1.5 blocks. */
	private static void pickup(CraftServer server, CraftPlayer player) {
		for (Entity entity : player.getWorld().getEntities()) {
			// A real server picks up a nearby item by itself. Here only the pickup line does it.
			if (!(entity instanceof Item) || entity.getLocation().distance(player.getLocation()) > 1.5) continue;
			PlayerPickupItemEvent event = new PlayerPickupItemEvent(player, (Item) entity);
			server.callEvent(event);
			if (event.isCancelled()) {
				CraftServer.print(player.getName() + " can't pick up " + entity.getCustomName());
			} else {
				player.getInventory().addItem(((Item) entity).getItemStack());
				entity.remove();
				CraftServer.print(player.getName() + " picked up " + entity.getCustomName());
			}
		}
	}

	private static String describe(ItemStack stack) {
		ItemMeta meta = stack.getItemMeta();
		String text = stack.getType() + " x" + stack.getAmount() + " data " + stack.getDurability() + ", name " + meta.getDisplayName()
				+ ", lore " + meta.getLore() + ", enchantments " + stack.getEnchantments();
		if (meta instanceof BookMeta) {
			BookMeta book = (BookMeta) meta;
			text += ", title " + book.getTitle() + ", author " + book.getAuthor() + ", pages " + book.getPages();
		}
		return text;
	}
}
