/*
 * Immutable cell coordinates, set once in the constructor.
 */
package cn.lorrolix.match3.core.entity;

/**
 * An "END" point of the points layer.
 */
public class EndPoint {
	public final int x;
	public final int y;

	public EndPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
