/*
 * Handles crate signs. onSignCreate checks a sign whose first line matches the configured top
 * line: only holders of holocrates.admin may make it, the top line is rewritten in colorized form,
 * the second line must name a crate that is in the config list and has a file, and the third line
 * must be the configured start or get-book action; otherwise the edit is cancelled, with a message
 * to admins. onInteract reads such signs on a main-hand right click. It either opens the named
 * crate, using the same permission, cost and started-flag steps as the block listener, or gives
 * that crate's book.
 */
package me.oblato.qifi.rightlickListener;

import java.io.File;
import java.util.List;

import me.oblato.qifi.Main;
import me.oblato.qifi.cmds.holocratesAPI;
import me.oblato.qifi.crateRoll;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

public class signListener implements Listener{

	private File cratesyml;
	private FileConfiguration crateconfig;
	private Main plugin;

	public signListener(Main plugin){
		this.plugin = plugin;
	}

	@EventHandler
	public void onSignCreate(SignChangeEvent e){
		Block block = e.getBlock();
		// Only sign blocks are handled; other blocks pass through.
		if(block.getState() instanceof Sign){
			if(e.getLine(0).equalsIgnoreCase(Main.getPlugin().getConfig().getString("settings.signs.topline")) && !e.getLine(0).isEmpty()){
				Player player = e.getPlayer();
				if(player.hasPermission("holocrates.admin")){
					// The line is stored colorized so that onInteract, which compares against the
					// colorized top line, recognises the sign later.
					e.setLine(0, holocratesAPI.colorizeText(Main.getPlugin().getConfig().getString("settings.signs.topline")));
					List<String> listcrates = this.plugin.getConfig().getStringList("crates");
					// The second line is used as the crate's file name in the data folder's crates
					// directory.
					this.cratesyml = new File(Main.getPlugin().getDataFolder()+"/crates/"+e.getLine(1)+".yml");
					if(e.getLine(1) == null){
						holocratesAPI.sendMSG(this.plugin.getConfig().getString("lang.prefix")+"You didnt write name of the crate on 2nd line.", player);
						e.setCancelled(true);
					}
					// A crate counts only if its file exists and its name is in the main config's
					// crates list.
					if(this.cratesyml.exists() && listcrates.contains(e.getLine(1))){
						// The third line is compared exactly, case included, against the colorized
						// start and get-book texts from the config.
						if(e.getLine(2) != null && e.getLine(2).equals(holocratesAPI.colorizeText(Main.getPlugin().getConfig().getString("settings.signs.startline"))) || e.getLine(2).equals(holocratesAPI.colorizeText(Main.getPlugin().getConfig().getString("settings.signs.getbook")))){
							holocratesAPI.sendMSG(this.plugin.getConfig().getString("lang.prefix")+"You have sucessfully created a sign for crate &c"+e.getLine(1)+"&f with action &c"+e.getLine(2), player);
						}else{
							if(e.getLine(2) == null){
							    holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix")+"You havent specified action for the sign.", player);
                            }else{
								holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix")+"Action &a"+e.getLine(2)+" &fis incorrect.", player);
							}
                            // Any other third line cancels the sign edit.
                            e.setCancelled(true);
                        }
					}else{
						holocratesAPI.sendMSG(this.plugin.getConfig().getString("lang.prefix")+"Crate &c"+e.getLine(1)+" &fdoesnt exist or is disabled.", player);
						e.setCancelled(true);
					}
				}else{
					// Players without holocrates.admin have the edit cancelled without a message.
					e.setCancelled(true);
				}
			}
		}
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent event){
		Block block = event.getClickedBlock();
		Player player = event.getPlayer();
		Action action = event.getAction();
		// Only the main hand counts, so a click that the server also fires for the off hand is
		// handled once.
		if(action == Action.RIGHT_CLICK_BLOCK && event.getHand() == EquipmentSlot.HAND){
			// Both standing and wall signs are accepted.
			if(block.getState().getType() == Material.SIGN_POST || block.getState().getType() == Material.WALL_SIGN){
				Sign sign = (Sign) block.getState();
				if(sign.getLine(0).equalsIgnoreCase(holocratesAPI.colorizeText(Main.getPlugin().getConfig().getString("settings.signs.topline")))){
				    String crate = sign.getLine(1);
				    String act = sign.getLine(2);
				    // A sign without a crate or action line ends the click quietly.
				    if(crate == null || act == null){
				        return;
                    }
					// The crate file named on the sign's second line is loaded before the action
					// is known; whether the file exists is checked separately below.
					this.cratesyml = new File(Main.getPlugin().getDataFolder()+"/crates/"+crate+".yml");
					this.crateconfig = YamlConfiguration.loadConfiguration(this.cratesyml);
					// The start action must match exactly, while the get-book action below ignores
					// case.
					if(act.equals(holocratesAPI.colorizeText(Main.getPlugin().getConfig().getString("settings.signs.startline")))){
                        if (!this.cratesyml.exists()) {
                            holocratesAPI.sendMSG(this.plugin.getConfig().getString("lang.prefix") + "File for crate &c" + crate + " &fdoesnt exist.s", player);
                        } else if (this.crateconfig.getString("settings.location") != null) {
                            if (this.crateconfig.getBoolean("settings.permissions.use") && !player.hasPermission(this.crateconfig.getString("settings.permissions.perm"))) {
                                holocratesAPI.sendMSG(this.plugin.getConfig().getString("lang.prefix") + this.plugin.getConfig().getString("lang.noperm").replace("%perm%", this.crateconfig.getString("settings.permissions.perm")).replace("%crate%", holocratesAPI.colorizeText(this.crateconfig.getString("settings.cratename"))), player);
                                return;
                            }
                            // Same order as the block listener: balance check, started guard,
                            // message, roll, cache update and save, then withdrawal.
                            boolean money = this.plugin.economy.has(player.getName(), this.crateconfig.getDouble("settings.cost"));
                            if (money) {
                                // A crate that is rolling already is neither rolled again nor charged.
                                if (Main.cacheconfig.getBoolean("crates." + crate + ".started")) return;
                                holocratesAPI.sendMSG(this.plugin.getConfig().getString("lang.prefix") + this.plugin.getConfig().getString("lang.onopen").replace("%money%", this.crateconfig.getDouble("settings.cost") + "").replace("%crate%", holocratesAPI.colorizeText(this.crateconfig.getString("settings.cratename"))), player);
                                crateRoll.rollCrate(crate, player);
                                Main.cacheconfig.set("crates." + crate + ".started", true);
                                Main.cacheconfig.set("crates." + crate + ".uiid", player.getUniqueId());
                                Main.saveCustomYml(Main.cacheconfig, Main.cacheyml);
                                // The cost is read again from the crate file, so the amount
                                // charged is the one the balance check used.
                                this.plugin.economy.withdrawPlayer(player, this.crateconfig.getDouble("settings.cost"));
                            } else {
                                holocratesAPI.sendMSG(this.plugin.getConfig().getString("lang.prefix") + this.plugin.getConfig().getString("lang.nomoney").replace("%money%", this.crateconfig.getDouble("settings.cost") + "").replace("%crate%", holocratesAPI.colorizeText(this.crateconfig.getString("settings.cratename"))), player);
                            }
                        }
                    }else if(act.equalsIgnoreCase(holocratesAPI.colorizeText(this.plugin.getConfig().getString("settings.signs.getbook"))) && this.cratesyml.exists()){
					    // Getting the book needs no permission or cost check here.
					    holocratesAPI.giveBook(player, crate);
                    }
				}
			}
		}
	}
}
