/*
 * Defines a placeholder element that never falls, is never dropped, collides with nothing and
 * draws nothing, since draw is empty. copy returns a plain new instance at the same cell and
 * carries no overlay fields or magic.
 */
package app.match3.element;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;

import app.board.Element;
import app.game.view.BoardView;

public final class InertElement extends Element {
	
	
	public InertElement(int column, int row, ElementType code, BoardView screen) {
		super(column, row, code, screen);
	}

	@Override
	public boolean canFall() {
		return false;
	}
	@Override
	public void draw(Batch batch, float p) {
		
	}
	
	@Override
	public boolean canBeDropped() {
		return false;
	}
	@Override
	public boolean canCollideWith(Element element) {
		return false;
	}
	@Override
	public Element copy() {
		return new InertElement(column, row, type, screen);
	}

}
