/*
 * Immutable cell position in a drop chain, with a flag fixed at construction; a node holds no link
 * to its neighbours.
 */
package cn.lorrolix.match3.core.entity;

/**
 * One cell of a drop chain; portal marks a cell reached through a drop portal.
 */
public class DropNode {
	public final int x;
	public final int y;
	public final boolean portal;

	public DropNode(int x, int y, boolean portal) {
		this.x = x;
		this.y = y;
		this.portal = portal;
	}
}
