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
	public int movesLeft;
	public int score;
	public ArrayList targets;

	public void addScore(int score) {
		this.score += score;
	}
}
