/*
 * Gives a fly action its actor, start and target positions, index, bonus and removal callback.
 */
package app.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public interface ActionTarget {

    Vector2 getPosition();

    Actor getActor();

    int getIndex();

    Runnable getRemoveAction();

    float getBonus();

    Vector2 getTargetPosition();
}
