/*
 * Reacts to each Votifier vote by looking up the voter by name among the players online on the
 * proxy. At most one counted vote per player, day and service is kept, because existVote is
 * checked before the hand-off to Utility. An online player gets an account created if needed. An
 * offline name is matched against stored accounts by player_name, and a name with no account only
 * triggers the broadcast in votingUnknow, with no database write.
 */
package main.java.de.avankziar.bungee.voteahoy.listener;

import com.vexsoftware.votifier.bungee.events.VotifierEvent;
import com.vexsoftware.votifier.model.Vote;

import main.java.de.avankziar.bungee.voteahoy.VoteAhoy;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Event;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class EVENTVote extends Event implements Listener
{
	private VoteAhoy plugin;
	public EVENTVote(VoteAhoy plugin)
	{
		this.plugin = plugin;
	}
	
	@EventHandler
    public void onVote(VotifierEvent event)
	{
    	final Vote vote = event.getVote();
    	ProxiedPlayer player = BungeeCord.getInstance().getPlayer(vote.getUsername());
    	String date = plugin.getUtility().getDate();
		String exactdate = plugin.getUtility().getDateExact();
		String servername = vote.getServiceName();
		// Logged for every incoming vote, including ones later dropped as duplicates.
		VoteAhoy.log.info("ServiceName: "+vote.getServiceName()+" | "
				+ "Adresse: "+vote.getAddress()+" | "
				+ "Username: "+vote.getUsername()+" | "
				+ "TimeStamp: "+vote.getTimeStamp());
    	if(player != null)
    	{ 
    		String playeruuid = player.getUniqueId().toString();
    		String playername = player.getName();
    		if(!plugin.getMysqlInterface().hasAccount(playeruuid, "player_uuid"))
    		{
    			plugin.getMysqlInterface().createAccount(player);
    		}
    		// A second vote from the same service on the same day stops here, before any message
    		// or counter update.
    		if(plugin.getMysqlInterface().existVote(playeruuid, "player_uuid", date, vote.getServiceName()))
    		{
    			return;
    		}
    		plugin.getUtility().votingPlayer(playeruuid, playername, date, exactdate, servername);
    		return;
    	}
    	else
    	{
    		String playername = vote.getUsername();
    		String playeruuid = "";
    		if(plugin.getMysqlInterface().hasAccount(playername, "player_name"))
    		{
    			// getDataI returns the stored player_uuid column for that name, cast to a String.
    			playeruuid = (String) plugin.getMysqlInterface().getDataI(playername, "player_uuid", "player_name");
    			if(plugin.getMysqlInterface().existVote(playeruuid, "player_uuid", date, servername))
    			{
    				return;
    			}
    			plugin.getUtility().votingPlayer(playeruuid, playername, date, exactdate, servername);
    			return;
    		}
    		plugin.getUtility().votingUnknow(playername, date, exactdate, servername);
    	}
    }
}
