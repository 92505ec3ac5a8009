/*
 * Shows a timed block as a bomb skeleton whose animation follows the block's remaining turns. It
 * is drawn only while the block reports itself visible, and the skeleton is anchored 76 units
 * right of and above the element's origin.
 */
package element.view;

import app.board.Element;
import app.match3.element.TimedBlock;

import com.badlogic.gdx.graphics.g2d.Batch;

import assets.GameAssets;

public final class ClearBombActor extends ElementActor {

    public final TimedBlock clearBombState;

    public ClearBombActor(Element actor) {
        super(actor);

        clearBombState = (TimedBlock) actor;
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        if(clearBombState.isVisible()) {
            super.draw(batch, parentAlpha);
        }
    }

    @Override
    public final float getCenterX() {
        return actor.getX() + 76;
    }

    @Override
    public final float getCenterY() {
        return actor.getY() + 76;
    }

    @Override
    public final void createAnimation()
    {
        animation = GameAssets.spineFactory().loadAnimation("game/eleClearBomb");
        animation.stateData.setDefaultMix(0.2f);
        animation.setAnimation("idle", true);
    }

    /**
     * Counts outside 0 to 8 leave the animation untouched. With 3 turns it plays "create3" once
     * and then loops "idle3"; with 8 it plays "create8" and then loops "full".
     */
    public final void updateCountAnimation() {
        int count = clearBombState.turns;

        if(count < 0 || count > 8) {
            return;
        }

        animation.setAnimation("create" + count, false);
        if(count == 8){
            // A delay of 0 queues the loop to follow the one-shot animation on the same track.
            animation.addAnimation("full", true, 0);
        }
        else {
            animation.addAnimation("idle" + count, true, 0);
        }
    }
}
