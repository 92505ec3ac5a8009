/*
 * Adapts a crushed frozen element to ActionTarget for the fly-to-top animation. It starts at the
 * element's cell on the board, flies a new frozen image and ends at the screen's fly target for
 * its id. On arrival it notifies the screen with that id and carries the element's bonus score.
 */
package app.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.util.ActorEffects;

public final class FrozenTarget implements ActionTarget {
    public final int id;
    public final FrozenElement element;

    public FrozenTarget(FrozenElement frozenElement, int id) {
        this.element = frozenElement;
        this.id = id;
    }

    @Override
    public final Vector2 getPosition() {
        FrozenElement frozenElement = this.element;
        // The start point is the board position of the element's current column and row, read at
        // call time.
        return frozenElement.actor.getElementPosition(frozenElement.state.column, frozenElement.state.row);
    }

    @Override
    public final Actor getActor() {
        // Each call builds a new frozen image through ImageLookup, centred on its own origin.
        Image createImage = ImageLookup.createImage("frozen");
        createImage.setSize(createImage.getWidth(), createImage.getHeight());
        ActorEffects.centerOrigin(createImage);
        return createImage;
    }

    @Override
    public final int getIndex() {
        return this.id;
    }

    @Override
    public final Runnable getRemoveAction() {
        return new Runnable() {
            @Override
            public final void run() {
                // The id sent on arrival is the one given to the constructor, the same one used
                // for getTargetPosition.
                FrozenTarget.this.element.actor.gameContext.screen.onFlyArrived(FrozenTarget.this.id);
            }
        };
    }

    @Override
    public final float getBonus() {
        return this.element.bonusScore;
    }

    @Override
    public final Vector2 getTargetPosition() {
        return this.element.actor.gameContext.screen.getFlyTarget(this.id);
    }
}
