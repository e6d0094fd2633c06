/*
 * The constructor first ensures the data folder and both default files exist and then parses them,
 * so get and getL return loaded configurations as soon as the object exists. loadYaml can be
 * called again to replace both with the current file contents.
 */
package main.java.de.avankziar.spigot.voteahoy.database;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import main.java.de.avankziar.spigot.voteahoy.VoteAhoy;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Bukkit copy of the proxy's YamlHandler: holds config.yml and language.yml from the plugin data folder.
 */
public class YamlHandler
{
	private VoteAhoy plugin;
	private YamlConfiguration cfg;
	private YamlConfiguration lgg;
	public YamlHandler(VoteAhoy plugin)
	{
		this.plugin = plugin;
		mkdir();
		loadYaml();
	}
	
	public void loadYaml()
	{
		VoteAhoy.log.info("Load config.yml...");
		cfg = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "config.yml"));
		VoteAhoy.log.info("Load language.yml...");
		lgg = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "language.yml"));
	}
	
	/**
	 * Creates the data folder and copies the bundled defaults, never over a file that exists.
	 */
	public void mkdir()
	{
		if (!plugin.getDataFolder().exists())
		{
			// Makes only this one folder level; the parent folder must already exist.
			plugin.getDataFolder().mkdir();
		}
		for (String name : new String[] {"config.yml", "language.yml"})
		{
			File f = new File(plugin.getDataFolder(), name);
			if (!f.exists())
			{
				try (InputStream in = plugin.getResource(name))
				{
					VoteAhoy.log.info("Create "+name+"...");
					// The exists check keeps an edited file; Files.copy without options would also
					// refuse to replace one.
					Files.copy(in, f.toPath());
				} 
				catch (IOException e)
				{
					VoteAhoy.log.severe("Cant create "+name+"! Error: "+e.getMessage());
					e.printStackTrace();
				}
			}
		}
	}
	
	public YamlConfiguration get()
	{
		return cfg;
	}
	
	public YamlConfiguration getL()
	{
		return lgg;
	}
}
