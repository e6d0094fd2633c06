/*
 * Starts the plug-in on the BungeeCord proxy: onEnable builds the config handler, the MySQL access
 * and the utility once, registers the vote listener, and the getters hand these single instances
 * to the other classes.
 */
package main.java.de.avankziar.bungee.voteahoy;

import java.util.logging.Logger;

import main.java.de.avankziar.bungee.voteahoy.database.MysqlInterface;
import main.java.de.avankziar.bungee.voteahoy.database.YamlHandler;
import main.java.de.avankziar.bungee.voteahoy.listener.EVENTVote;

import net.md_5.bungee.api.plugin.Plugin;

public class VoteAhoy extends Plugin
{
	public static Logger log;
	private YamlHandler yamlHandler;
	private MysqlInterface mysqlInterface;
	private Utility utility;
	
	@Override
	public void onEnable()
	{
		log = getLogger();
		yamlHandler = new YamlHandler(this);
		// Must come after the YamlHandler line, since this constructor reads the mysql settings
		// through getYamlHandler().
		mysqlInterface = new MysqlInterface(this);
		utility = new Utility(this);
		getProxy().getPluginManager().registerListener(this, new EVENTVote(this));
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
