package org.bukkit;

/**
 * Stand-in for Bukkit's ChatColor: hands on to bungeecord-chat's ChatColor, which does the same.
 */
public enum ChatColor
{
	;
	
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate)
	{
		return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
	}
}
