/*
 * Draws a barrier cell as one texture chosen by the barrier's numeric state. Five regions are
 * looked up once from the texture atlas in the constructor. States 2 to 5 each select their own
 * region, and every other value falls back to the base barrier image.
 */
package element.view;

import app.board.Element;
import app.match3.element.BarrierState;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import assets.GameAssets;

public final class BarrierActor extends BaseElementView
{
    /**
     * Holds the same element as the base view's actor, typed as BarrierState so each draw can read
     * its state without a cast.
     */
    public final BarrierState owner;

    public final TextureRegion normalRegion;
    public final TextureRegion region2;
    public final TextureRegion region3;
    public final TextureRegion region4;
    public final TextureRegion region5;

    public BarrierActor(Element actor) {
        super(actor);

        owner = (BarrierState) actor;

        normalRegion = GameAssets.textures().findRegion(ElementType.barrier.imageName);
        region2 = GameAssets.textures().findRegion(ElementType.barrier2.imageName);
        region3 = GameAssets.textures().findRegion(ElementType.barrier3.imageName);
        region4 = GameAssets.textures().findRegion(ElementType.barrier4.imageName);
        region5 = GameAssets.textures().findRegion(ElementType.barrier5.imageName);
    }

    @Override
    public final void drawBackground(Batch batch, float parentAlpha)
    {
        TextureRegion region;

        // Example: state 3 draws region3, while state 1, 0, 6 or a negative value all draw
        // normalRegion.
        if(owner.state == 2) {
            region = region2;
        }
        else if(owner.state == 3) {
            region = region3;
        }
        else if(owner.state == 4) {
            region = region4;
        }
        else if(owner.state == 5) {
            region = region5;
        }
        else {
            region = normalRegion;
        }

        // A lookup that found no region leaves null here, and the draw is then skipped rather than
        // handing null to the batch.
        if(region != null)
        {
            Element actor = this.actor;
            int w = 76;
            int h = 76;

            float x = getX();
            float y = getY();

            // Size is fixed at 76 by 76 whatever the element's bounds. Position, scale and
            // rotation come from this view, while the pivot comes from the element.
            batch.draw(region, x, y, actor.getOriginX(), actor.getOriginY(), w, h, getScaleX(), getScaleY(), getRotation());
        }
    }
}
