/*
 * Offers only string and int lookups; a load error leaves an empty config.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;

/**
 * Stand-in for Bukkit's YamlConfiguration: hands on to bungeecord-config, which reads the same
 * dotted paths.
 */
public class YamlConfiguration
{
	private Configuration cfg = new Configuration();
	
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration y = new YamlConfiguration();
		try
		{
			y.cfg = ConfigurationProvider.getProvider(net.md_5.bungee.config.YamlConfiguration.class).load(file);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return y;
	}
	
	public String getString(String path)
	{
		return cfg.getString(path, null);
	}
	
	public int getInt(String path)
	{
		return cfg.getInt(path);
	}
}
