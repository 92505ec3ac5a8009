/*
 * Describes an ice block element that others can pass through, drawn with a GoldBarrierView.
 * Updates play the ice-crush sound and refreshes show the iceFBExplode effect at the cell. copy
 * rebuilds it at the same cell with its overlay fields and a copy of any magic.
 */
package app.match3.element;

import cn.lorrolix.match3.core.enums.ElementType;

import app.board.Element;
import app.game.view.BoardView;
import element.view.GoldBarrierView;
import app.util.SoundPlayer;

public final class IceBlock extends Element {

	public IceBlock(int column, int row, ElementType type, BoardView screen) {
		super(column, row, type, screen);
	}

	@Override
	public void initView() {
		view = new GoldBarrierView(this);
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
		this.showEffectAt("iceFBExplode");
	}

	@Override
	public Element copy() {
		Element result = new IceBlock(column, row, type, screen);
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
