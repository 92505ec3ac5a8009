/*
 * Mutable per-play state with public fields; only score has a helper, and addScore adds onto the
 * running total.
 */
package cn.lorrolix.match3.core.entity;

import java.util.ArrayList;

/**
 * The running state of a level being played: moves, score and the targets still open.
 */
public class LevelProgress {
	public int level;
	public String name;
	public int moveLimit;
	public int usedMoves;
	/**
	 * Stored apart from moveLimit and usedMoves; nothing here keeps the three in line.
	 */
	public int movesLeft;
	public int score;
	public ArrayList<LevelTarget> targets;
	/** Set when the level is won: the stars earned, the stars new to the player's record, and the rewards. */
	public int starNum;
	public int rewardStars;
	public int rewardCoins;
	public int rewardSavingCoins;
	/** Ads watched in this level for extra moves. */
	public int adWatchCount;

	public void addScore(int score) {
		// Adds rather than replaces, so a negative value lowers the score.
		this.score += score;
	}
}
