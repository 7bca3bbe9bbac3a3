// Stand-in for the Bukkit API: sounds, which the stand-in does not play.
package org.bukkit;

public enum Sound {
	BLOCK_GRAVEL_HIT
}
