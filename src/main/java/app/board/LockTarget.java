/*
 * Adapts a crushed lock to ActionTarget so a fly action can move a new lock image from the centre
 * of the lock's cell to the screen's fly target for its index. It also supplies a callback that
 * passes the index to the screen's onFlyArrived.
 */
package app.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.util.ActorEffects;

public final class LockTarget implements ActionTarget {
    public final LockElement lock;
    public final int index;

    public LockTarget(LockElement lock, int index) {
        this.lock = lock;
        this.index = index;
    }

    @Override
    public Vector2 getPosition() {
        return lock.board.getElementCenter(this.lock.cell.column, this.lock.cell.row);
    }

    @Override
    public Actor getActor() {
        // Builds a new image actor on each call.
        Actor act = ImageLookup.createImage("lock");
        act.setSize(act.getWidth(), act.getHeight());
        ActorEffects.prepare(act);

        return act;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public Runnable getRemoveAction() {
        return new Runnable() {
            @Override
            public void run() {
                lock.board.gameContext.screen.onFlyArrived(index);
            }
        };
    }

    @Override
    public float getBonus() {
        // Reads the lock's bonus when called, so it returns the value animateExplode set before
        // starting the flight.
        return lock.bonus;
    }

    @Override
    public Vector2 getTargetPosition() {
        return lock.board.gameContext.screen.getFlyTarget(index);
    }
}
