/*
 * Mutable holder of four raw strings with plain accessors. It does no parsing and holds no link to
 * the parsed values kept in LevelDataDefinition.
 */
package cn.lorrolix.match3.core.entity;

/**
 * The property strings of a level file as written, before parsing.
 */
public class LevelDataOriginalInfo {
	private String scores;
	private String chance;
	private String spawnChance;
	private String target;

	public String getScores() {
		return scores;
	}

	public void setScores(String scores) {
		this.scores = scores;
	}

	public String getChance() {
		return chance;
	}

	public void setChance(String chance) {
		this.chance = chance;
	}

	public String getSpawnChance() {
		return spawnChance;
	}

	public void setSpawnChance(String spawnChance) {
		this.spawnChance = spawnChance;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}
}
