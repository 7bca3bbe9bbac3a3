/*
 * Contract for sending a player a bar message and drawing particle effects at a location.
 */
package me.oblato.qifi.actionbar;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public interface actionbarInterface {
	
	public void sendbar(Player player, String msg);
	public void particles(Location loc, double radius);
	public void createHelix(Location loc);

}
