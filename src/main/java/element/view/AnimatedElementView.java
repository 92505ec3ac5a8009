/*
 * Draws an element either through a shared Spine skeleton or as a static 76x76 gold image, chosen
 * each frame by the animated flag, which starts false and is cleared again when the gold listener
 * sees an animation complete.
 */
package element.view;

import com.badlogic.gdx.graphics.g2d.Batch;

import app.board.Element;
import skeleton.SkeletonAnimation;
import assets.GameAssets;

abstract public class AnimatedElementView extends BaseElementView {
	public SkeletonAnimation skeleton;
	public boolean animated = false;

	public AnimatedElementView(Element element) {
		super(element);
		skeleton = GameAssets.spines().getSkeleton("game/eleGold");
		skeleton.stateData.setDefaultMix(0.2f);
	}

	@Override public final void drawBackground(Batch batch, float parentAlpha) {
		if (animated) {
			// getX(1) and getY(1) give the actor's center point, where the skeleton is drawn.
			skeleton.draw(batch, actor.getX(1), actor.getY(1), actor.getScaleX(), actor.getScaleY(), actor.getRotation(), actor.getColor());
		} else {
			batch.draw(((GoldElementView) this).goldRegion, getX(), getY(), actor.getOriginX(), actor.getOriginY(), 76, 76, getScaleX(), getScaleY(), getRotation());
		}

	}
}
