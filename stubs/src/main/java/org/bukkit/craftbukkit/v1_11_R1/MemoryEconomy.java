// Stand-in for an Economy provider of Vault: balances by player name, kept in memory.
package org.bukkit.craftbukkit.v1_11_R1;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

public class MemoryEconomy implements Economy {
	public final Map<String, Double> balances = new HashMap<String, Double>();

	public boolean has(String playerName, double amount) {
		Double balance = balances.get(playerName);
		return balance != null && balance >= amount;
	}

	/** Takes the amount only when the player has it. */
	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		if (has(player.getName(), amount)) balances.put(player.getName(), getBalance(player) - amount);
		return new EconomyResponse(amount, getBalance(player));
	}

	public double getBalance(OfflinePlayer player) {
		Double balance = balances.get(player.getName());
		return balance == null ? 0 : balance;
	}
}
