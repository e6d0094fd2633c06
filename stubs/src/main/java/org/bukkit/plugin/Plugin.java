package org.bukkit.plugin;

/**
 * Stand-in for Bukkit's plug-in interface.
 */
public interface Plugin
{
}
