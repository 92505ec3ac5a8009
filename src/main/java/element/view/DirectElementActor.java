/*
 * Draws a feeder cell as a skeleton facing one of four directions, with the remaining feed count
 * printed beside it. The skin comes from the feed type and the idle animation from the element
 * type, both set once in the constructor. Each draw recenters the skeleton on the element and,
 * while the count is positive, places the label 12 units off center according to the direction.
 */
package element.view;

import app.board.Element;
import app.match3.element.FeederBlock;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

import widget.SpineActor;

import effects.EffectPlayer;

import assets.GameAssets;

public final class DirectElementActor extends BaseElementView
{
    public final SpineActor anim;
    public final FeederBlock state;
    public final Label numLabel;

    /**
     * Distance in units by which the count label is pushed away from the element's center.
     */
    public final float labelOffset = 12;

    public DirectElementActor(Element actor) {
        super(actor);

        this.state = (FeederBlock) actor;

        anim = GameAssets.spineFactory().createActor("game/eleDirect");
        anim.setSkin(state.feedType.code);

        ElementType type = state.type;
        // directR, directT and directB each get their own idle animation; any other type gets
        // "idleL".
        anim.setAnimation(
                type == ElementType.directR ? "idleR" :
                        type == ElementType.directT ? "idleT" :
                                type == ElementType.directB ? "idleB" : "idleL"
                , true);

        numLabel = (Label) EffectPlayer.find(FntLabel.class, "directElementNumLabel");
    }

    @Override
    public final void drawBackground(Batch batch, float parentAlpha)
    {
        Element actor = this.actor;

        SpineActor anim = this.anim;
        anim.setPosition(actor.getX() + actor.getWidth()/2, actor.getY() + actor.getHeight()/2);
        anim.draw(batch, parentAlpha);

        int feedCount = state.feedCount;
        if(feedCount > 0){
            String countText = feedCount + "";
            Label numLabel = this.numLabel;
            numLabel.setText(countText);
            // getX(1) and getY(1) use libGDX center alignment, so this centers the label on the
            // element and shifts it 12 to the right. That position is kept only for types other
            // than directR, directT and directB.
            numLabel.setPosition(actor.getX(1) - numLabel.getWidth()/2 + labelOffset, actor.getY(1) - numLabel.getHeight()/2);

            ElementType type = state.type;
            // Example: a label 20 wide on a center x of 100 sits at x 102 by default but at 78 for
            // directR. directT instead moves it 12 down, and directB moves it 12 up.
            if(type == ElementType.directR) {
                numLabel.setPosition(actor.getX(1) - numLabel.getWidth()/2 - labelOffset, actor.getY(1) - numLabel.getHeight()/2);
            }
            else if(type == ElementType.directT) {
                numLabel.setPosition(actor.getX(1) - numLabel.getWidth()/2, actor.getY(1) - numLabel.getHeight()/2 - labelOffset);
            }
            else if(type == ElementType.directB) {
                numLabel.setPosition(actor.getX(1) - numLabel.getWidth()/2, actor.getY(1) - numLabel.getHeight()/2 + labelOffset);
            }

            numLabel.draw(batch, parentAlpha);
        }
    }
}
