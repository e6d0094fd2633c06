/*
 * Records a vote, announces it to every player on the proxy, and keeps each voter's streak and
 * total counters in the database. EVENTVote calls votingPlayer for voters it can match to an
 * account and votingUnknow for names it cannot. All dates are "dd-MM-yyyy" strings in the system
 * default time zone, and the same strings are passed to the database as the day of a vote. Message
 * texts come from language.yml under a prefix read from config.yml once at construction, so the
 * YamlHandler must already be loaded.
 */
package main.java.de.avankziar.bungee.voteahoy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class Utility
{
	private VoteAhoy plugin;
	private String lang;
	
	public Utility(VoteAhoy plugin)
	{
		this.plugin = plugin;
		// Prefix for every language key: a config value "en" turns "voting.msg01" into
		// "en.voting.msg01". A change to the language in config.yml takes effect only with a new
		// Utility.
		this.lang = plugin.getYamlHandler().get().getString("language")+".";
	}
	
	/**
	 * Turns the '&' colour codes of the message text into section-sign codes that the client renders.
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
	 * If parsing fails, the Calendar keeps the current moment, so the result is counted from
	 * today. Calendar rolls over months and years, so the first of a month with -1 gives the last
	 * day of the month before.
	 */
	public String addingDaysToDate(String date, int days)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");  
        Calendar c = Calendar.getInstance();  
        try
        {  
            c.setTime(sdf.parse(date));
        }
        catch (ParseException e)
        {  
            e.printStackTrace();  
        }  
        c.add(Calendar.DATE, days);  
        return sdf.format(c.getTime());
	}
	
	public void sendMsg(ProxiedPlayer p, String text)
	{
		p.sendMessage(tc(tl(text)));
	}
	
	public void votingPlayer(String playeruuid, String playername, String date, String exactdate, String servername)
	{
		// The vote row is written before the loop, so the existVote check below is true for the
		// voter. Only the other players who have not voted today on this service get the extra
		// message.
		plugin.getMysqlInterface().createVote(playeruuid, playername, date, servername, exactdate);
		for(ProxiedPlayer pp : plugin.getProxy().getPlayers())
		{
			sendMsg(pp, plugin.getYamlHandler().getL().getString(lang+"votingplayer.msg01").replaceAll("%playername%", playername));
			if(!plugin.getMysqlInterface().existVote(pp.getUniqueId().toString(), "player_uuid", date, servername))
			{
				sendMsg(pp, plugin.getYamlHandler().getL().getString(lang+"voting.msg01"));
			}
		}
		// Yesterday is counted from the current day, not from the date argument.
		String lastdate = addingDaysToDate(getDate(), -1);
		int allvote = (int) plugin.getMysqlInterface().getDataI(playeruuid, "allvotes", "player_uuid")+1;
		int chain = 1;
		int chainmax = (int) plugin.getMysqlInterface().getDataI(playeruuid, "chainvotesmax", "player_uuid");
		int countvotes = (int) plugin.getMysqlInterface().getDataI(playeruuid, "countvotes", "player_uuid")+1;
		// Streak example: chainvotecurrently 4 plus a vote yesterday on the same service gives
		// chain 5, which also raises chainvotesmax from 3 to 5. Without yesterday's vote the
		// streak restarts at 1.
		if(plugin.getMysqlInterface().existVote(playeruuid, "player_uuid", lastdate, servername))
		{
			chain = (int) plugin.getMysqlInterface().getDataI(playeruuid, "chainvotecurrently", "player_uuid")+1;
		}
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
		for(ProxiedPlayer pp : plugin.getProxy().getPlayers())
		{
			if(playername != null)
			{
				sendMsg(pp, plugin.getYamlHandler().getL().getString(lang+"votingplayer.msg01").replace("%playername%", playername));
			}
			else
			{
				// Only reached when playername is null. Nothing is written to the database for an
				// unmatched voter.
				sendMsg(pp, plugin.getYamlHandler().getL().getString(lang+"votingunknow.msg01").replace("%p%", String.valueOf(playername)));
			}
			if(!plugin.getMysqlInterface().existVote(pp.getUniqueId().toString(), "player_uuid", date, servername))
			{
				sendMsg(pp, plugin.getYamlHandler().getL().getString(lang+"voting.msg01"));
			}
		}
	}
}
