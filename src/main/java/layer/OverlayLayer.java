/*
 * Builds the hidden map-piece actors from the "maps" layer. Each matching cell gets one actor,
 * which is stored twice: once under a "column,row" string in actors, and once under a GridPoint2
 * in a new map. That new map then replaces the controller's floorCells, so the controller always
 * holds the same actor objects as this layer.
 */
package layer;

import app.board.BlankUnderObjectActor;
import app.game.view.BoardView;
import cn.lorrolix.match3.core.enums.UnderObjectType;

import com.badlogic.gdx.math.GridPoint2;

import java.util.HashMap;

/**
 * The map pieces hidden under the board ("maps" layer), keyed by "column,row"; they are also the
 * board's floorCells.
 */
public final class OverlayLayer extends ElementGrid {
    public final HashMap<String, BlankUnderObjectActor> actors = new HashMap<String, BlankUnderObjectActor>();

    public OverlayLayer(BoardView boardView) {
        super(boardView);
        HashMap floorCells = new HashMap();
        for (int y = 0; y < state.sizeY; y++) {
            for (int x = 0; x < state.sizeX; x++) {
                // The value may be null for an empty cell. String equals returns false for null,
                // so such a cell matches no type and gets no actor.
                String code = state.levelData.getLayerValue(x, y, "maps");
                for (UnderObjectType type : UnderObjectType.values()) {
                    if (type.code.equals(code)) {
                        BlankUnderObjectActor actor = new BlankUnderObjectActor(x, y, type, boardView);
                        // The string key for column 3, row 5 is "3,5".
                        actors.put(x + "," + y, actor);
                        floorCells.put(new GridPoint2(x, y), actor);
                        addActor(actor);
                    }
                }
            }
        }
        // This assigns a whole new map, so any floorCells the controller held before is dropped
        // rather than merged.
        state.floorCells = floorCells;
    }
}
