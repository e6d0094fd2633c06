package com.vexsoftware.votifier.bungee.events;

import com.vexsoftware.votifier.model.Vote;

import net.md_5.bungee.api.plugin.Event;

/**
 * Stand-in for Votifier's BungeeCord event, fired for each vote.
 */
public class VotifierEvent extends Event
{
	private final Vote vote;
	
	public VotifierEvent(Vote vote)
	{
		this.vote = vote;
	}
	
	public Vote getVote()
	{
		return vote;
	}
}
