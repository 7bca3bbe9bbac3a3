// Stand-in for an online Minecraft player: keeps its chat and action-bar messages, inventory and permissions.
package org.bukkit.craftbukkit.v1_11_R1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

public class CraftPlayer extends CraftEntity implements Player {
	private final String name;
	private final boolean op;
	private boolean sneaking;
	/** What a player who is not an op holds. */
	public final Set<String> permissions = new HashSet<String>();
	public final List<String> messages = new ArrayList<String>();
	public final List<String> actionBar = new ArrayList<String>();
	private final List<ItemStack> inventory = new ArrayList<ItemStack>();

	public CraftPlayer(String name, boolean op, Location location) {
		super(location);
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(message);
		CraftServer.print("[" + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		// An op holds every permission here. On a real server, a permission whose default is false
		// is not given to ops.
		return op || permissions.contains(permission);
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneak) {
		sneaking = sneak;
	}

	public boolean isOnline() {
		return true;
	}

	/**
	 * This plays nothing, where a real server sends the sound to the player.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}

	public PlayerInventory getInventory() {
		return new PlayerInventory() {
			// The inventory never fills, so nothing is left over. A real one returns the stacks
			// that do not fit.
			public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
				inventory.addAll(Arrays.asList(items));
				return new HashMap<Integer, ItemStack>();
			}

			public ItemStack[] getContents() {
				return inventory.toArray(new ItemStack[0]);
			}
		};
	}

	public Spigot spigot() {
		return new Spigot() {
			@Override
			public void sendMessage(ChatMessageType position, BaseComponent... components) {
				String text = BaseComponent.toLegacyText(components);
				if (position != ChatMessageType.ACTION_BAR) {
					CraftPlayer.this.sendMessage(text);
					return;
				}
				actionBar.add(text);
				CraftServer.print("[" + name + " action bar] " + text);
			}
		};
	}
}
