/*
 * Models a multi-hit barrier whose strength, from 1 to 5, comes from its type variant in the
 * constructor and is kept in hitsLeft. Each refreshVisual call runs the base refresh and then
 * lowers hitsLeft. The barrier counts toward its goal only at exactly one hit left, and is movable
 * at one hit or fewer. onRefresh picks an explosion skin from the current hit count and plays it
 * on the stage near the cell, and onUpdate plays the crush sound.
 */
package app.match3.element;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.board.Element;
import app.board.ImageLookup;
import app.game.view.BoardView;
import element.view.DropableBarrierActor;
import effects.EffectPlayer;
import app.util.ActorEffects;
import app.util.SoundPlayer;

public final class DropableBarrier extends ObstacleElement {
	/**
	 * Hits still needed. It is set from the type in the four-argument constructor; the
	 * three-argument constructor leaves it at 0.
	 */
	public int hitsLeft;
	public DropableBarrier(int column, int row, ElementType code) {
		super(column, row, code);
	}
	@Override
	public ElementType getType() {
		return ElementType.dropableBarrier;
	}
	@Override
	public void initView() {
		view = new DropableBarrierActor(this);
	}
	
	@Override
	public int countMatches() {
		// Only the final layer counts: a level-3 barrier reports 0 until two refreshes bring
		// hitsLeft down to 1.
		if (hitsLeft == 1) {
			return screen.gameContext.screen.countElements(ElementType.dropableBarrier.code);
		}
		return 0;
	}
	@Override
	public boolean isMovable() {
		return hitsLeft <= 1;
	}
	@Override
	public void onUpdate() {
		SoundPlayer.play("game/sound.drop.barrier.crush");
	}
	@Override
	public void onRefresh() {
		String skin = "explode";
		// Counts 2 to 5 each get their own skin; 1, or any other value, falls back to the plain
		// explode skin.
		if (hitsLeft == 5) {
			skin = "explode5";
		} else if (hitsLeft == 4) {
			skin = "explode4";
		} else if (hitsLeft == 3) {
			skin = "explode3";
		} else if (hitsLeft == 2) {
			skin = "explode2";
		}
		Vector2 v = screen.getElementPosition(column, row);
		EffectPlayer.playSpine("game/eleDropableBarrier", 0.8f, skin, v.x + 38, v.y + 38, screen.getStage());
	}
	@Override
	public Actor createView() {
		Actor actor = ImageLookup.createImage(ElementType.dropableBarrier.code);
		actor.setSize(actor.getWidth(), actor.getHeight());
		ActorEffects.centerOrigin(actor);
		return actor;
	}
	@Override
	public boolean canPassThrough(Element by) {
		return true;
	}
	@Override
	public Element copy() {
		DropableBarrier result = new DropableBarrier(column, row, type);
		// The three-argument constructor skips the screen, so the copy is bound here. hitsLeft is
		// copied rather than derived again from the type, which keeps any hits already taken.
		result.bindTo(screen);
		result.hitsLeft = hitsLeft;
		
		if(magic != null )result.setMagic(magic.createCopy());
		result.lock = lock;
		result.frozen = frozen;
		result.dynamicFrozen = dynamicFrozen;
		result.covering = covering;
		result.weed = weed;
		result.dynamicCovering = dynamicCovering;
		result.effect = effect;
		return result;
	}
	public DropableBarrier(int column, int row, ElementType type,
			BoardView screen) {
		super(column, row, type, screen);
		// the barrier level decides how many hits it takes
		if (type == ElementType.dropableBarrier) {
			hitsLeft = 1;
		} else if (type == ElementType.dropableBarrier2) {
			hitsLeft = 2;
		} else if (type == ElementType.dropableBarrier3) {
			hitsLeft = 3;
		} else if (type == ElementType.dropableBarrier4) {
			hitsLeft = 4;
		} else if (type == ElementType.dropableBarrier5) {
			hitsLeft = 5;
		}
	}
	@Override
	public void refreshVisual() {
		super.refreshVisual();
		// The count drops only after the base refresh, so a barrier with 1 left reaches 0 here; if
		// matchable is set, it is then hidden.
		hitsLeft --;
		if (matchable) {
			setVisible(false);
		}
	}
}
