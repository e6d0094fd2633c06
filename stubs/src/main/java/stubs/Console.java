/*
 * run reads lines until end or until input runs out, passing each vote line to the host as a Vote
 * stamped in Unix seconds.
 */
package stubs;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.function.Consumer;

import com.vexsoftware.votifier.model.Vote;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.entity.Player;

/**
 * Stand-in console of the stand-in hosts: keeps the online players, with offline-mode uuids, and
 * reads join NAME, quit NAME, vote NAME SERVICE and end. What a player is sent is printed as [NAME] text.
 */
public class Console<T>
{
	public final Map<String, T> players = new LinkedHashMap<>();
	private final Class<T> type;
	
	public Console(Class<T> type)
	{
		this.type = type;
	}
	
	public void run(Consumer<Vote> voter)
	{
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine())
		{
			String[] a = in.nextLine().trim().split(" +");
			if(a[0].equals("end"))
			{
				return;
			}
			else if(a[0].equals("join"))
			{
				players.put(a[1].toLowerCase(), player(a[1]));
			}
			else if(a[0].equals("quit"))
			{
				players.remove(a[1].toLowerCase());
			}
			else if(a[0].equals("vote"))
			{
				voter.accept(new Vote(a[2], a[1], "localhost", String.valueOf(System.currentTimeMillis()/1000)));
			}
		}
	}
	
	private T player(String name)
	{
		// This is the same uuid an offline-mode server derives from a name.
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:"+name).getBytes(StandardCharsets.UTF_8));
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) ->
		{
			switch(method.getName())
			{
			case "getName":
				return name;
			case "getUniqueId":
				return uuid;
			case "sendMessage":
				print(name, (BaseComponent) args[0]);
				return null;
			case "spigot":
				return new Player.Spigot()
				{
					@Override
					public void sendMessage(BaseComponent component)
					{
						print(name, component);
					}
				};
			default:
				return null;
			}
		}));
	}
	
	private static void print(String name, BaseComponent component)
	{
		System.out.println("["+name+"] "+ChatColor.stripColor(component.toPlainText()));
	}
}
