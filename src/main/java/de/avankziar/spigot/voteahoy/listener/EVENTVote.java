/*
 * Handles each incoming Votifier vote: it logs the vote, resolves the voter to a stored UUID and
 * hands it to the utility for processing. An online player is used directly and gets an account
 * created if needed. An offline name is looked up among stored accounts. A vote already recorded
 * for the same UUID, date and service is ignored.
 */
package main.java.de.avankziar.spigot.voteahoy.listener;

import com.vexsoftware.votifier.model.VotifierEvent;
import com.vexsoftware.votifier.model.Vote;

import main.java.de.avankziar.spigot.voteahoy.VoteAhoy;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class EVENTVote implements Listener
{
    private VoteAhoy plugin;

    public EVENTVote(VoteAhoy plugin) 
    {
    	this.plugin = plugin; 
    }
    
    @EventHandler
    public void onVote(VotifierEvent event) 
    {
    	Vote vote = event.getVote();
		// getPlayer returns null when no online player has that name, which selects the offline
		// branch below.
		Player player = plugin.getServer().getPlayer(vote.getUsername());
		String date = plugin.getUtility().getDate();
		String exactdate = plugin.getUtility().getDateExact();
		String servername = vote.getServiceName();
		VoteAhoy.log.info("ServiceName: " + servername + " | Adresse: " + vote.getAddress()+ " | Username: " + vote.getUsername()+ " | TimeStamp: " + vote.getTimeStamp());
		if (player != null)
		{
			String playeruuid = player.getUniqueId().toString();
			String playername = player.getName();
			// The account must exist before the duplicate check and votingPlayer use this UUID.
			if(!plugin.getMysqlInterface().hasAccount(playeruuid, "player_uuid")) 
			{
				plugin.getMysqlInterface().createAccount(player);
			}
			// Allows one counted vote per player, date and service; repeats return without
			// processing.
			if(plugin.getMysqlInterface().existVote(playeruuid, "player_uuid", date, vote.getServiceName()))
			{
				return;
			}
			plugin.getUtility().votingPlayer(playeruuid, playername, date, exactdate, servername);
		} else {
			String playername = vote.getUsername();
			String playeruuid = "";
			if (plugin.getMysqlInterface().hasAccount(playername, "player_name"))
			{
				// Offline voters are matched by stored name to recover their UUID.
				playeruuid = (String) plugin.getMysqlInterface().getDataI(playername,"player_uuid","player_name");
				if(plugin.getMysqlInterface().existVote(playeruuid, "player_uuid", date, servername))
				{
					return;
				}
				plugin.getUtility().votingPlayer(playeruuid, playername,date, exactdate, servername);
				return;
			}
			// Names with no stored account go to votingUnknow, keyed by name alone.
			plugin.getUtility().votingUnknow(playername, date, exactdate, servername);
		}
    }
}
