/*
 * Draws one board element and every overlay layer attached to it in a fixed back-to-front order:
 * the background image, then effect, weed, lock, frozen, dynamic frozen, covering, producer and
 * dynamic covering, then the select frame when the element is stable. Each layer that is present
 * sets the batch color from its own actor before drawing, so the order of these blocks decides
 * which image lands on top. Subclasses change only the background, through getImageName or
 * drawBackground, and share the fixed 76x76 drawing helpers.
 */
package element.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.board.Element;
import assets.GameAssets;

public class BaseElementView {
	public final Element actor;
	public final TextureRegion imageRegion;
	public final TextureRegion selectRegion;

	public BaseElementView(Element element) {
		this.actor = element;
		// Resolved once in the base constructor, so a getImageName override must not read subclass
		// fields, which are not yet set at this point.
		// Elements drawn by a Spine animation (chick, chickHome) have no image.
		imageRegion = getImageName() == null ? null : GameAssets.textures().getRegion(getImageName());
		GameAssets.textures().getRegion("interface/grayBg2");
		selectRegion = GameAssets.textures().getRegion("game/tileSelect");
	}

	public String getImageName() {
		return actor.type.imageName;
	}

	/**
	 * 绘制
	 */
	public void draw(Batch batch, float parentAlpha) {
		Color color

		= actor.getColor();
		// The element's alpha is multiplied by the parent alpha, so a fading parent fades the
		// background too.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

		drawBackground(batch, parentAlpha);

		if (actor.effect != null) {
			Color color0 =

					actor.effect.element.getColor();
			batch.setColor(color0.r, color0.g, color0.b, color0.a * parentAlpha);
			batch.draw(actor.effect.texture, actor.effect.element.getX(), actor.effect.element.getY(), actor.effect.element.getOriginX(), actor.effect.element.getOriginY(), 76,
					76, 1, 1, actor.effect.element.getRotation());
		}

		if (actor.weed != null) {
			Color color0 =

					actor.weed.state.getColor();
			batch.setColor(color0.r, color0.g, color0.b, color0.a * parentAlpha);
			batch.draw(actor.weed.weedImage, actor.weed.state.getX(), actor.weed.state.getY(), 76, 76);
		}

		if (actor.lock != null) {
			Color color0 =

					actor.lock.cell.getColor();
			// The lock, frozen, dynamic frozen and producer layers force alpha 1, so they ignore
			// both their own alpha and parentAlpha.
			batch.setColor(color0.r, color0.g, color0.b, 1);
			if (actor.lock.animating) {
				// While animating, the skeleton is drawn at the cell's center (libGDX Align.center
				// is 1); otherwise the static texture, if any, fills the cell's own width and
				// height.
				actor.lock.animation.draw(batch, actor.lock.cell.getX(1), actor.lock.cell.getY(1), actor.lock.cell.getScaleX(), actor.lock.cell.getScaleY(), actor.lock.cell
						.getRotation(), batch.getColor());
			} else {
				if (actor.lock.texture != null) {
					batch.draw(actor.lock.texture, actor.lock.cell.getX(), actor.lock.cell.getY(), actor.lock.cell.getWidth(), actor.lock.cell.getHeight());
				}
			}
		}

		if (actor.frozen != null) {
			Color color0 =

					actor.frozen.state.getColor();
			batch.setColor(color0.r, color0.g, color0.b, 1);

			// The layer count picks the image: 2, 3 or 4 select the matching image, and 1 or any
			// other count keeps frozenImage; for example, layers 3 draws frozen3Image.
			TextureRegion texture0 = actor.frozen.frozenImage;
			if (actor.frozen.layers == 2) {
				texture0 =

						actor.frozen.frozen2Image;
			}
			if (actor.frozen.layers == 3) {
				texture0 =

						actor.frozen.frozen3Image;
			}
			if (actor.frozen.layers == 4) {
				texture0 =

						actor.frozen.frozen4Image;
			}
			if (texture0 != null) {
				batch.draw(texture0, actor.frozen.state.getX(), actor.frozen.state.getY(), actor.frozen.state.getOriginX(), actor.frozen.state.getOriginY(), 76, 76, actor.frozen.state.getScaleX(),
						actor.frozen.state.getScaleY(), actor.frozen.state.getRotation());
			}

		}

		if (actor.dynamicFrozen != null) {
			Color color0 =

					actor.dynamicFrozen.cell.getColor();
			batch.setColor(color0.r, color0.g, color0.b, 1);

			// Levels 3 and 2 pick their own images and any other level keeps frozenImage; there is
			// no level-4 image here.
			TextureRegion texture0 = actor.dynamicFrozen.frozenImage;
			if (actor.dynamicFrozen.frozenLevel == 3) {
				texture0 =

						actor.dynamicFrozen.frozen3Image;
			} else if (actor.dynamicFrozen.frozenLevel == 2) {
				texture0 =

						actor.dynamicFrozen.frozen2Image;
			}

			if (texture0 != null) {
				batch.draw(texture0, actor.dynamicFrozen.cell.getX(), actor.dynamicFrozen.cell.getY(), actor.dynamicFrozen.cell.getOriginX(), actor.dynamicFrozen.cell.getOriginY(), 76, 76, actor.dynamicFrozen.cell
						.getScaleX(), actor.dynamicFrozen.cell.getScaleY(), actor.dynamicFrozen.cell.getRotation());
			}
		}

		if (actor.covering != null) {
			Color color0 =

					actor.covering.element.getColor();
			batch.setColor(color0.r, color0.g, color0.b, color0.a * parentAlpha);
			// An active covering plays its animation centered on the element; an inactive one
			// draws its flat texture at 76x76 without scale or rotation.
			if (actor.covering.active) {
				actor.covering.animation.draw(batch, actor.covering.element.getX(1), actor.covering.element.getY(1), actor.covering.element.getScaleX(), actor.covering.element.getScaleY(), actor.covering
						.element.getRotation(), batch.getColor());
			} else {
				batch.draw(actor.covering.texture, actor.covering.element.getX(), actor.covering.element.getY(), 76, 76);
			}
		}

		if (actor.producer != null) {
			Color color0 =

					actor.producer.element.getColor();
			batch.setColor(color0.r, color0.g, color0.b, 1);
			actor.producer.animation.draw(batch, actor.producer.element.getX(1), actor.producer.element.getY(1), actor.producer.element.getScaleX(), actor.producer.element.getScaleY(), actor.producer.element
					.getRotation(), batch.getColor());
		}
		
		if(actor.dynamicCovering!=null){
			actor.dynamicCovering.draw(batch, parentAlpha);
		}
		
		if (actor.stable) {
			// The select frame is drawn over every other layer with whatever batch color was last
			// set above.
			drawRegion(batch, selectRegion);
		}

	}

	/**
	 * The default background is the image region resolved in the constructor; subclasses override
	 * this to draw animations or layered frames instead.
	 */
	public void drawBackground(Batch batch, float parentAlpha) {
		drawRegion(batch, imageRegion);
	}

	/*协助函数集*/

	public final float getX() {
		return actor.getX();
	}

	public final float getY() {
		return actor.getY();
	}

	public final float getScaleX() {
		return actor.getScaleX();
	}

	public final float getScaleY() {
		return actor.getScaleY();
	}

	public final float getRotation() {
		return actor.getRotation();
	}

	public final void drawRegion(Batch batch, TextureRegion region) {
		// Every element image is drawn as a 76x76 quad at the element's position, rotated and
		// scaled about the element's origin.
		batch.draw(region, getX(), getY(), actor.getOriginX(), actor.getOriginY(), 76f, 76f, getScaleX(), getScaleY(), getRotation());
	}
}
