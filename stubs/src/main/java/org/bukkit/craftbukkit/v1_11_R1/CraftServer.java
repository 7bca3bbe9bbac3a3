// Stand-in for the Minecraft server (CraftBukkit 1.11): worlds, players, commands, events, services and plugin loading.
package org.bukkit.craftbukkit.v1_11_R1;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftServer implements Server, PluginManager, ServicesManager {
	/** Whether messages, broadcasts and console lines are printed as they happen. The console sets it. */
	public static boolean echo;

	private static final class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;

		Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}
	}

	private final Logger logger = Logger.getLogger("Server");
	private final File folder;
	private final CraftScheduler scheduler = new CraftScheduler();
	private final List<World> worlds = new ArrayList<World>();
	public final List<Player> players = new ArrayList<Player>();
	/** What the console shows: broadcasts, messages to the console, and the server commands that are dispatched. */
	public final List<String> consoleLog = new ArrayList<String>();
	private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<Class<?>, RegisteredServiceProvider<?>>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<Handler> handlers = new ArrayList<Handler>();
	private final List<Plugin> plugins = new ArrayList<Plugin>();
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String message) {
			show(message);
		}

		public boolean hasPermission(String name) {
			return true;
		}

		public String getName() {
			return "CONSOLE";
		}
	};

	/** A server whose plugins keep their data under folder/plugins. */
	public CraftServer(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
	}

	static void print(String line) {
		if (echo) System.out.println(line.replaceAll("\u00a7.", ""));
	}

	private void show(String line) {
		consoleLog.add(line);
		print("[Server] " + line);
	}

	public CraftWorld createWorld(String name) {
		CraftWorld world = new CraftWorld(name);
		worlds.add(world);
		return world;
	}

	/** Loads a plugin jar, or classes folder, through its plugin.yml, and enables it. */
	public JavaPlugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()), loader);
		for (Object name : description.getCommands().keySet()) {
			commands.put(String.valueOf(name), new PluginCommand(String.valueOf(name)));
		}
		plugins.add(plugin);
		logger.info("Enabling " + description.getName());
		plugin.onEnable();
		return plugin;
	}

	/** Disables every plugin, as a server does when it stops. */
	public void stop() {
		for (Plugin plugin : new ArrayList<Plugin>(plugins)) disablePlugin(plugin);
	}

	public CraftScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public ServicesManager getServicesManager() {
		return this;
	}

	/** The online player with that name, ignoring case, or else the one whose name starts with it. */
	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) return player;
		}
		// Among prefix matches this stub returns the first player in list order, where Bukkit
		// returns the one whose name is closest in length to the prefix.
		for (Player player : players) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())) return player;
		}
		return null;
	}

	public List<World> getWorlds() {
		return new ArrayList<World>(worlds);
	}

	public World getWorld(String name) {
		for (World world : worlds) {
			if (world.getName().equals(name)) return world;
		}
		return null;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/** Runs a plugin command. The server's own commands are not rebuilt, so the console only shows them. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			show("/" + commandLine);
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public int broadcastMessage(String message) {
		for (Player player : players) player.sendMessage(message);
		show(message);
		return players.size();
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are scanned, and no priority or ignoreCancelled setting is read, so
		// handlers run in registration order even for cancelled events. Bukkit also finds private
		// handler methods and orders handlers by priority.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	/** Hands the event to each handler whose parameter takes it. A handler's exception is logged, as a server does. */
	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			if (!handler.method.getParameterTypes()[0].isInstance(event)) continue;
			try {
				handler.method.invoke(handler.listener, event);
			} catch (InvocationTargetException e) {
				logger.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin.getDescription().getName(), e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public void disablePlugin(Plugin plugin) {
		if (!plugins.remove(plugin)) return;
		logger.info("Disabling " + plugin.getDescription().getName());
		plugin.onDisable();
		for (Iterator<Handler> it = handlers.iterator(); it.hasNext();) {
			if (it.next().plugin == plugin) it.remove();
		}
		// Services this plugin registered stay registered here, while Bukkit unregisters them when
		// it disables a plugin.
		scheduler.cancelTasks(plugin);
	}

	public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
		// The plugin and the priority are ignored, and a second provider replaces the first.
		// Bukkit keeps every provider and orders them by priority.
		services.put(service, new RegisteredServiceProvider<T>(provider));
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) services.get(service);
	}
}
