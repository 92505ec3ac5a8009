/*
 * Draws a chain-block cell as its base image, with a door skeleton and a hit counter on top, and
 * only while the block's flagA is set. The door and the label are obtained once in the constructor
 * and are repositioned on every draw from the element's current coordinates.
 */
package element.view;

import app.board.Element;
import app.match3.element.ChainBlock;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

import widget.SpineActor;

import effects.EffectPlayer;

import assets.GameAssets;

public final class BigDoorActor extends BaseElementView {
    public final ChainBlock block;
    public final SpineActor door;
    public final Label numLabel;

    public BigDoorActor(Element state) {
        super(state);

        block = (ChainBlock) state;
        door = GameAssets.spineFactory().createActor("game/eleBigDoor");
        door.setAnimation("close", true);

        numLabel = (Label) EffectPlayer.find(FntLabel.class, "bigDoorInElementNumLabel");
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // When flagA is false the whole view is skipped, including everything the superclass would
        // draw.
        if(block.flagA) {
            super.draw(batch, parentAlpha);
        }
    }

    @Override
    public final void drawBackground(Batch batch, float parentAlpha) {
        drawRegion(batch, imageRegion);

        SpineActor door = this.door;
        // The door sits 76 units right of the element's x, on the element's y.
        door.setPosition(actor.getX() + 76, actor.getY());
        door.draw(batch, parentAlpha);

        // Zero or negative hits draws no number. The text and position are refreshed on every
        // draw, so the label always shows the current count.
        if(block.hits > 0){
            String countText = block.hits + "";
            Label numLabel = this.numLabel;
            numLabel.setText(countText);
            // Centers the label horizontally on x + 76: a label 30 wide on an element at x 0 lands
            // at x 61, and 105 above the element's y.
            numLabel.setPosition(actor.getX() + 76 - numLabel.getWidth()/2, actor.getY() + 105);
            numLabel.draw(batch, parentAlpha);
        }
    }

}
