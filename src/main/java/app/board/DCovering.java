/*
 * Shows an animated covering that sits on a board element and moves with it. Each update moves it
 * to the element's center. When crushed, it plays a sound and spawns a second copy that plays a
 * fly animation at the element's spot, registered in the level's spawnCells. After 0.3 seconds it
 * unlinks itself from the element and leaves the stage.
 */
package app.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.game.view.BoardView;
import widget.SpineActor;
import app.util.ActorEffects;
import app.util.SoundPlayer;
import assets.GameAssets;

public final class DCovering extends SpineActor implements Crushable {
	public LevelController level;
	public BoardView board;
	public Element cell;
	
	public DCovering() {
		super(GameAssets.spines().get("game/dCovering"), 0.8f, GameAssets.spines().renderer);
		setAnimation("idle", true);
			
		ActorEffects.apply(this);
	}

	@Override public void animateExplode() {
		SoundPlayer.play("game/sound.dCovering.explode");
		final BoardView view = this.board;
		final Element cell = this.cell;

		// The copy is placed 38 units up and right of the position that getElementPosition
		// returns.
		final Vector2 pos = view.getElementPosition(cell.column, cell.row);
		final DCovering ef = new DCovering();
		ef.setAnimation("flyStart", false);
		ef.addAnimation("fly", true, 0f);
		ef.setPosition(pos.x + 38f, pos.y + 38f);
		
		view.getStage().addActor(ef);
		this.level.spawnCells.add(ef);
		
		// Unlinking happens only if the cell is still set, so a covering already detached skips
		// it. Removal from the stage happens either way.
		view.addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
			@Override public void run() {
				final Element cell = DCovering.this.cell;
				if (cell != null) {
					cell.dynamicCovering = null;
					DCovering.this.cell = null;
				}
				DCovering.this.remove();
			}
		})));
	}

	@Override 
	public void update() {
		super.update();
		final Actor cell = this.cell;
		// cell becomes null once the delayed explode step runs, so tracking stops then. getX(1)
		// and getY(1) use libGDX's Align.center, so the covering follows the element's center.
		if (cell != null) {
			this.setX(cell.getX(1));
			this.setY(this.cell.getY(1));
		}
	}
	
}
