/*
 * Opens a crate when a player sneaks and right-clicks, with the main hand, the block just below a
 * crate's saved location. Each name in the main config's crates list has its YAML file loaded in
 * turn; the first crate whose location matches is checked for permission and cost. It is then
 * rolled through crateRoll.rollCrate, marked started with the player's UUID in the shared cache
 * config, saved, and charged through the plugin's economy. The cratesyml and crateconfig fields
 * are overwritten on each loop step.
 */
package me.oblato.qifi.rightlickListener;

import java.io.File;
import java.util.List;

import me.oblato.qifi.Main;
import me.oblato.qifi.cmds.holocratesAPI;
import me.oblato.qifi.crateRoll;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

/*
@HANDLER
The handler for right-clicking the block
*/

public class entityRightClick implements Listener {

	/*
	VARS
	*/
	private File cratesyml;
	private FileConfiguration crateconfig;
	private Main plugin;

	public entityRightClick(Main plugin){
		this.plugin = plugin;
	}

	/*
	HANDLER
	*/
	@EventHandler
	public void onPlayerInteractEntityEvent(PlayerInteractEvent event){
		if(event.getAction() == Action.RIGHT_CLICK_BLOCK){
			if(!event.getPlayer().isSneaking()){
				return;
			}
			EquipmentSlot e = event.getHand();
			// Only the main-hand event goes on, so one click cannot open the crate once per hand.
			if(!e.equals(EquipmentSlot.HAND)){
				return;
			}
			Player player = event.getPlayer();
			List<String> listcrates = this.plugin.getConfig().getStringList("crates");
			Location blocklocation = event.getClickedBlock().getLocation();
			// A result of 1 from checkReturnedItem stops the handler before any crate is looked
			// up.
			if(holocratesAPI.checkReturnedItem(blocklocation) == 1){
				return;
			}
			int x2 = blocklocation.getBlockX();
			int y2 = blocklocation.getBlockY();
			int z2 = blocklocation.getBlockZ();
			Location crateloc = null;
			String crate = null;
			for(String cratename : listcrates){
				this.cratesyml = new File(Main.getPlugin().getDataFolder()+"/crates/"+cratename+".yml");
				this.crateconfig = YamlConfiguration.loadConfiguration(this.cratesyml);
				// Crates with no file or no settings.location are skipped.
				if(!(this.cratesyml.exists() && this.crateconfig.getString("settings.location") != null)){
					continue;
				}
				crateloc = holocratesAPI.fromString(this.crateconfig.getString("settings.location"));
				int x, y, z;
				x = crateloc.getBlockX();
				// The crate's stored location is one block above the block to click, so y is
				// lowered by one: a location at y 65 matches a click on y 64.
				y = crateloc.getBlockY()-1;
				z = crateloc.getBlockZ();
				if(!(x==x2 && y==y2 && z==z2)){
					continue;
				}
				// Only when settings.permissions.use is true does the player need the permission
				// named in settings.permissions.perm.
				if(this.crateconfig.getBoolean("settings.permissions.use") && !player.hasPermission(this.crateconfig.getString("settings.permissions.perm"))){
					holocratesAPI.sendMSG(this.plugin.getConfig().getString("lang.prefix")+this.plugin.getConfig().getString("lang.noperm").replace("%perm%", this.crateconfig.getString("settings.permissions.perm")).replace("%crate%", holocratesAPI.colorizeText(this.crateconfig.getString("settings.cratename"))), player);
					return;
				}
				// Only checks the balance; the withdrawal comes after the roll is started.
				boolean money = this.plugin.economy.has(player.getName(), this.crateconfig.getDouble("settings.cost"));
				if(money){
					// A crate that is rolling already is neither rolled again nor charged.
					if(Main.cacheconfig.getBoolean("crates."+cratename+".started")) return;
					holocratesAPI.sendMSG(this.plugin.getConfig().getString("lang.prefix")+this.plugin.getConfig().getString("lang.onopen").replace("%money%", this.crateconfig.getDouble("settings.cost")+"").replace("%crate%",holocratesAPI.colorizeText(this.crateconfig.getString("settings.cratename"))), player);
					crate = cratename;
					crateRoll.rollCrate(crate, player);
					// The cache entry under crates.<name> gets started=true and the opener's UUID,
					// and is saved to disk before the player is charged.
					Main.cacheconfig.set("crates."+crate+".started", true);
					Main.cacheconfig.set("crates."+crate+".uiid", player.getUniqueId());
					Main.saveCustomYml(Main.cacheconfig, Main.cacheyml);
					this.plugin.economy.withdrawPlayer(player, this.crateconfig.getDouble("settings.cost"));
				}else{
					holocratesAPI.sendMSG(this.plugin.getConfig().getString("lang.prefix")+this.plugin.getConfig().getString("lang.nomoney").replace("%money%", this.crateconfig.getDouble("settings.cost")+"").replace("%crate%",holocratesAPI.colorizeText(this.crateconfig.getString("settings.cratename"))), player);
				}
				// Returns after the first crate whose location matches, so a click opens at most
				// one crate.
				return;
			}
		}
	}
}
