/*
 * Starts a crate roll for a player. rollCrate builds a weighted pool of indicator item names and
 * lays five ItemList entries along the crate's roll axis. It wraps them in a Crate and schedules
 * 50 sync tasks, each calling CreateItems.createItemsOnStand2 for one step. The last task marks
 * the crate done before its step runs, and that is what makes that step pay out.
 */
package me.oblato.qifi;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import me.oblato.qifi.cmds.holocratesAPI;
import me.oblato.qifi.constructors.Crate;
import me.oblato.qifi.constructors.ItemList;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class crateRoll {
	
	
	
	
	public static void rollCrate(String crate, Player player) {
		
		
		
		
		ArrayList<ItemList> items = new ArrayList<ItemList>();
		items.clear();
		
		
		// A crate whose cache entry is marked started is left alone.
		if(Main.cacheconfig.getBoolean("crates."+crate +".started")) return;
		
		File cratesyml = new File(Main.getPlugin().getDataFolder() + "/crates/" +crate+".yml");
		FileConfiguration crateconfig = YamlConfiguration.loadConfiguration(cratesyml); 
		
		Location crateloc = holocratesAPI.getCrateLocation(crate);
		
		holocratesAPI.removeItems(crateloc);
		
		List<String> listitems = new ArrayList<String>();
		
		// Each indicator item is added as many times as its chance value
		for(String key : crateconfig.getConfigurationSection("actions").getKeys(false)) {
			// For example, actions with chance 3 and 1 give a four-entry pool where the first is
			// drawn 3 times in 4; a chance of 0 or less adds nothing, and an empty pool makes
			// Random.nextInt throw below.
			for(int x = 0; x<crateconfig.getInt("actions." + key + ".chance"); x++){
				
				listitems.add(crateconfig.getString("actions." + key + ".indicatoritem"));}
		}
		
		Collections.shuffle(listitems);
		
		
		if (crateconfig.getString("settings.axis")== null) {
			Main.getPlugin().getLogger().warning("Crate "+crate+" is not setup properly. Missing 'Direction'");
			return;
		}
		
		String direction = crateconfig.getString("settings.axis");
		
		for (int x = 0; x < 5; x++) {
			
			String random = listitems.get(new Random().nextInt(listitems.size()));
			if(x == 0) {
				
				// crateloc itself is moved, +2 for the first item and then -1 for each next one,
				// giving offsets +2, +1, 0, -1, -2 along the axis.
				crateloc.add(direction.equals("z") ? new Vector(0,0,2) : new Vector(2, 0, 0));
				
			}else{
				
				crateloc.add(direction.equals("z") ? new Vector(0,0,-1) : new Vector(-1, 0, 0));

			}
			ItemList item = new ItemList(crate, crateloc, random);
			item.setDisplayName(crateconfig.getString("items." +item.getItem() +".Displayname"));
			item.setItemID(crateconfig.getInt("items." +item.getItem()+".Itemid"));
			item.setByteId(crateconfig.getInt("items." +item.getItem() +".Data"));

			items.add(item);
			
		}
		
		
		boolean bol = crateconfig.contains("settings.show_only_middle_item_name") ? crateconfig.getBoolean("settings.show_only_middle_item_name") : false;
		

		// A fresh crate location is fetched because the loop above has shifted crateloc.
		Crate bedna = new Crate(crate, items, holocratesAPI.getCrateLocation(crate), player.getName(), direction, bol);



		double delay = 0.8;

		// Schedule 50 roll steps with a growing delay so the roll slows down
		for(int x = 0;x <50; x++) {
			int num = x;

			// Each task runs at (long)(delay*x) ticks while delay keeps growing, so task 2 runs at
			// tick 2 (1.06×2) and the last at about tick 304, and the steps spread out toward the
			// end.
			Main.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(Main.getPlugin(), new Runnable() {
				

				@Override
				public void run() {
					if(num == 49) {
						bedna.setDone(true);

					}
					CreateItems.createItemsOnStand2(bedna, listitems);

				}}, (long)(delay*x));
			delay += 0.08;
			if (delay > 3 && delay < 20) {
				delay +=0.02;
			}else {if (x> 45)delay += 10; 
			delay+=0.05;}

		}
		
	}
	
	
}
