/*
 * Keeps config.yml and language.yml from the plugin data folder in memory. The constructor first
 * copies the bundled defaults for any missing file, then loads both, and get and getL hand the
 * loaded Configuration objects to the rest of the plugin. The save methods write the in-memory
 * objects back to the same files, so changes made through get or getL are lost on reload unless
 * saved first. Failures are only logged and leave the field unchanged, which is null if the first
 * load fails.
 */
package main.java.de.avankziar.bungee.voteahoy.database;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import main.java.de.avankziar.bungee.voteahoy.VoteAhoy;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class YamlHandler
{
	private VoteAhoy plugin;
	private Configuration cfg;
	private Configuration lgg;
	public YamlHandler(VoteAhoy plugin)
	{
		this.plugin = plugin;
		mkdir();
		// mkdir must run first so that loadYaml finds both files on a first start.
		loadYaml();
	}

	public void loadYaml()
	{
		try
		{
			VoteAhoy.log.info("Load config.yml...");
			// Loading replaces cfg with a new object, so references taken earlier from get keep
			// the old values.
			cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(new File(plugin.getDataFolder(), "config.yml"));
		}
		catch (IOException e)
		{
			VoteAhoy.log.severe("Could not load the config file! You need to regenerate the config! Error: "+e.getMessage());
			e.printStackTrace();
		}
		try
		{
			VoteAhoy.log.info("Load language.yml...");
			lgg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(new File(plugin.getDataFolder(), "language.yml"));
		}
		catch (IOException e)
		{
			VoteAhoy.log.severe("Could not load the language file! You need to regenerate the language! Error: "+e.getMessage());
			e.printStackTrace();
		}
	}
	
	public void saveConfig()
	{
		try 
		{
			VoteAhoy.log.info("Save config.yml...");
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg,
					new File(plugin.getDataFolder(), "config.yml"));
		}
		catch (IOException e)
		{
			VoteAhoy.log.severe("Could not save the config.yml! Error: "+e.getMessage());
			e.printStackTrace();
		}
	}
	
	public void saveLanguage()
	{
		try 
		{
			VoteAhoy.log.info("Save language.yml...");
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(lgg,
					new File(plugin.getDataFolder(), "language.yml"));
		}
		catch (IOException e)
		{
			VoteAhoy.log.severe("Could not save the language.yml! Error: "+e.getMessage());
			e.printStackTrace();
		}
	}
	
	public void mkdir()
	{
		// The folder must exist before Files.copy can create files in it.
		if (!plugin.getDataFolder().exists())
		{
			plugin.getDataFolder().mkdir();
		}
		File c = new File(plugin.getDataFolder(), "config.yml");
		// Only a missing file is copied; an existing file, edited or not, is never overwritten.
		if (!c.exists())
		{
			try (InputStream in = plugin.getResourceAsStream("config.yml"))
			{
				VoteAhoy.log.info("Create config.yml...");
				Files.copy(in, c.toPath());
			} 
			catch (IOException e)
			{
				VoteAhoy.log.severe("Cant create config.yml! Error: "+e.getMessage());
				e.printStackTrace();
			}
		}
		File l = new File(plugin.getDataFolder(), "language.yml");
		if (!l.exists())
		{
			try (InputStream in = plugin.getResourceAsStream("language.yml"))
			{
				VoteAhoy.log.info("Create language.yml...");
				Files.copy(in, l.toPath());
			} 
			catch (IOException e)
			{
				VoteAhoy.log.severe("Cant create language.yml! Error: "+e.getMessage());
				e.printStackTrace();
			}
		}
	}
	
	public Configuration get()
	{
		return cfg;
	}
	
	public Configuration getL()
	{
		return lgg;
	}
}
