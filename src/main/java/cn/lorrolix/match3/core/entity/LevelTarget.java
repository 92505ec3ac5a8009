/*
 * Mutable goal record. Its three fields are set in the constructor and may change later, and
 * currentValue starts at 0.
 */
package cn.lorrolix.match3.core.entity;

/**
 * One goal of a level: collect count of type. id runs from 1 in the order the level file lists
 * the targets.
 */
public class LevelTarget {
	public int id;
	public String type;
	public int count;
	/** How much of count is done; count or more marks the target met (a bought pass). */
	public int currentValue;

	public LevelTarget(int id, String type, int count) {
		this.id = id;
		this.type = type;
		this.count = count;
	}
}
