/*
 * Draws a frozen block as the "close2" loop of the same door skeleton that BigDoorActor uses,
 * shown only while frozen2 is set. The skeleton is anchored 76 units right of the element's x, on
 * its bottom edge.
 */
package element.view;

import app.board.Element;
import app.match3.element.FrozenBlock;

import com.badlogic.gdx.graphics.g2d.Batch;

import assets.GameAssets;

public final class DoorFrameActor extends ElementActor {

    public final FrozenBlock state;

    public DoorFrameActor(Element actor) {
        super(actor);

        state = (FrozenBlock) actor;
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // A false frozen2 skips all drawing for this view, including everything the superclass
        // would draw.
        if(state.frozen2) {
            super.draw(batch, parentAlpha);
        }
    }

    @Override
    public final float getCenterX() {
        Element actor = this.actor;
        return actor.getX() + 76;
    }

    @Override
    public final float getCenterY() {
        Element actor = this.actor;
        return actor.getY();
    }

    @Override
    public final void createAnimation()
    {
        animation = GameAssets.spineFactory().loadAnimation("game/eleBigDoor");
        animation.stateData.setDefaultMix(0.2f);
        animation.setAnimation("close2", true);
    }
}
