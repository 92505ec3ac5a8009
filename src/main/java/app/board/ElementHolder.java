/*
 * ActionTarget for one item flying out of a frozen cover. It starts at the centre of the cover's
 * cell, the flying actor is a new frozen image, and its bonus is the cover's crushDelay. This
 * holder's index selects the screen slot for both the destination and the arrival callback.
 */
package app.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.util.ActorEffects;

public final class ElementHolder implements ActionTarget {
    public final FrozenCover owner;
    public final int index;

    public ElementHolder(final FrozenCover owner, final int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final Vector2 getPosition() {
        return this.owner.board.getElementCenter(this.owner.cell.column, this.owner.cell.row);
    }

    @Override
    public final Actor getActor() {
        final Actor img = ImageLookup.createImage("dFrozen");
        img.setSize(img.getWidth(), img.getHeight());
        ActorEffects.apply(img);
        return img;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final Runnable getRemoveAction() {
        return new Runnable() {
            @Override
            public final void run() {
                // Using the same index here and in getTargetPosition ties each arrival to the slot
                // that its actor flew to.
                ElementHolder.this.owner.board.gameContext.screen.onFlyArrived(ElementHolder.this.index);
            }
        };
    }

    @Override
    public final float getBonus() {
        return this.owner.crushDelay;
    }

    @Override
    public final Vector2 getTargetPosition() {
        return this.owner.board.gameContext.screen.getFlyTarget(this.index);
    }
}
