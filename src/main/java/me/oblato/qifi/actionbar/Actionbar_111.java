package me.oblato.qifi.actionbar;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

/**
 * Action bar and particles through the Bukkit and Spigot API, which every supported server
 * version offers. The classes of the other versions extend this one.
 */
public class Actionbar_111 implements actionbarInterface {

	public void sendbar(Player player, String msg) {
		player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(msg));
	}

	// A flat ring of 16 particles around loc.
	public void particles(Location loc, double radius) {
		for (int i = 0; i < 16; i++) {
			double angle = 2 * Math.PI * i / 16;
			loc.getWorld().spawnParticle(Particle.FLAME, loc.clone().add(Math.cos(angle) * radius, 0, Math.sin(angle) * radius), 1);
		}
	}

	// A helix that rises 2 blocks around loc in three turns.
	public void createHelix(Location loc) {
		for (double y = 0; y <= 2; y += 0.05) {
			double angle = y * 3 * Math.PI;
			loc.getWorld().spawnParticle(Particle.SPELL_WITCH, loc.clone().add(Math.cos(angle) * 0.75, y, Math.sin(angle) * 0.75), 1);
		}
	}
}
