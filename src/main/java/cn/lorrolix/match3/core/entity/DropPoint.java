/*
 * Mutable coordinate pair with no constructor, so both fields start at 0 until set.
 */
package cn.lorrolix.match3.core.entity;

/**
 * The cell an element falls from.
 */
public class DropPoint {
	public int x;
	public int y;
}
