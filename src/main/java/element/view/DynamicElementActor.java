/*
 * Draws a random element as a texture named after its current element type code, or as the magic
 * skeleton once the element carries magic.
 */
package element.view;

import app.board.Element;
import app.match3.element.RandomElement;

import com.badlogic.gdx.graphics.g2d.Batch;

import assets.GameAssets;

public final class DynamicElementActor extends MagicActor {

    public final RandomElement state;

    public DynamicElementActor(Element state) {
        super(state);

        this.state = (RandomElement) state;
    }

    @Override
    public final void drawBackground(Batch batch, float parentAlpha) {
        Element element = this.actor;
        if(element.magic == null){
            // The region is looked up by name on every draw, so the image follows the current
            // elementType. It is drawn at 76 by 76 with this view's transform.
            batch.draw(GameAssets.textures().findRegion("element/eleDynamic" + state.elementType.code)
                    , getX(), getY(), element.getOriginX(), element.getOriginY()
                    , 76, 76, getScaleX(), getScaleY(), getRotation());
        }else{
            drawMagic(batch);
        }
    }
}
