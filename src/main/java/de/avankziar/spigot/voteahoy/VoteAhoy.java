/*
 * Starts the plug-in on a Bukkit server: onEnable creates the config, database and utility objects
 * in a fixed order and registers the vote listener.
 */
package main.java.de.avankziar.spigot.voteahoy;

import java.util.logging.Logger;

import main.java.de.avankziar.spigot.voteahoy.database.MysqlInterface;
import main.java.de.avankziar.spigot.voteahoy.database.YamlHandler;
import main.java.de.avankziar.spigot.voteahoy.listener.EVENTVote;

import org.bukkit.plugin.java.JavaPlugin;

public class VoteAhoy extends JavaPlugin
{
	public static Logger log;
	private YamlHandler yamlHandler;
	private MysqlInterface mysqlInterface;
	private Utility utility;
	
	@Override
	public void onEnable()
	{
		// Set first, as YamlHandler logs through this static field; MysqlInterface in turn reads
		// the config from yamlHandler.
		log = getLogger();
		yamlHandler = new YamlHandler(this);
		mysqlInterface = new MysqlInterface(this);
		utility = new Utility(this);
		getServer().getPluginManager().registerEvents(new EVENTVote(this), this);
	}
	
	public YamlHandler getYamlHandler()
	{
		return yamlHandler;
	}
	
	public MysqlInterface getMysqlInterface()
	{
		return mysqlInterface;
	}
	
	public Utility getUtility()
	{
		return utility;
	}
}
