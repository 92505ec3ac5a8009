/*
 * Models a one to three layer frozen cover on a board element. Each animateExplode peels one
 * layer, plays the ice sound and the effect for the current layer. After the cell's explode delay,
 * it detaches from the cell once no layers remain. Only when the last layer goes, and the screen
 * reports a positive "dFrozen" count, does it record the count and schedule a staggered fly to the
 * goal.
 */
package app.board;

import cn.lorrolix.match3.core.enums.DynamicFrozenType;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import anim.fly.ElementFlyTopAction;
import app.game.view.BoardView;
import app.util.SoundPlayer;
import assets.GameAssets;

public final class FrozenCover implements Crushable {
	public final TextureRegion frozenImage, frozen2Image, frozen3Image;
	public int frozenLevel;
	public Element cell;
	public BoardView board;
	public LevelController level;
	public float crushDelay;
	public int tileIndex;
	
	public FrozenCover(final DynamicFrozenType type) {
		// The three frozen types map to levels 1, 2 and 3.
		if (type == DynamicFrozenType.frozen)
			this.frozenLevel = 1;
		else if (type == DynamicFrozenType.frozen2)
			this.frozenLevel = 2;
		else if (type == DynamicFrozenType.frozen3)
			this.frozenLevel = 3;
		
		this.frozenImage = GameAssets.textures().getRegion(DynamicFrozenType.frozen.imageName);
		this.frozen2Image = GameAssets.textures().getRegion(DynamicFrozenType.frozen2.imageName);
		this.frozen3Image = GameAssets.textures().getRegion(DynamicFrozenType.frozen3.imageName);
	}

	@Override public void animateExplode() {
		{
			final BoardView view = this.board;
			// A goal index is only taken for the final layer. For higher layers it is 0, which
			// skips both the match record and the fly.
			this.tileIndex = this.frozenLevel == 1 ? view.gameContext.screen.countElements("dFrozen") : 0;
			if (this.tileIndex > 0) {
				view.gameContext.screen.recordMatchCount(this.tileIndex);
				final LevelController level = this.level;
				// lockBonus holds the next delay per goal index and grows by 0.1 on each crush.
				// For example, the first crush for index 2 waits 0 and stores 0.1, and the second
				// waits 0.1 and stores 0.2, so flights to the same goal are spread out.
				final Float b = level.lockBonus.get(this.tileIndex);
				this.crushDelay = b == null ? 0f : b;
				level.lockBonus.put(this.tileIndex, this.crushDelay + 0.1f);
			}

			SoundPlayer.play("game/sound.ice.crush");

			// The effect is chosen before the decrement below, so it matches the layer being
			// broken.
			if (this.frozenLevel == 3) {
				this.cell.showEffectAt("dFrozenExplode3");
			} else if (this.frozenLevel == 2) {
				this.cell.showEffectAt("dFrozenExplode2");
			} else if (this.frozenLevel == 1) {
				this.cell.showEffectAt("dFrozenExplode");
			}
			if (this.tileIndex > 0) {
				final ElementFlyTopAction action = new ElementFlyTopAction();
				final ActionTarget tar = new ElementHolder(this, this.tileIndex);
				action.target = tar;
				action.stage = view.getStage();
				view.addAction(Actions.delay(this.crushDelay, Actions.run(new FlyRunnable(action))));
			}
	
			// Decremented only after the effect and fly are queued. The detach check below sees
			// the new value.
			this.frozenLevel--;
	
			final FrozenCover i = this;
			
			view.addAction(Actions.delay(this.cell.getExplodeDelay(), Actions.run(new Runnable() {
				@Override public void run() {
					// frozenLevel is read when the delay ends, not when it was queued. A further
					// crush in between is therefore reflected.
					if (i.frozenLevel == 0) {
						i.cell.setDynamicFrozen(null);
					}
				}
			})));
		}
	}
	
}
