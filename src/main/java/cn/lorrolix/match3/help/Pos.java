/*
 * Immutable cell position with a debug string, e.g. column 2, row 3 prints Pos{2,3}. It does not
 * override equals or hashCode, so two equal positions act as different map keys.
 */
package cn.lorrolix.match3.help;

/**
 * A board cell of a help step: column and row, row 0 at the bottom.
 */
public class Pos {
	private final int posX;
	private final int posY;

	public Pos(int posX, int posY) {
		this.posX = posX;
		this.posY = posY;
	}

	public int getPosX() {
		return posX;
	}

	public int getPosY() {
		return posY;
	}

	@Override
	public String toString() {
		return "Pos{" + posX + "," + posY + "}";
	}
}
