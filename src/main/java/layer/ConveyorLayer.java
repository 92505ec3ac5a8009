/*
 * Keeps a board layer for conveyor belts. The constructor only sizes the layer through
 * ElementGrid, so the actor map and the belt list both start empty.
 */
package layer;

import app.game.view.BoardView;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The conveyor belts of the "conveyors" layer, keyed by "column,row".
 */
public final class ConveyorLayer extends ElementGrid {
    public final HashMap<String, Actor> actors = new HashMap<String, Actor>();
    public final ArrayList<Conveyor> conveyors = new ArrayList<Conveyor>();

    public ConveyorLayer(BoardView boardView) {
        super(boardView);
    }

    /**
     * One belt running over several cells.
     */
    public static final class Conveyor {
    }
}
