/*
 * Builds the JDBC address and login from the mysql.* keys of config.yml and makes sure both tables
 * exist; the public methods each run one statement through query. Only the values are bound as ?
 * parameters; the column arguments are written into the SQL, so they must name existing columns.
 */
package main.java.de.avankziar.spigot.voteahoy.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import main.java.de.avankziar.spigot.voteahoy.VoteAhoy;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Keeps the player accounts with their vote counters, and every vote, in MySQL.
 */
public class MysqlInterface
{
	private String url;
	private String user;
	private String password;
	
	public MysqlInterface(VoteAhoy plugin)
	{
		YamlConfiguration cfg = plugin.getYamlHandler().get();
		url = "jdbc:mysql://"+cfg.getString("mysql.host")+":"+cfg.getInt("mysql.port")+"/"+cfg.getString("mysql.database");
		user = cfg.getString("mysql.user");
		password = cfg.getString("mysql.password");
		// player_uuid is the primary key, so each uuid has at most one account row.
		query("CREATE TABLE IF NOT EXISTS voteahoy_accounts (player_uuid char(36) PRIMARY KEY, player_name varchar(16),"
				+ " allvotes int, countvotes int, chainvotecurrently int, chainvotesmax int)");
		query("CREATE TABLE IF NOT EXISTS voteahoy_votes (player_uuid char(36), player_name varchar(16),"
				+ " votedate char(10), servicename varchar(64), exactdate char(19))");
	}
	
	/**
	 * Runs the statement with the values as parameters and returns the first column of the first row, if any.
	 */
	private Object query(String sql, Object... values)
	{
		try (Connection conn = DriverManager.getConnection(url, user, password);
				PreparedStatement ps = conn.prepareStatement(sql))
		{
			for (int i = 0; i < values.length; i++)
			{
				// JDBC counts parameters from 1, so values[0] fills the first ?.
				ps.setObject(i+1, values[i]);
			}
			if (!ps.execute())
			{
				return null;
			}
			ResultSet rs = ps.getResultSet();
			// Reads only column 1 of row 1; an empty result, like a SQL NULL value, yields null.
			return rs.next() ? rs.getObject(1) : null;
		}
		catch (SQLException e)
		{
			// Nothing is thrown on: writes fail with only this log line, and reads return null.
			VoteAhoy.log.severe("MySQL statement failed! Error: "+e.getMessage());
			e.printStackTrace();
			return null;
		}
	}
	
	public boolean hasAccount(String value, String column)
	{
		return query("SELECT 1 FROM voteahoy_accounts WHERE "+column+" = ?", value) != null;
	}
	
	public void createAccount(Player player)
	{
		query("INSERT INTO voteahoy_accounts VALUES (?, ?, 0, 0, 0, 0)", player.getUniqueId().toString(), player.getName());
	}
	
	public void createVote(String playeruuid, String playername, String date, String servicename, String exactdate)
	{
		query("INSERT INTO voteahoy_votes (player_uuid, player_name, votedate, servicename, exactdate) VALUES (?, ?, ?, ?, ?)",
				playeruuid, playername, date, servicename, exactdate);
	}
	
	public boolean existVote(String value, String column, String date, String servicename)
	{
		// True if the player, matched on the given column, already has a vote for this date and
		// service.
		return query("SELECT 1 FROM voteahoy_votes WHERE "+column+" = ? AND votedate = ? AND servicename = ?",
				value, date, servicename) != null;
	}
	
	public Object getDataI(String value, String wantedColumn, String column)
	{
		return query("SELECT "+wantedColumn+" FROM voteahoy_accounts WHERE "+column+" = ?", value);
	}
	
	public void updateDataI(String playeruuid, int value, String column)
	{
		// With no account for this uuid, nothing changes and no error is raised.
		query("UPDATE voteahoy_accounts SET "+column+" = ? WHERE player_uuid = ?", value, playeruuid);
	}
}
