/*
 * Immutable start point with its seed codes kept as the raw strings given at construction; nothing
 * here splits or checks them.
 */
package cn.lorrolix.match3.core.entity;

/**
 * A "START" point of the points layer with the seed element and magic it gives, either may be
 * null.
 */
public class HelpDialog {
	public final int x;
	public final int y;
	public final String seeds;
	public final String seedMagics;

	public HelpDialog(int x, int y, String seeds, String seedMagics) {
		this.x = x;
		this.y = y;
		this.seeds = seeds;
		this.seedMagics = seedMagics;
	}
}
