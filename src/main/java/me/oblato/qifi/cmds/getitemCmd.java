/*
 * Gives the calling admin one configured reward item from a crate: the crate name and item key
 * select items.<key> in <data folder>/crates/<crate>.yml, which must lie inside the crates folder
 * and exist. Itemid, Amount and Data build the ItemStack, Displayname and each Lore line pass
 * through holocratesAPI.colorizeText into its meta, and every Enchantments entry is applied before
 * the stack goes into the player's inventory and its display name is logged.
 */
package me.oblato.qifi.cmds;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.oblato.qifi.CommandInterface;
import me.oblato.qifi.Main;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class getitemCmd implements CommandInterface {

private Main plugin;
/**
 * Both fields are overwritten on every call and keep the last crate requested.
 */
private File cratesyml;
private FileConfiguration crateconfig;
	
	public getitemCmd(Main plugin) {
		this.plugin = plugin;
		}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		Player player = (Player) sender;
		
		if (!player.hasPermission("holocrates.admin")) {
		} else {
			if (args.length != 3) {
				holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "Usage: &c/holocrates getitem <crate> <item>", player);
				return true;
			} else {
				String cratename = args[1];
				String listitem = args[2];
				cratesyml = new File(Main.getPlugin().getDataFolder() + "/crates/" + cratename + ".yml");
				if (!isInsideFolder(new File(Main.getPlugin().getDataFolder(), "crates"), cratesyml)) {
					holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "File for crate &c" + cratename + " &fdoes not exist.", player);
					return true;
				}
				// The YAML is loaded before the existence check, but the check that follows turns
				// a missing crate away before any of its contents are used.
				crateconfig = YamlConfiguration.loadConfiguration(cratesyml);
				if (!cratesyml.exists()) {
					holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "File for crate &c" + cratename + " &fdoes not exist.", player);
					return true;
				}
				// The item names are the keys directly under "items".
				List<String> listitems = new ArrayList<String>();
				for (String key : crateconfig.getConfigurationSection("items").getKeys(false)) {
					listitems.add(key);
				}
				if (!listitems.contains(listitem)) {
					holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "Item with name: &c" + listitem + " &fdoes not exist in crate: &c" + cratename, player);
					return true;
				}
				// Material.getMaterial(int) looks the material up by numeric id and Data is
				// narrowed to short as the damage value; for example Itemid 276, Amount 1, Data 0
				// gives a stack of one item of the material with id 276.
				ItemStack itemstack = new ItemStack(Material.getMaterial(crateconfig.getInt("items." + listitem + ".Itemid")), crateconfig.getInt("items." + listitem + ".Amount"), (short) crateconfig.getInt("items." + listitem + ".Data"));
				ItemMeta meta = itemstack.getItemMeta();
				if (crateconfig.getString("items." + listitem + ".Displayname") != null) {
					meta.setDisplayName(holocratesAPI.colorizeText(crateconfig.getString("items." + listitem + ".Displayname")));
				}
				List<String> lore = new ArrayList<String>();
				for (String lel : crateconfig.getStringList("items." + listitem + ".Lore")) {
					lore.add(holocratesAPI.colorizeText(lel));
				}
				meta.setLore(lore);
				itemstack.setItemMeta(meta);
				List<String> enchant = crateconfig.getStringList("items." + listitem + ".Enchantments");
				if (enchant.size() != 0) {
					for (String ench : enchant) {
						// Each entry has the form NAME:LEVEL, so 'DAMAGE_ALL:5' splits into the
						// Bukkit enchantment name DAMAGE_ALL and level 5.
						String[] e = ench.split(":");
						String name = e[0];
						int enchlevel = Integer.parseInt(e[1]);
						// addUnsafeEnchantment skips the maximum-level and item-type checks, so a
						// level such as 10 is kept as written.
						itemstack.addUnsafeEnchantment(Enchantment.getByName(name), enchlevel);
					}
				}
				
				player.getInventory().addItem(itemstack);
				holocratesAPI.sendMSG(plugin.getConfig().getString("lang.prefix") + "You have been given &c" + listitem, player);
				Main.getPlugin().getLogger().info("Item has been given out: " + itemstack.getItemMeta().getDisplayName());
			}
			}
		return true;
		}

	private static boolean isInsideFolder(File base, File file) {
		try {
			return file.getCanonicalFile().toPath().startsWith(base.getCanonicalFile().toPath());
		} catch (IOException e) {
			return false;
		}
	}
	}
