/*
 * Builds one FenceActor for each fence code found in the "fences" layer. It walks every cell of
 * the level, splits the cell's value on commas and matches each part against every FenceType code.
 * Every actor it makes is both listed in fences and added to the group.
 */
package layer;

import app.board.FenceActor;
import app.game.view.BoardView;
import cn.lorrolix.match3.core.enums.FenceType;

import java.util.ArrayList;

/**
 * The fences of the "fences" layer; a cell may hold several codes separated by commas.
 */
public final class FenceLayer extends ElementGrid {
    public final ArrayList fences = new ArrayList();

    public FenceLayer(BoardView boardView) {
        super(boardView);
        for (int y = 0; y < state.sizeY; y++) {
            for (int x = 0; x < state.sizeX; x++) {
                String value = state.levelData.getLayerValue(x, y, "fences");
                // Cells without a value in the layer have no fence.
                if (value == null) {
                    continue;
                }
                // A value of two codes separated by a comma gives up to two fences in the same
                // cell. A part that matches no FenceType code adds nothing.
                for (String code : value.split(",")) {
                    for (FenceType type : FenceType.values()) {
                        if (type.code.equals(code)) {
                            FenceActor fence = new FenceActor(x, y, type, boardView);
                            fences.add(fence);
                            addActor(fence);
                        }
                    }
                }
            }
        }
    }
}
