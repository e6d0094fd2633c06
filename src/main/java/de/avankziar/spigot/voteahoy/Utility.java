/*
 * Does the same vote handling as the proxy version, for a single Bukkit server. It stores a vote,
 * announces it to the players online on this server, and updates the voter's streak, best streak,
 * total and count columns. Dates are "dd-MM-yyyy" strings in the default time zone and serve as
 * the day key for existVote. The language prefix is read from config.yml when the object is built,
 * so the YamlHandler has to be loaded before it.
 */
package main.java.de.avankziar.spigot.voteahoy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Utility
{
	private VoteAhoy plugin;
	private String lang;
	
	public Utility(VoteAhoy plugin)
	{
		this.plugin = plugin;
		this.lang = plugin.getYamlHandler().get().getString("language")+".";
	}
	
	/**
	 * Turns '&' colour codes into the section-sign codes Bukkit renders; sendMsg applies this
	 * before tc wraps the text for the Spigot chat API.
	 */
	public String tl(String text)
	{
			return ChatColor.translateAlternateColorCodes('&', text);
	}
	
	public TextComponent tc(String s)
	{
		return new TextComponent(s);
	}
	
	public String getDate()
	{
		return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
	}
	
	public String getDateExact()
	{
		return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
	}
	
	/**
	 * An unparseable date leaves the Calendar at the current time, so days are added to today.
	 * Month and year boundaries are handled by Calendar.add.
	 */
	public String addingDaysToDate(String date, int days)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");  
        Calendar c = Calendar.getInstance();  
        try{   
            c.setTime(sdf.parse(date));
        }
        catch (ParseException e)
        {  
            e.printStackTrace();  
        }  
        c.add(Calendar.DATE, days);  
        return sdf.format(c.getTime());
	}
	
	public void sendMsg(Player p, String text)
	{
		p.spigot().sendMessage(tc(tl(text)));
	}
	
	public void votingPlayer(String playeruuid, String playername, String date, String exactdate, String servername)
	{
		// Writing the vote first means the voter passes the existVote check below and is not asked
		// again.
		plugin.getMysqlInterface().createVote(playeruuid, playername, date, servername, exactdate);
		for(Player pp : plugin.getServer().getOnlinePlayers())
		{
			sendMsg(pp, plugin.getYamlHandler().getL().getString(lang+"votingplayer.msg01").replaceAll("%playername%", playername));
			if(!plugin.getMysqlInterface().existVote(pp.getUniqueId().toString(), "player_uuid", date, servername))
			{
				sendMsg(pp, plugin.getYamlHandler().getL().getString(lang+"voting.msg01"));
			}
		}
		String lastdate = addingDaysToDate(getDate(), -1);
		// allvotes and countvotes both rise by one per call. chain is 1 unless a vote for
		// yesterday, counted from the current day, exists for this service; then it is
		// chainvotecurrently plus 1, so 2 becomes 3.
		int allvote = (int) plugin.getMysqlInterface().getDataI(playeruuid, "allvotes", "player_uuid")+1;
		int chain = 1;
		int chainmax = (int) plugin.getMysqlInterface().getDataI(playeruuid, "chainvotesmax", "player_uuid");
		int countvotes = (int) plugin.getMysqlInterface().getDataI(playeruuid, "countvotes", "player_uuid")+1;
		if(plugin.getMysqlInterface().existVote(playeruuid, "player_uuid", lastdate, servername))
		{
			chain = (int) plugin.getMysqlInterface().getDataI(playeruuid, "chainvotecurrently", "player_uuid")+1;
		}
		// chainvotesmax only ever grows, tracking the longest streak seen.
		if(chain>chainmax)
		{
			chainmax = chain;
		}
		plugin.getMysqlInterface().updateDataI(playeruuid, chain, "chainvotecurrently");
		plugin.getMysqlInterface().updateDataI(playeruuid, chainmax, "chainvotesmax");
		plugin.getMysqlInterface().updateDataI(playeruuid, allvote, "allvotes");
		plugin.getMysqlInterface().updateDataI(playeruuid, countvotes, "countvotes");
	}
	
	public void votingUnknow(String playername, String date, String exactdate, String servername)
	{
		for(Player pp : plugin.getServer().getOnlinePlayers())
		{
			if(playername != null)
			{
				sendMsg(pp, plugin.getYamlHandler().getL().getString(lang+"votingplayer.msg01").replace("%playername%", playername));
			}
			else
			{
				// This branch runs only when playername is null.
				sendMsg(pp, plugin.getYamlHandler().getL().getString(lang+"votingunknow.msg01").replace("%p%", String.valueOf(playername)));
			}
			if(!plugin.getMysqlInterface().existVote(pp.getUniqueId().toString(), "player_uuid", date, servername))
			{
				sendMsg(pp, plugin.getYamlHandler().getL().getString(lang+"voting.msg01"));
			}
		}
	}
}
