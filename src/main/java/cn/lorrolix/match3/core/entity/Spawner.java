/*
 * Spawn cell with a fixed position and fixed codes. spawnCount is the only mutable field; it
 * starts at 0 and is left for callers to count.
 */
package cn.lorrolix.match3.core.entity;

/**
 * A cell new elements drop in from; elements and magics are the codes it spawns, or null for
 * random ones.
 */
public class Spawner {
	public final int x;
	public final int y;
	public final String elements;
	public final String magics;
	public int spawnCount;

	public Spawner(int x, int y, String elements, String magics) {
		this.x = x;
		this.y = y;
		this.elements = elements;
		this.magics = magics;
	}
}
