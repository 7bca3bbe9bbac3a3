// Stand-in for the Minecraft server's scheduler: sync tasks, counted in ticks, run when the host advances a tick.
package org.bukkit.craftbukkit.v1_11_R1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

public class CraftScheduler implements BukkitScheduler {

	private static final class Task {
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		long nextRun;

		Task(Plugin plugin, Runnable runnable, long nextRun, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.nextRun = nextRun;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;
	private int lastId;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	/** A delay of 0 runs the task on the next tick. A period of 0 runs it once. */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(plugin, task, currentTick + Math.max(delay, 1), period));
		return ++lastId;
	}

	public int pendingTasks() {
		return tasks.size();
	}

	void cancelTasks(Plugin plugin) {
		for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
			if (it.next().plugin == plugin) it.remove();
		}
	}

	/** Runs the given number of ticks, each running the tasks that are due. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (Task task : new ArrayList<Task>(tasks)) {
				if (task.nextRun > currentTick) continue;
				if (task.period > 0) task.nextRun += task.period;
				else tasks.remove(task);
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					Logger.getLogger("Server").log(Level.WARNING, "Task of " + task.plugin.getDescription().getName() + " generated an exception", e);
				}
			}
		}
	}
}
