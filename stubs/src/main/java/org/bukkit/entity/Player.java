/*
 * spigot().sendMessage throws here, unlike Spigot, which sends the message; the console's players
 * override it.
 */
package org.bukkit.entity;

import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

/**
 * Stand-in for Bukkit's player interface.
 */
public interface Player
{
	UUID getUniqueId();
	
	String getName();
	
	Spigot spigot();
	
	class Spigot
	{
		public void sendMessage(BaseComponent component)
		{
			throw new UnsupportedOperationException("Not supported yet.");
		}
	}
}
