/*
 * Adapts an ice tile for the fly-to-goal action. The fly starts at the tile's cell center on the
 * board, uses a fresh "tile" image, and targets the screen's fly target for the goal index. It
 * carries the tile's crushScore as its bonus and reports arrival to the screen with that index.
 */
package app.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.util.ActorEffects;

public final class TileExplodeTarget implements ActionTarget {
	public final IceTile tile;
	public final int index;
	
	public TileExplodeTarget(IceTile cell, final int i) {
		tile = cell;
		index = i;
	}
	
	@Override public Vector2 getPosition() {
		return tile.board.getElementCenter(tile.column, tile.row);
	}

	@Override public Actor getActor() {
		final Actor actor = ImageLookup.createImage("tile");
		actor.setSize(actor.getWidth(), actor.getHeight());
		ActorEffects.apply(actor);
		return actor;
	}
	
	@Override public int getIndex() {
		return index;
	}

	/**
	 * The tile's board and screen are read when the runnable runs, so arrival is reported to the
	 * screen current at that moment.
	 */
	@Override public Runnable getRemoveAction() {
		return new Runnable() {
			@Override public void run() {
				final TileExplodeTarget parent = TileExplodeTarget.this;
				parent.tile.board.gameContext.screen.onFlyArrived(parent.index);
			}			
		};
	}

	@Override public float getBonus() {
		return tile.crushScore;
	}

	@Override public Vector2 getTargetPosition() {
		return this.tile.board.gameContext.screen.getFlyTarget(this.index);
	}
	
}
