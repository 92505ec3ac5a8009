/*
 * Builds the ice-tile actors for up to three tile layers. For each layer it makes a LayerData
 * keyed by GridPoint2, adds every tile as a child of this group, and records the layer under its
 * name. refresh redraws the edges of all tiles. updateVisibility hides the tiles outside the
 * controller's current window and must be called again whenever that window moves.
 */
package layer;

import app.board.IceTile;
import app.board.IceTileLevel2;
import app.board.IceTileLevel3;
import app.game.view.BoardView;
import cn.lorrolix.match3.core.entity.LayerData;

import com.badlogic.gdx.math.GridPoint2;

import java.util.HashMap;

/**
 * The ice tiles under the pieces, one LayerData per tile layer the level has.
 */
public final class TilesLayer extends ElementGrid {
    public final HashMap<String, LayerData> tileLayers = new HashMap<String, LayerData>();
    public final HashMap<String, TileLayerEntry> entries = new HashMap<String, TileLayerEntry>();

    public TilesLayer(BoardView boardView) {
        super(boardView);
        // The layer names are fixed and always visited in this order. A layer the level lacks is
        // skipped, so neither tileLayers nor entries gets a key for it.
        for (String name : new String[]{"tiles", "tiles2", "tiles3"}) {
            if (!state.levelData.hasLayer(name)) {
                continue;
            }
            LayerData layer = new LayerData();
            for (int y = 0; y < state.sizeY; y++) {
                for (int x = 0; x < state.sizeX; x++) {
                    // A cell with no value in this layer gets no tile, so the LayerData only holds
                    // the cells that are actually covered.
                    if (state.levelData.getLayerValue(x, y, name) == null) {
                        continue;
                    }
                    // "tiles" gives a plain IceTile and "tiles2" an IceTileLevel2. Any other name,
                    // which from the loop can only be "tiles3", gives an IceTileLevel3.
                    IceTile tile = name.equals("tiles") ? new IceTile(x, y, false, boardView)
                            : name.equals("tiles2") ? new IceTileLevel2(x, y, false, boardView)
                            : new IceTileLevel3(x, y, false, boardView);
                    // The tile records the name of the layer it came from.
                    tile.type = name;
                    layer.tiles.put(new GridPoint2(x, y), tile);
                    addActor(tile);
                }
            }
            tileLayers.put(name, layer);
            entries.put(name, new TileLayerEntry(state, name));
        }
        // Edges are refreshed once, after every layer has been built, so each tile's edges are
        // drawn only after all tiles exist.
        refresh();
    }

    /**
     * Redraws the tile edges after a tile has been cleared.
     */
    public final void refresh() {
        // Layers are visited in HashMap order. Each tile is updated on its own, whatever layer it
        // belongs to.
        for (LayerData layer : tileLayers.values()) {
            for (Object tile : layer.tiles.values()) {
                ((IceTile) tile).updateEdges(false);
            }
        }
    }

    /**
     * Shows only the tiles inside the board's visible window.
     */
    public final void updateVisibility() {
        for (LayerData layer : tileLayers.values()) {
            for (Object value : layer.tiles.values()) {
                IceTile tile = (IceTile) value;
                // visibleX and visibleY act as exclusive end bounds, not widths. With offsetX 2
                // and visibleX 7, only columns 2 through 6 show.
                tile.setVisible(tile.column >= state.offsetX && tile.column < state.visibleX
                        && tile.row >= state.offsetY && tile.row < state.visibleY);
            }
        }
    }
}
