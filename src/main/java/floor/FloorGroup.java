/*
 * Builds a board's map-piece layer once, in the constructor. It scans every cell of the level's
 * "maps" layer, creates an actor for each cell whose code matches an UnderObjectType, adds that
 * actor as a child and records it in floorCells.
 */
package floor;

import app.board.BlankUnderObjectActor;
import app.board.LevelController;
import app.game.view.BoardView;
import cn.lorrolix.match3.core.enums.UnderObjectType;
import layer.ElementGrid;

import com.badlogic.gdx.math.GridPoint2;

import java.util.HashMap;

/**
 * The map pieces of a "find maps" level, under the tiles: one actor per cell the "maps" layer
 * names, keyed by GridPoint2 as the board's floorCells.
 */
public final class FloorGroup extends ElementGrid {
    public final LevelController controller;
    public final HashMap floorCells = new HashMap();

    public FloorGroup(BoardView boardView) {
        super(boardView);
        // state belongs to ElementGrid and is already filled by the super call above.
        this.controller = state;
        for (int y = 0; y < state.sizeY; y++) {
            for (int x = 0; x < state.sizeX; x++) {
                // A cell with no matching code, including a null code, gets no actor.
                String code = state.levelData.getLayerValue(x, y, "maps");
                for (UnderObjectType type : UnderObjectType.values()) {
                    if (type.code.equals(code)) {
                        BlankUnderObjectActor actor = new BlankUnderObjectActor(x, y, type, boardView);
                        // GridPoint2 compares by x and y, so a new GridPoint2(x, y) finds the
                        // entry later.
                        floorCells.put(new GridPoint2(x, y), actor);
                        addActor(actor);
                    }
                }
            }
        }
    }
}
