/*
 * Holds the shared helpers that the crate commands call. They turn '&' color codes into chat
 * colors and back, and build and read the "world><x><y><z" location strings stored in each crate's
 * YAML file under the plugin's crates folder. They also drop display items tagged with "Showcase"
 * metadata and find or remove those items near a crate. The tag value tells the two item kinds
 * apart: preview items carry "Neco", while items dropped by dropFinalItem carry a player name.
 * giveBook reads a crate file and the main config to write a written book that describes the
 * crate's items.
 */
package me.oblato.qifi.cmds;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import me.oblato.qifi.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class holocratesAPI
{

	// method to colorize strings
	public static String colorizeText(String text) {
		// A missing text, such as an item without a Displayname, stays missing.
		if (text == null) return null;
		// Only the lowercase codes listed here are converted, so "&A" or "&k" stays as typed, and
		// "&r" becomes white rather than a reset.
		text = text.replaceAll("&0", ChatColor.BLACK+"");
		text = text.replaceAll("&1", ChatColor.DARK_BLUE+"");
		text = text.replaceAll("&2", ChatColor.DARK_GREEN+"");
		text = text.replaceAll("&3", ChatColor.DARK_AQUA+"");
		text = text.replaceAll("&4", ChatColor.DARK_RED+"");
		text = text.replaceAll("&5", ChatColor.DARK_PURPLE+"");
		text = text.replaceAll("&6", ChatColor.GOLD+"");
		text = text.replaceAll("&7", ChatColor.GRAY+"");
		text = text.replaceAll("&8", ChatColor.DARK_GRAY+"");
		text = text.replaceAll("&9", ChatColor.BLUE+"");
		text = text.replaceAll("&a", ChatColor.GREEN+"");
		text = text.replaceAll("&b", ChatColor.AQUA+"");
		text = text.replaceAll("&c", ChatColor.RED+"");
		text = text.replaceAll("&d", ChatColor.LIGHT_PURPLE+"");
		text = text.replaceAll("&e", ChatColor.YELLOW+"");
		text = text.replaceAll("&f", ChatColor.WHITE+"");
		text = text.replaceAll("&l", ChatColor.BOLD+"");
		text = text.replaceAll("&r", ChatColor.WHITE+"");
		return text;
	}
	
	// method to strip string of all colors
	public static String stripColours(String text) {
		// Removes only the section-sign codes that colorizeText can produce, so "&cSharp" sent
		// through colorizeText and then this method comes back as "Sharp".
		text = text.replaceAll(ChatColor.BLACK+"", "");
		text = text.replaceAll(ChatColor.DARK_BLUE+"", "");
		text = text.replaceAll(ChatColor.DARK_GREEN+"", "");
		text = text.replaceAll(ChatColor.DARK_AQUA+"", "");
		text = text.replaceAll(ChatColor.DARK_RED+"", "");
		text = text.replaceAll(ChatColor.DARK_PURPLE+"", "");
		text = text.replaceAll(ChatColor.GOLD+"", "");
		text = text.replaceAll(ChatColor.GRAY+"", "");
		text = text.replaceAll(ChatColor.DARK_GRAY+"", "");
		text = text.replaceAll(ChatColor.BLUE+"", "");
		text = text.replaceAll(ChatColor.GREEN+"", "");
		text = text.replaceAll(ChatColor.AQUA+"", "");
		text = text.replaceAll(ChatColor.RED+"", "");
		text = text.replaceAll(ChatColor.LIGHT_PURPLE+"", "");
		text = text.replaceAll(ChatColor.YELLOW+"", "");
		text = text.replaceAll(ChatColor.WHITE+"", "");
		text = text.replaceAll(ChatColor.BOLD+"", "");
		text = text.replaceAll(ChatColor.WHITE+"", "");
		return text;  
	}
	
	// method to drop item with name on position.
	public static void dropItem(ItemStack item, Location position, String displayname, boolean showDisplaName) {
		// The item spawns at the position and is pushed straight down at 5 blocks per tick, so it
		// lands under the given point instead of scattering.
		Item rollitem = position.getWorld().dropItem(position, item);
		rollitem.setCustomName(displayname);
		if (showDisplaName)
		rollitem.setCustomNameVisible(true);
		
		rollitem.setVelocity(new Vector(0.0, -5.0, 0.0));
		
		// The "Neco" value marks this as a preview item, which removeItems deletes and
		// checkReturnedItem ignores.
		rollitem.setMetadata("Showcase", new FixedMetadataValue(Main.getPlugin(), "Neco"));
	}
	
	// method to drop item with name on position, tagged with the player's name.
	public static void dropFinalItem(ItemStack item, Location position, String displayname, Player player) {
		Item rollitem = position.getWorld().dropItem(position, item);
		rollitem.setCustomName(displayname);
		rollitem.setCustomNameVisible(true);
		
		rollitem.setVelocity(new Vector(0.0, -5.0, 0.0));
		
		
		// Tagging with the player's name instead of "Neco" lets checkReturnedItem detect this item
		// and keeps removeItems from deleting it.
		rollitem.setMetadata("Showcase", new FixedMetadataValue(Main.getPlugin(), player.getName()));
	}
	
	// method to send message
	public static void sendMSG(final String msg, final CommandSender player) {
		player.sendMessage(colorizeText(msg));
	}
	
	// method to get location from config string.
	public static Location fromString(final String loc) {
		// Expects "world><x><y><z", so "world><10.5><64.0><-3.0" gives world "world" at (10.5,
		// 64.0, -3.0). Fewer than four parts throws ArrayIndexOutOfBoundsException, and a
		// non-numeric coordinate throws NumberFormatException.
		final String[] parts = loc.split("><");
        // Bukkit.getWorld returns null when no loaded world has this name, and the Location then
        // carries a null world.
        final World world = Bukkit.getWorld(parts[0]);
        final double xPos = Double.valueOf(parts[1]);
        final double yPos = Double.valueOf(parts[2]);
        final double zPos = Double.valueOf(parts[3]);
        return new Location(world, xPos, yPos, zPos);
    }
	
	// method to get world from string.
	public static World fromStringWord(final String loc) {
		final String[] parts = loc.split("><");
        return Bukkit.getWorld(parts[0]);
    }
	
	// method to get all entities in radius block.
	public static Entity[] getNearbyEntities(Location l, int radius) {
		// A radius below 16 scans one chunk on each side, and larger radii use whole chunks: 3
		// gives 1, so a 3x3 grid, and 40 gives (40 - 8) / 16 = 2, so a 5x5 grid.
		final int chunkRadius = (radius < 16) ? 1 : (radius - radius % 16) / 16;
		// A set, so an entity cannot be counted twice.
		final HashSet<Entity> radiusEntities = new HashSet<Entity>();
		for (int chX = 0 - chunkRadius; chX <= chunkRadius; chX++) {
			for (int chZ = 0 - chunkRadius; chZ <= chunkRadius; chZ++) {
				int x = (int) l.getX(), y = (int) l.getY(), z = (int) l.getZ();
				// Each step moves 16 blocks from the centre block on x and z to reach the
				// neighbouring chunk, and that chunk's entities are then filtered by true
				// distance.
				for (Entity e : new Location(l.getWorld(), (x + (chX * 16)), y, (z + (chZ * 16))).getChunk().getEntities()) {
					if (e.getLocation().distance(l) <= radius && e.getLocation().getBlock() != l.getBlock()) {
						radiusEntities.add(e);
					}
				}
			}
		}
		return radiusEntities.toArray(new Entity[radiusEntities.size()]);
	}
	
	// method to remove all items spawned by plugin.
	public static void removeAllItems() {
		// Covers every loaded world and removes both preview items and player-tagged items, since
		// it checks only that the tag exists.
		for (World world : Bukkit.getServer().getWorlds()) {
			for (Entity ent : world.getEntities())
			{
				if ((ent instanceof Item) && ent.hasMetadata("Showcase")) {
					ent.remove();
				}
			}
		}
	}
	
	// method to remove the showcase items spawned near the crate.
	public static void removeItems(final Location loc){
		// Looks 3 blocks around the crate and removes only "Neco" preview items.
		for (Entity ent : holocratesAPI.getNearbyEntities(loc, 3)) {
			if ((ent instanceof Item) && ent.hasMetadata("Showcase")) {
				String meta = ent.getMetadata("Showcase").get(0).asString();
				if (meta.equals("Neco")) {
					ent.remove();
				}  
			}
		}
	}
		
	// method to check if crate returned item. 0 = all good.
	public static int checkReturnedItem(final Location loc){
		// Uses a 2 block radius; any tagged item whose value is not "Neco" (a player-tagged drop)
		// returns 1 at once.
		for (Entity ent : holocratesAPI.getNearbyEntities(loc, 2)) {
			if ((ent instanceof Item) && ent.hasMetadata("Showcase")) {
				String meta = ent.getMetadata("Showcase").get(0).asString();
				if (!meta.equals("Neco")) {
					return 1;
				}
			}
		}
		return 0;
	}
	
	// method to get crate location by crate.
	public static Location getCrateLocation(final String crate){
		// A missing file loads as an empty configuration, so "settings.location" is null and
		// fromString's split throws.
		File cratesyml = new File(Main.getPlugin().getDataFolder() + "/crates/" + crate + ".yml");
		FileConfiguration crateconfig = YamlConfiguration.loadConfiguration(cratesyml);
		return holocratesAPI.fromString(crateconfig.getString("settings.location"));
	}
	
	// method to give book with certain crate.
	@SuppressWarnings("unchecked")
	public static void giveBook(final Player player, final String crate){
		File cratesyml = new File(Main.getPlugin().getDataFolder() + "/crates/" + crate + ".yml");
		FileConfiguration crateconfig = YamlConfiguration.loadConfiguration(cratesyml);
		double cost = crateconfig.getDouble("settings.cost");
		String cratename = crateconfig.getString("settings.cratename");
		ItemStack writtenBook = new ItemStack(Material.WRITTEN_BOOK);
		BookMeta bookMeta = (BookMeta) writtenBook.getItemMeta();
		// "%cratename%" in the configured title becomes the crate's display name, and the result
		// is then colorized.
		bookMeta.setTitle(holocratesAPI.colorizeText(Main.getPlugin().getConfig().getString("settings.book.bookname").replaceAll("%cratename%", cratename)));
		bookMeta.setAuthor(Main.getPlugin().getConfig().getString("settings.book.author"));
		List<String> pages = new ArrayList<String>();
		// The first page summarizes the crate; the cost is a double, so 100 prints as "100.0".
		String mainpage = "&0&l-----------\n";
		mainpage += "&0&lCrate: &0" +cratename+ "\n";
		mainpage += "&0&lCost: &0" +cost+ "\n\n\n\n\n\n\n";
		mainpage += "&0&lClick on the next page to view crate items ->";
		pages.add(holocratesAPI.colorizeText(mainpage));
		// Each key under "items" adds one page, in the order the section returns them.
		for(String key : crateconfig.getConfigurationSection("items").getKeys(false)){
			String page = "&0" +crateconfig.getString("items."+key+".Displayname") + "\n";
			// The numeric item id is looked up as a Material; an unknown id prints "null".
			page += "&0&lType: &0" +Material.getMaterial(crateconfig.getInt("items."+key+".Itemid")) + "\n";
			page += "&0&lAmount: &0" +crateconfig.getString("items."+key+".Amount") + "\n";
			if(crateconfig.getString("items."+key+".Lore") != null && crateconfig.getList("items."+key+".Lore").size() !=0){
				page += "&0&lLore: &0";
				List<String> lore = (List<String>) crateconfig.getList("items."+key+".Lore");
				for(String lor : lore){
					if(lor != null){
					// Lore is colorized and then stripped, so the book shows plain lore text on
					// the black page.
					page += "  "+holocratesAPI.stripColours(holocratesAPI.colorizeText(lor)) + "\n";
					}
				}
			}
			if(crateconfig.getString("items."+key+".Enchantments") != null && crateconfig.getList("items."+key+".Enchantments").size() !=0){
				page += "&0&lEnchants: &0" + "\n";
				List<String> enchant = (List<String>) crateconfig.getList("items."+key+".Enchantments");
				for(String ench : enchant){
					// Enchantment lines are added as stored, but the whole page goes through
					// colorizeText below, so '&' codes in them still become colors.
					page += "  "+ench + "\n";
				}
			}
			pages.add(holocratesAPI.colorizeText(page));
		}
		
		bookMeta.setPages(pages);
		writtenBook.setItemMeta(bookMeta);
		player.getInventory().addItem(writtenBook);
		// "%crate%" is replaced with the crate file name, not the display name.
		holocratesAPI.sendMSG(Main.getPlugin().getConfig().getString("lang.prefix")
				+ Main.getPlugin().getConfig().getString("lang.bookgive")
				.replace("%crate%", crate), player);
	}
}
