/*
 * A single public field, null until set.
 */
package cn.lorrolix.match3.core.entity;

/**
 * View model of a level; header holds the board's spawners.
 */
public class LevelInfo {
	public app.level.PathPoints header;
}
