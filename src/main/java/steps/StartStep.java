/*
 * Board step that reveals hidden map pieces. It walks the board's floorCells, skips pieces already
 * shown, and reveals each piece with no uncleared ice tile in its cell by marking it visible and
 * running its remove action. A piece that is still covered sets a flag, and skipStartStep ends up
 * true only when none was. The step then always hands the map on to the next action in the chain.
 */
package steps;

import app.board.BlankUnderObjectActor;
import app.board.IceTile;
import app.board.LevelController;
import app.match.steps.BaseStep;
import cn.lorrolix.match3.core.entity.LayerData;
import flow.ActionCallback;
import flow.ActionChain;

import java.util.Map;

/**
 * "Find maps" levels: after the cascades, each hidden map piece whose tiles are all cleared is
 * found: it shows in its cell and counts on goal slot 0. Once every piece is found the level sets
 * skipStartStep, so no more of these steps are queued.
 */
public final class StartStep extends BaseStep {

    public StartStep(LevelController controller) {
        super(controller.view2.getView().boardView);
        this.step = 150;
    }

    @Override
    public final void handle(Map map, ActionChain actionChain) {
        boolean hidden = false;
        for (Object o : board.floorCells.values()) {
            BlankUnderObjectActor piece = (BlankUnderObjectActor) o;
            // Pieces already shown are skipped and do not count as hidden, so each piece is
            // revealed only once.
            if (piece.visible) continue;
            if (isCovered(piece.column, piece.row)) {
                hidden = true;
                continue;
            }
            piece.visible = true;
            // The remove action runs at once instead of being queued on an actor.
            piece.getRemoveAction().run();
        }
        // Even one covered piece keeps skipStartStep false.
        board.skipStartStep = !hidden;
        ((ActionCallback) actionChain).next(map);
    }

    private boolean isCovered(int x, int y) {
        // With no tile layers nothing can cover a piece.
        if (board.layers == null) return false;
        for (Object layer : board.layers.values()) {
            // Each layer is checked at the same cell. A piece at (3,4) whose "tiles" tile is
            // cleared but whose "tiles2" tile is not still counts as covered.
            IceTile tile = (IceTile) ((LayerData) layer).tiles.get(new com.badlogic.gdx.math.GridPoint2(x, y));
            if (tile != null && !tile.cleared) return true;
        }
        return false;
    }
}
