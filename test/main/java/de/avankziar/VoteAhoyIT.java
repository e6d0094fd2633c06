/*
 * Runs each test once per host class; setUp drops both tables and puts the jar in a new temporary
 * plugins folder, start runs one whole host process there on the given console lines, and the
 * helpers read back output and rows. Files and rows persist between start calls within a test.
 */
package main.java.de.avankziar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

import net.md_5.bungee.BungeeCord;

/**
 * Starts each stand-in host on target/VoteAhoy.jar in its own process, types console lines and
 * checks what the players were sent and what MariaDB holds.
 */
@RunWith(Parameterized.class)
public class VoteAhoyIT
{
	@Parameters(name = "{0}")
	public static Object[] hosts()
	{
		return new Object[] {"net.md_5.bungee.BungeeCord", "org.bukkit.craftbukkit.CraftServer"};
	}
	
	@Parameter
	public String host;
	
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	
	private Connection db;
	
	@Before
	public void setUp() throws Exception
	{
		db = DriverManager.getConnection("jdbc:mysql://localhost:3306/voteahoy", "voteahoy", "voteahoy");
		sql("DROP TABLE IF EXISTS voteahoy_accounts, voteahoy_votes");
		Files.copy(Path.of("target/VoteAhoy.jar"), dir.newFolder("plugins").toPath().resolve("VoteAhoy.jar"));
	}
	
	private String start(String... lines) throws Exception
	{
		// The classpath is where BungeeCord was loaded from, so both host classes must be found
		// there too.
		Process p = new ProcessBuilder(System.getProperty("java.home")+"/bin/java", "-cp",
				BungeeCord.class.getProtectionDomain().getCodeSource().getLocation().getPath(), host)
				.directory(dir.getRoot()).redirectErrorStream(true).start();
		p.getOutputStream().write(String.join("\n", lines).getBytes());
		// Closing stdin ends the console loop without an end line, so the process exits after the
		// last line.
		p.getOutputStream().close();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(out, 0, p.waitFor());
		// stderr is merged in, so any logged SEVERE line or printed exception fails the test.
		assertFalse(out, out.contains("SEVERE") || out.contains("Exception"));
		return out;
	}
	
	private String sql(String query, Object... values) throws SQLException
	{
		PreparedStatement ps = db.prepareStatement(query);
		for (int i = 0; i < values.length; i++)
		{
			ps.setObject(i+1, values[i]);
		}
		ps.execute();
		ResultSet rs = ps.getResultSet();
		return rs != null && rs.next() ? rs.getString(1) : null;
	}
	
	private String counters() throws SQLException
	{
		return sql("SELECT CONCAT_WS(' ', allvotes, countvotes, chainvotecurrently, chainvotesmax)"
				+ " FROM voteahoy_accounts WHERE player_name = ?", "Alice");
	}
	
	private static int count(String out, String text)
	{
		// limit -1 keeps a trailing empty piece and [ is escaped for the regex; e.g. x] A has
		// voted y] A has voted splits into 3 pieces, giving 2.
		return out.split(text.replace("[", "\\["), -1).length-1;
	}
	
	private static String day(int days)
	{
		// Uses dd-MM-yyyy as stored in votedate, shifted by whole days in local time; day(-1) is
		// yesterday.
		return new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis()+days*86400000L));
	}
	
	@Test
	public void startCreatesFilesAndTablesAndKeepsEditedConfig() throws Exception
	{
		start();
		Path config = dir.getRoot().toPath().resolve("plugins/VoteAhoy/config.yml");
		assertTrue(Files.exists(config.resolveSibling("language.yml")));
		assertEquals("0", sql("SELECT (SELECT COUNT(*) FROM voteahoy_accounts)+(SELECT COUNT(*) FROM voteahoy_votes)"));
		// The second start must keep this edited file instead of copying the default over it.
		Files.writeString(config, "# edited\n"+Files.readString(config));
		start();
		assertTrue(Files.readString(config).startsWith("# edited"));
	}
	
	@Test
	public void onlineVoterIsAnnouncedOthersRemindedAndCounted() throws Exception
	{
		String out = start("join Alice", "join Bob", "vote Alice siteA");
		// The announcement reaches both players, while the reminder goes only to Bob, who has not
		// voted.
		assertEquals(out, 2, count(out, "] Alice has voted"));
		assertEquals(out, 0, count(out, "[Alice] You have not"));
		assertEquals(out, 1, count(out, "[Bob] You have not"));
		assertEquals("1 1 1 1", counters());
		assertEquals("1", sql("SELECT COUNT(*) FROM voteahoy_votes WHERE votedate = ? AND servicename = ?", day(0), "siteA"));
	}
	
	@Test
	public void sameServiceSameDayCountsOnce() throws Exception
	{
		String out = start("join Alice", "vote Alice siteA", "vote Alice siteA", "vote Alice siteB");
		assertEquals(out, 2, count(out, "[Alice] Alice has voted"));
		// The repeat siteA vote is ignored and siteB counts, giving 2 votes; with no vote the day
		// before, the chain stays 1.
		assertEquals("2 2 1 1", counters());
	}
	
	@Test
	public void offlineVoterIsCreditedToStoredAccount() throws Exception
	{
		String out = start("join Alice", "join Bob", "vote Alice siteA", "quit Alice", "vote Alice siteC", "vote Alice siteC");
		assertEquals(out, 2, count(out, "[Bob] Alice has voted"));
		assertEquals("2 2 1 1", counters());
		assertEquals("1", sql("SELECT COUNT(*) FROM voteahoy_votes JOIN voteahoy_accounts USING (player_uuid)"
				+ " WHERE servicename = ?", "siteC"));
	}
	
	@Test
	public void unknownNameIsOnlyAnnounced() throws Exception
	{
		String out = start("join Bob", "vote Nobody siteA");
		assertEquals(out, 1, count(out, "[Bob] Nobody has voted"));
		assertEquals("0", sql("SELECT (SELECT COUNT(*) FROM voteahoy_accounts)+(SELECT COUNT(*) FROM voteahoy_votes)"));
	}
	
	@Test
	public void chainGoesOnAfterYesterdaysVoteElseStartsAgain() throws Exception
	{
		start();
		sql("INSERT INTO voteahoy_accounts VALUES (?, ?, 5, 5, 3, 3)", "alice-uuid", "Alice");
		sql("INSERT INTO voteahoy_votes (player_uuid, servicename, votedate) VALUES (?, ?, ?)", "alice-uuid", "siteA", day(-1));
		start("vote Alice siteA");
		// A siteA vote yesterday continues the chain: 3 to 4, best 3 to 4, totals 5 to 6.
		assertEquals("6 6 4 4", counters());
		start("vote Alice siteB");
		// Yesterday's row is siteA only, so the siteB vote restarts the chain at 1 while the best
		// stays 4.
		assertEquals("7 7 1 4", counters());
	}
}
