/*
 * Animates one step of a crate roll and pays out the prize. createItemsOnStand2 is called once per
 * scheduled step: it clears the items at the crate, redraws each rolling item at its position,
 * then shifts it one block back along the roll axis, recycling any item that passes the end with a
 * fresh random pick. On the step where the crate is marked done, the item on the crate's
 * coordinate goes to giveRewards. giveRewards finds the matching action in the crate's YAML, runs
 * its commands and messages, gives extra items, drops the prize and clears the crate's cache
 * entry. Both methods reload the crate file into the shared static fields before reading it.
 */
package me.oblato.qifi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.oblato.qifi.cmds.holocratesAPI;
import me.oblato.qifi.constructors.Crate;
import me.oblato.qifi.constructors.ItemList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class CreateItems {

	
	/**
	 * Shared by both methods, and each method reloads them from crates/<name>.yml before reading,
	 * so no state carries over between calls.
	 */
	static File cratesyml; static FileConfiguration crateconfig;
	
	

	/**
	 * listitems is the weighted pool of indicator item names built by crateRoll, and it must not
	 * be empty when an item wraps, since Random.nextInt rejects a bound of 0.
	 */
	public static void createItemsOnStand2(Crate bedna, List<String> listitems) {

		Player player = bedna.getPlayer();
		String crate = bedna.getCrateName();
		cratesyml = new File(Main.getPlugin().getDataFolder() + "/crates/" +crate+".yml");
		crateconfig = YamlConfiguration.loadConfiguration(cratesyml);


		Location crateloc = bedna.getCrateLoc();

		String direction = bedna.getDirection();


		// The previous step's items are removed first, so each step shows only the current frame.
		holocratesAPI.removeItems(crateloc);

		for(ItemList itemlist : bedna.getItems()) {
			Location position = itemlist.getPosition();

			ItemStack randItem = new ItemStack(Material.getMaterial(itemlist.getItemId()), 1, (short)itemlist.getByteId());

			String displayname = holocratesAPI.colorizeText(itemlist.getDisplayName());

			ItemMeta meta = randItem.getItemMeta();
			meta.setDisplayName(displayname);
			randItem.setItemMeta(meta);
			
			// With show_only_middle_item_name set, only the item whose block coordinate on the
			// roll axis matches the crate's shows its name; otherwise every name shows.
			if (bedna.showMIddleItemsNamesOnly) {
				if (bedna.getDirection().equals("z")) {
					if (itemlist.getPosition().getBlockZ() == bedna.getCrateLoc().getBlockZ()) {
						holocratesAPI.dropItem(randItem, position, displayname, true);		
					}else{
						holocratesAPI.dropItem(randItem, position, displayname,false);
					}		
				}else {
					if (itemlist.getPosition().getBlockX() == bedna.getCrateLoc().getBlockX()) {
						holocratesAPI.dropItem(randItem, position, displayname,true);
					}else {
						holocratesAPI.dropItem(randItem, position, displayname, false);
					}
				}
			}else {
				holocratesAPI.dropItem(randItem, position, displayname,true);
			}
			
			
			
			
			// Moves the item one block toward negative Z, or toward negative X for any axis value
			// other than "z"; add changes the Location itself, and setPosition stores it back.
			position.add(direction.equals("z") ? new Vector(0,0,-1) : new Vector(-1, 0, 0));
			itemlist.setPosition(position);


			player.playSound(player.getLocation(), Sound.BLOCK_GRAVEL_HIT, 2, 3);

			// Item has scrolled past the end: move it back to the start with a new random item
			if(direction.equals("z") ? position.getZ() < crateloc.getZ()-2 : position.getX() < crateloc.getX()-2) {

				// The pick is weighted, because listitems repeats each indicator item once per
				// chance point.
				String random = listitems.get(new Random().nextInt(listitems.size()));

				itemlist.setName(random);

				// crateRoll lays items at offsets +2, +1, 0, -1, -2; the one at -2 steps to -3,
				// which is below -2, so it jumps +5 back to +2 and the five items keep cycling
				// over five slots.
				itemlist.setPosition(itemlist.getPosition().add(direction.equals("z") ? new Vector(0,0,5) : new Vector(5,0,0)));


				// Name, numeric item id and data value are re-read for the new pick so the next
				// step draws it.
				itemlist.setDisplayName(crateconfig.getString("items." +itemlist.getItem() +".Displayname"));
				itemlist.setItemID(crateconfig.getInt("items." +itemlist.getItem()+".Itemid"));
				itemlist.setByteId(crateconfig.getInt("items." +itemlist.getItem() +".Data"));

			}

		}



		// Only on the last step: the first item that ends at the crate's coordinate on the roll
		// axis is rewarded, and break limits it to one reward.
		if(bedna.getDone()) {

			for(ItemList getwinitem : bedna.getItems()) {

				if(direction.equals("z") ? getwinitem.getPosition().getZ() == bedna.getCrateLoc().getZ() : getwinitem.getPosition().getX() == bedna.getCrateLoc().getX()) {

					giveRewards(getwinitem, bedna);
					break;

				}

			}


		}
	}


	/**
	 * Returns with no reward if the crate has no player. Otherwise the order is: clear the shown
	 * items, find the action, run its commands, messages, broadcast and action bar, give
	 * additional items, drop the prize, show the helix and clear the cache entry.
	 */
	static void giveRewards(ItemList item, Crate crate) {
		Player player = crate.getPlayer();

		if (player == null){
			Main.getPlugin().getLogger().warning("Player could not be found. No reward has been given");
			return;
		}

		holocratesAPI.removeItems(crate.getCrateLoc());

		// x stays 0 when no action's indicatoritem equals the won item's name, so action "0" is
		// used.
		int x = 0;
		cratesyml = new File(Main.getPlugin().getDataFolder() + "/crates/" +crate.getCrateName()+".yml");
		crateconfig = YamlConfiguration.loadConfiguration(cratesyml);
		for(String key : crateconfig.getConfigurationSection("actions").getKeys(false)) {
			// Action keys must be integers, because the matching key is parsed with
			// Integer.parseInt.
			if(crateconfig.getString("actions."+key +".indicatoritem").equals(item.getItem())) {
				x = Integer.parseInt(key);

				break;

			}
		}

		if(crateconfig.getConfigurationSection("actions."+x+".commands") != null) {
			for(String key : crateconfig.getConfigurationSection("actions."+x+".commands").getKeys(false)) {
				// Commands run as the console, with %player% replaced by the winner's name.
				if(crateconfig.getString("actions."+x+".commands." +key)!= null)
					Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), crateconfig.getString("actions."+x+".commands."+key).replaceAll("%player%", player.getName()));
			}
		}
		if(crateconfig.getConfigurationSection("actions."+x+".messages") != null) {
			for(String key : crateconfig.getConfigurationSection("actions."+x+".messages").getKeys(false)) {
				// Messages also replace %prefix% with lang.prefix from the main config and
				// %itemname% with the won item's display name.
				if(crateconfig.getString("actions."+x+".messages." +key)!= null)
					holocratesAPI.sendMSG(crateconfig.getString("actions."+x+".messages."+key).replaceAll("%player%", player.getName()).replaceAll("%prefix%", Main.getPlugin().getConfig().getString("lang.prefix")).replace("%itemname%", String.valueOf(item.getDisplayName())), player);
			}
		}
		if(crateconfig.getString("actions." +x +".broadcast")!= null)
			Bukkit.broadcastMessage(holocratesAPI.colorizeText(crateconfig.getString("actions." +x +".broadcast").replaceAll("%player%", player.getName()).replace("%itemname%", String.valueOf(item.getDisplayName())).replaceAll("%prefix%", Main.getPlugin().getConfig().getString("lang.prefix"))));
		// The action bar text is only colorized, with no placeholder replacement.
		if(crateconfig.getString("actions." +x +".actionbar")!= null)
			Main.actionbar.sendbar(player,holocratesAPI.colorizeText(crateconfig.getString("actions." +x +".actionbar")));

		
		// additionalitems names entries under items, and each one is built from its own Amount,
		// Data, Displayname, Lore and Enchantments and goes straight into the inventory.
		List<String> listitems = crateconfig.getStringList("actions." +x +".additionalitems");
		
		
		
		if (listitems.size() != 0)
			for(String listitem : listitems) {
				if(listitem == null) continue;

				ItemStack itemstack = new ItemStack(Material.getMaterial(crateconfig.getInt("items." + listitem +".Itemid")), crateconfig.getInt("items." + listitem +".Amount"),(short) crateconfig.getInt("items." +listitem+".Data"));
				ItemMeta meta = itemstack.getItemMeta();
				if(crateconfig.getString("items."+listitem+".Displayname")!= null) meta.setDisplayName(holocratesAPI.colorizeText(crateconfig.getString("items."+listitem+".Displayname")));
				List<String> lore = new ArrayList<>();
				for(String lel : crateconfig.getStringList("items." +listitem +".Lore")) {
					lore.add(holocratesAPI.colorizeText(lel));
				}
				meta.setLore(lore);
				itemstack.setItemMeta(meta);

				List<String> enchant = crateconfig.getStringList("items." + listitem+ ".Enchantments");
				
				if (enchant.size() != 0)
					for(String ench : enchant) {
						// Entries take the form NAME:level, so "DURABILITY:3" gives name
						// DURABILITY and level 3; addUnsafeEnchantment allows levels beyond the
						// normal maximum.
						String[] e = ench.split(":");
						String name = e[0];

						int enchlevel = Integer.parseInt(e[1]);


						itemstack.addUnsafeEnchantment(Enchantment.getByName(name), enchlevel);
					}
			 	player.getInventory().addItem(itemstack);
				Main.getPlugin().getLogger().info("Item has been given out: " + itemstack.getItemMeta().getDisplayName());
			}

		// The prize takes its id, data and display name from the ItemList, but its Amount, Lore
		// and Enchantments come from the config.
		ItemStack itemstack = new ItemStack(Material.getMaterial(item.getItemId()), crateconfig.getInt("items." + item.getItem() +".Amount"),(short) item.getByteId());
		ItemMeta meta = itemstack.getItemMeta();
		meta.setDisplayName(holocratesAPI.colorizeText(item.getDisplayName()));
		List<String> lore = new ArrayList<>();
		for(String lel : crateconfig.getStringList("items." +item.getItem() +".Lore")) {
			lore.add(holocratesAPI.colorizeText(lel));
		}
		meta.setLore(lore);
		itemstack.setItemMeta(meta);

		List<String> enchant = crateconfig.getStringList("items." + item.getItem()+ ".Enchantments");
		if (enchant.size() != 0)
			for(String ench : enchant) {
				String[] e = ench.split(":");
				String name = e[0];

				int enchlevel = Integer.parseInt(e[1]);


				itemstack.addUnsafeEnchantment(Enchantment.getByName(name), enchlevel);
			}
		// remove_indicatoritem set to true skips dropping the prize; a missing key reads as false,
		// so the prize is dropped.
		if(!crateconfig.getBoolean("actions." + x +".remove_indicatoritem"))
			holocratesAPI.dropFinalItem(itemstack, crate.getCrateLoc(), holocratesAPI.colorizeText(item.getDisplayName()), player);



		Main.actionbar.createHelix(crate.getCrateLoc());

		// Removing the crates.<name> entry frees the crate: rollCrate checks its started flag, and
		// crateShowcase skips any crate still in the cache.
		Main.cacheconfig.set("crates."+crate.getCrateName() +".started", false);
		Main.cacheconfig.set("crates."+crate.getCrateName(), null);
		Main.saveCustomYml(Main.cacheconfig, Main.cacheyml);

	}








}
