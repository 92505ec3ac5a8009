/*
 * Mutable record with no parsing of its own; the three ints stay 0 until set.
 */
package cn.lorrolix.match3.core.entity;

/**
 * The saved record of a passed level: stars won and the pass time, stored as "stars|passTime".
 */
public class LevelData {
	public int levelId;
	public int stars;
	public int passTime;
}
