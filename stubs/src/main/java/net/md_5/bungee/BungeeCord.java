/*
 * main sets the shared instance, then detects, loads and enables the plug-ins, feeds console votes
 * to them as VotifierEvents until input ends, and finally calls onDisable on each.
 */
package net.md_5.bungee;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collection;
import java.util.Map;
import java.util.logging.Logger;

import com.vexsoftware.votifier.bungee.events.VotifierEvent;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

import stubs.Console;

/**
 * Stand-in for the BungeeCord proxy, with no network: the real PluginManager enables the plug-ins in
 * plugins/, with the console of stubs.Console. Members that no job uses return null or do nothing.
 */
public class BungeeCord extends ProxyServer
{
	private final Logger logger = Logger.getLogger("BungeeCord");
	private final PluginManager pluginManager = new PluginManager(this);
	private final Console<ProxiedPlayer> console = new Console<>(ProxiedPlayer.class);
	
	public static BungeeCord getInstance()
	{
		return (BungeeCord) ProxyServer.getInstance();
	}
	
	public static void main(String[] args)
	{
		BungeeCord bungee = new BungeeCord();
		ProxyServer.setInstance(bungee);
		bungee.pluginManager.detectPlugins(bungee.getPluginsFolder());
		bungee.pluginManager.loadPlugins();
		bungee.pluginManager.enablePlugins();
		bungee.console.run(vote -> bungee.pluginManager.callEvent(new VotifierEvent(vote)));
		for(Plugin plugin : bungee.pluginManager.getPlugins())
		{
			plugin.onDisable();
		}
	}
	
	@Override
	public Logger getLogger()
	{
		return logger;
	}
	
	@Override
	public Collection<ProxiedPlayer> getPlayers()
	{
		return console.players.values();
	}
	
	@Override
	public ProxiedPlayer getPlayer(String name)
	{
		return console.players.get(name.toLowerCase());
	}
	
	@Override
	public PluginManager getPluginManager()
	{
		return pluginManager;
	}
	
	@Override
	public File getPluginsFolder()
	{
		return new File("plugins");
	}
	
	public String getName() { return "BungeeCord"; }
	public String getVersion() { return null; }
	public String getTranslation(String name, Object... args) { return name; }
	/**
	 * Null even for a joined player, whereas BungeeCord finds online players by uuid.
	 */
	public ProxiedPlayer getPlayer(java.util.UUID uuid) { return null; }
	public Map<String, ServerInfo> getServers() { return null; }
	public ServerInfo getServerInfo(String name) { return null; }
	public ConfigurationAdapter getConfigurationAdapter() { return null; }
	public void setConfigurationAdapter(ConfigurationAdapter adapter) { }
	public ReconnectHandler getReconnectHandler() { return null; }
	public void setReconnectHandler(ReconnectHandler handler) { }
	public void stop() { }
	public void stop(String reason) { }
	public void registerChannel(String channel) { }
	public void unregisterChannel(String channel) { }
	public Collection<String> getChannels() { return null; }
	public String getGameVersion() { return null; }
	public int getProtocolVersion() { return 0; }
	public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { return null; }
	public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { return null; }
	public CommandSender getConsole() { return null; }
	public TaskScheduler getScheduler() { return null; }
	/**
	 * Stays 0 even after players join, unlike BungeeCord, where it counts the players online.
	 */
	public int getOnlineCount() { return 0; }
	public void broadcast(String message) { }
	public void broadcast(BaseComponent... message) { }
	public void broadcast(BaseComponent message) { }
	public Collection<String> getDisabledCommands() { return null; }
	public ProxyConfig getConfig() { return null; }
	public Collection<ProxiedPlayer> matchPlayer(String name) { return null; }
	public Title createTitle() { return null; }
	public Unsafe unsafe() { return null; }
}
