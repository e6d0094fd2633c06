/*
 * main builds each jar's plugin.yml main class, initialises and enables it, then sends console
 * votes as VotifierEvents to every registered listener.
 */
package org.bukkit.craftbukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.vexsoftware.votifier.model.VotifierEvent;

import stubs.Console;

/**
 * Stand-in for a Bukkit server, with no world or network: it enables the plug-ins in plugins/ by
 * their plugin.yml, with the console of stubs.Console.
 */
public class CraftServer implements Server, PluginManager
{
	private final Console<Player> console = new Console<>(Player.class);
	private final List<Listener> listeners = new ArrayList<>();
	
	public static void main(String[] args) throws Exception
	{
		CraftServer server = new CraftServer();
		for(File file : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar")))
		{
			URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, CraftServer.class.getClassLoader());
			Map<String, Object> desc = new Yaml().load(loader.findResource("plugin.yml").openStream());
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) desc.get("main")).getDeclaredConstructor().newInstance();
			plugin.init(server, new File("plugins", (String) desc.get("name")));
			plugin.onEnable();
		}
		server.console.run(vote -> server.callEvent(new VotifierEvent(vote)));
	}
	
	private void callEvent(Event event)
	{
		for(Listener listener : listeners)
		{
			for(Method method : listener.getClass().getMethods())
			{
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event))
				{
					try
					{
						method.invoke(listener, event);
					}
					catch (ReflectiveOperationException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	@Override
	public Collection<? extends Player> getOnlinePlayers()
	{
		return console.players.values();
	}
	
	@Override
	public Player getPlayer(String name)
	{
		return console.players.get(name.toLowerCase());
	}
	
	@Override
	public PluginManager getPluginManager()
	{
		return this;
	}
	
	@Override
	public void registerEvents(Listener listener, Plugin plugin)
	{
		// The plugin argument is ignored, whereas Bukkit ties each listener to its plugin.
		listeners.add(listener);
	}
}
