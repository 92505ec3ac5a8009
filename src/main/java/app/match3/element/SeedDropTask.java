/*
 * A Runnable that places one seed from a generator's batch. It moves the seed to the stored
 * position, adds it to the screen's element layer, and records it in the board state at the seed's
 * own cell.
 */
package app.match3.element;

import java.util.List;

import app.board.Element;

public final class SeedDropTask implements Runnable {
	public final SeedGenerator generator;
	public final Element seed;
	public final float x;
	public final float y;
	public final int index;
	public final List<Element> seeds;

	public SeedDropTask(SeedGenerator generator, Element seed, float x, float y, int index, List<Element> seeds) {
		this.generator = generator;
		this.seed = seed;
		this.x = x;
		this.y = y;
		this.index = index;
		this.seeds = seeds;
	}

	@Override
	public final void run() {
		seed.setPosition(this.x, this.y);
		generator.screen.elementLayer.addElement(seed);
		generator.screen.state.setElement(seed.column, seed.row, seed);
		// the last seed of the batch recharges the generator
		int lastIndex = this.seeds.size() - 1;
		if (index == lastIndex) {
			generator.remainingHits = 3;
		}
	}
}
