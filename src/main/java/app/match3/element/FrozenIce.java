/*
 * Represents an ice layer element that lets other elements pass through it. onUpdate plays the
 * ice-crush sound, onRefresh shows the iceExplode effect at the cell, and playShake plays a touch
 * animation at the cell centre on the stage. copy rebuilds it at the same cell with the overlay
 * fields and a copy of any magic.
 */
package app.match3.element;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Vector2;

import app.board.Element;
import app.game.view.BoardView;
import effects.EffectPlayer;
import app.util.SoundPlayer;

public final class FrozenIce extends Element {

	public FrozenIce(int column, int row, ElementType type, BoardView screen) {
		super(column, row, type, screen);
	}

	@Override
	public boolean canPassThrough(Element by) {
		return true;
	}

	@Override
	public void onUpdate() {
		SoundPlayer.play("game/sound.ice.crush");
	}

	@Override
	public void onRefresh() {
		this.showEffectAt("iceExplode");
	}
	
	@Override
	public void playShake() {
		Vector2 v = screen.getElementCenter(column, row);
		EffectPlayer.playAnimationEffect("game/frozen", "touch", v.x, v.y, screen.getStage());
	}

	@Override
	public Element copy() {
		Element result = new FrozenIce(column, row, type, screen);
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

}
