/*
 * Draws a droppable barrier as one texture chosen by how many hits it has left, from five regions
 * fetched once from the atlas in the constructor. Counts 2 to 5 pick their matching region, and
 * any other count, such as 1 or 0, uses the base image.
 */
package element.view;

import app.board.Element;
import app.match3.element.DropableBarrier;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import assets.GameAssets;

public final class DropableBarrierActor extends BaseElementView
{
    /**
     * Holds the element cast to its concrete type so that hitsLeft can be read on each draw.
     */
    public final DropableBarrier state;

    public final TextureRegion normalRegion;

    public final TextureRegion region2;
    public final TextureRegion region3;
    public final TextureRegion region4;
    public final TextureRegion region5;

    public DropableBarrierActor(Element actor) {
        super(actor);

        state = (DropableBarrier) actor;

        normalRegion = GameAssets.textures().findRegion(ElementType.dropableBarrier.imageName);

        region2 = GameAssets.textures().findRegion(ElementType.dropableBarrier2.imageName);
        region3 = GameAssets.textures().findRegion(ElementType.dropableBarrier3.imageName);
        region4 = GameAssets.textures().findRegion(ElementType.dropableBarrier4.imageName);
        region5 = GameAssets.textures().findRegion(ElementType.dropableBarrier5.imageName);
    }

    @Override
    public final void drawBackground(Batch batch, float parentAlpha)
    {
        TextureRegion region;
        if(state.hitsLeft == 2) {
            region = region2;
        }
        else if(state.hitsLeft == 3) {
            region = region3;
        }
        else if(state.hitsLeft == 4) {
            region = region4;
        }
        else if(state.hitsLeft == 5) {
            region = region5;
        }
        else {
            region = normalRegion;
        }

        // A null region means the lookup found nothing, and then nothing is drawn.
        if(region != null)
        {
            Element actor = this.actor;
            int w = 76;
            int h = 76;

            float x = getX();
            float y = getY();

            // Drawn at a fixed 76 by 76, with this view's position, scale and rotation, pivoting
            // around the element's origin.
            batch.draw(region, x, y, actor.getOriginX(), actor.getOriginY(), w, h, getScaleX(), getScaleY(), getRotation());
        }
    }
}
