/*
 * Keeps a rotating preview item on each idle crate. shedul starts a repeating sync task every 15
 * ticks that walks the crate names listed in the main config. For each crate that is not in the
 * cache, has a file and a settings.location, and has no prize on display, it swaps the shown item
 * for a random entry from the crate's items section and spawns particles.
 */
package me.oblato.qifi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.oblato.qifi.cmds.holocratesAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitScheduler;

public class crateShowcase {

	/**
	 * Reassigned for each crate inside the task, and only the task uses them.
	 */
	private File cratesyml;
	private FileConfiguration crateconfig;
	
	public void shedul() {
		BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
		scheduler.scheduleSyncRepeatingTask(Main.getPlugin(), new Runnable() {

			@Override
			public void run() {

				List<String> listcrates = Main.getPlugin().getConfig().getStringList("crates");

				for(String cratename : listcrates) {

					// A crate with any cache entry is skipped; giveRewards removes that entry when
					// a roll ends.
					if (Main.cacheconfig.contains("crates."+cratename)) continue;
					
					cratesyml = new File(Main.getPlugin().getDataFolder() + "/crates/" + cratename + ".yml");
					    
					crateconfig = YamlConfiguration.loadConfiguration(cratesyml);

					if(cratesyml.exists()) {

						if(crateconfig.getString("settings.location") == null) {

						} else {
							Location crateloc = holocratesAPI.fromString(crateconfig.getString("settings.location"));
							
							// A crate whose prize still lies there is skipped.
							if (holocratesAPI.checkReturnedItem(crateloc) == 1)continue;
							
							
							holocratesAPI.removeItems(crateloc);
							
							List<String> listitems = new ArrayList<>();
							for (String key : crateconfig.getConfigurationSection("items").getKeys(false)) {
								listitems.add(key);
							}
							
							// Each key in items is equally likely, unlike the weighted roll, and
							// an empty items section makes nextInt throw.
							String random = listitems.get(new Random().nextInt(listitems.size()));
							
							
							Material m = Material.getMaterial(crateconfig.getInt("items." + random +".Itemid"));
							ItemStack randItem = new ItemStack(m, 1, (short) crateconfig.getInt("items." + random +".Data"));
							if (!crateconfig.getStringList("items." + random +".Enchantments").isEmpty()) {
								// Any configured enchantments show only as DURABILITY level 1 on
								// the preview item.
								randItem.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
							}
							String displayname = holocratesAPI.colorizeText(crateconfig.getString("items." +random +".Displayname"));
							
							ItemMeta meta = randItem.getItemMeta();
							meta.setDisplayName(displayname);
							randItem.setItemMeta(meta);
							holocratesAPI.dropItem(randItem, crateloc, displayname,true);
							
							Main.actionbar.particles(crateloc, 0.5);
						}
					}
				}
			}
		}, 0, 15);
	}

	
}
