/*
 * Builds a floor tile for every cell of the full board, not just the visible part, and keeps the
 * tiles by position for later border updates.
 */
package layer;

import app.board.TileActor;
import app.game.view.BoardView;

import java.util.HashMap;

/**
 * The floor tiles of the board, keyed by "column,row".
 */
public final class CellLayer extends ElementGrid {
    public final HashMap<String, TileActor> tiles = new HashMap<String, TileActor>();

    public CellLayer(BoardView boardView) {
        super(boardView);
        // state comes from ElementGrid, and the loop covers sizeX by sizeY.
        for (int y = 0; y < state.sizeY; y++) {
            for (int x = 0; x < state.sizeX; x++) {
                // A tile is blank when the level's "elements" layer code at that cell counts as
                // blank for TileActor.
                boolean blank = TileActor.isBlankCode(state.levelData.getLayerValue(x, y, "elements"));
                TileActor tile = new TileActor(x, y, blank, boardView);
                // Keys look like "3,5" for column 3, row 5.
                tiles.put(x + "," + y, tile);
                addActor(tile);
            }
        }
    }

    /**
     * Measures every tile's blocked sides against the whole board (true) or the visible window.
     */
    public final void updateBorders(boolean fullBoard) {
        for (TileActor tile : tiles.values()) {
            tile.updateBlockedSides(fullBoard);
        }
    }
}
