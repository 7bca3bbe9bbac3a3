// Stand-in for Vault's Economy API.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
	boolean has(String playerName, double amount);

	EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);

	double getBalance(OfflinePlayer player);
}
