/*
 * Declares only three of Bukkit's server methods.
 */
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for Bukkit's server interface.
 */
public interface Server
{
	Collection<? extends Player> getOnlinePlayers();
	
	Player getPlayer(String name);
	
	PluginManager getPluginManager();
}
