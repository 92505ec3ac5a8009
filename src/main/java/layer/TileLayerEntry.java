/*
 * Pairs a level controller with the name of one of its tile layers. TilesLayer creates one for
 * each tile layer the level actually has.
 */
package layer;

import app.board.LevelController;

/**
 * One tile layer ("tiles", "tiles2" or "tiles3") of a board.
 */
public final class TileLayerEntry {
    public final LevelController state;
    public final String layerName;

    public TileLayerEntry(LevelController state, String layerName) {
        this.state = state;
        this.layerName = layerName;
    }
}
