/*
 * Holds one collected piece's flight (the actor to fly, its start and end points and its slot) and
 * exposes it through ActionTarget. getBonus reads the element's delay at call time rather than a
 * stored copy. The remove action reports the slot to the game screen's onFlyArrived.
 */
package app.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class FlyInfo implements ActionTarget {
    public final Actor actor;
    public final int count;
    public final Element element;
    public final Vector2 from, to;

    public FlyInfo(Element elem, Vector2 fromPos, Vector2 toPos, int num, Actor flyActor) {
        element = elem;
        from = fromPos;
        to = toPos;
        count = num;
        actor = flyActor;
    }

    @Override
    public final Actor getActor() {
        return actor;
    }

    @Override
    public final float getBonus() {
        return element.delay;
    }

    @Override
    public final int getIndex() {
        return count;
    }

    @Override
    public final Vector2 getPosition() {
        return from;
    }

    @Override
    public final Vector2 getTargetPosition() {
        return to;
    }

    /**
     * Each call builds a new Runnable; running it credits count to the game screen once.
     */
    @Override
    public final Runnable getRemoveAction() {
        return new Runnable() {
            @Override
            public void run() {
                FlyInfo info = FlyInfo.this;
                info.element.screen.gameContext.screen.onFlyArrived(info.count);
            }
        };
    }
}
