/*
 * Implements a fixed generator that reads its seeds and seedMagics layer values from the level at
 * its cell and keeps them in layerValues. Each hit through refreshVisual lowers remainingHits,
 * with a floor of 0. It then plays the hit sound, followed by the active effect, or by an endless
 * squash pulse once it reaches 0. explodeAll drops it straight to 0, and SeedDropTask resets it to
 * 3 after a batch.
 */
package app.match3.element;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.HashMap;

import app.board.Element;
import app.game.view.BoardView;
import element.view.GeneratorView;
import effects.EffectPlayer;
import app.util.SoundPlayer;

public final class SeedGenerator extends Element {

	/**
	 * Hits left before the generator is spent; 3 on creation and kept from going below 0 by
	 * refreshVisual.
	 */
	public int remainingHits = 3;
	public String seeds;
	public String seedMagics;
	public HashMap layerValues = new HashMap();

	public SeedGenerator(int column, int row, ElementType type) {
		super(column, row, type);
	}

	@Override
	public void initView() {
		view = new GeneratorView(this);
	}

	@Override
	public boolean isSpecial() {
		return true;
	}

	@Override
	public boolean canFall() {
		return false;
	}

	@Override
	public boolean canSwap() {
		return false;
	}

	@Override
	public void onUpdate() {
		SoundPlayer.play("game/sound.divider.hit");
	}

	@Override
	public void onRefresh() {
		if (remainingHits == 0) {
			// The pulse scales to 1.05 wide and 0.95 high, then back to 1, taking 0.1 seconds each
			// way, with no end.
			addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.05f, 0.95f, 0.1f),
					Actions.scaleTo(1f, 1f, 0.1f))));
		} else {
			EffectPlayer.runAction(this, "action_element/EleGeneratorActive");
		}
	}

	@Override
	public Element copy() {
		SeedGenerator result = new SeedGenerator(column, row, type);
		result.bindTo(screen);
		result.seeds = seeds;
		result.seedMagics = seedMagics;
		result.remainingHits = remainingHits;
		// layerValues gets a new map so later puts on the copy leave the original alone; seeds and
		// seedMagics are strings and are shared as they are.
		result.layerValues = new HashMap(layerValues);
		if (magic != null) {
			result.setMagic(magic.createCopy());
		}
		result.lock = lock;
		result.frozen = frozen;
		result.dynamicFrozen = dynamicFrozen;
		result.covering = covering;
		result.weed = weed;
		result.dynamicCovering = dynamicCovering;
		result.effect = effect;
		return result;
	}

	@Override
	public boolean canPassThrough(Element by) {
		return true;
	}

	@Override
	public void triggerAll() {
		this.refreshVisual();
	}

	@Override
	public void explodeAll() {
		// This jumps straight to 0 without going through refreshVisual, and unlike a normal hit it
		// also calls animateTileEffects.
		this.remainingHits = 0;
		this.onUpdate();
		this.onRefresh();
		this.animateTileEffects();
	}

	@Override
	public void refreshVisual() {
		this.remainingHits--;
		// A generator at 1 goes to 0 here, and any further hits keep it at 0, so onRefresh stays
		// on the pulse branch.
		if (this.remainingHits <= 0) {
			this.remainingHits = 0;
		}
		this.onUpdate();
		this.onRefresh();
	}

	public SeedGenerator(int column, int row, ElementType type, BoardView screen) {
		super(column, row, type, screen);
		// The three-argument constructor skips these reads, which is why copy sets seeds,
		// seedMagics and layerValues itself.
		this.seeds = board.level.getLayerValue(this.column, this.row, "seeds");
		this.seedMagics = board.level.getLayerValue(this.column, this.row, "seedMagics");
		this.layerValues.put("elements", this.seeds);
		this.layerValues.put("magics", this.seedMagics);
	}
}
