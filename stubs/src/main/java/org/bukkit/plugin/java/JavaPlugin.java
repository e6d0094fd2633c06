/*
 * init must run before onEnable, since getLogger and getDataFolder read what it sets.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's JavaPlugin; the stand-in server hands in the server and data folder.
 */
public abstract class JavaPlugin implements Plugin
{
	private Server server;
	private File dataFolder;
	
	public final void init(Server server, File dataFolder)
	{
		this.server = server;
		this.dataFolder = dataFolder;
	}
	
	public Server getServer()
	{
		return server;
	}
	
	public File getDataFolder()
	{
		return dataFolder;
	}
	
	public InputStream getResource(String filename)
	{
		return getClass().getClassLoader().getResourceAsStream(filename);
	}
	
	public Logger getLogger()
	{
		return Logger.getLogger(dataFolder.getName());
	}
	
	public void onEnable()
	{
	}
}
