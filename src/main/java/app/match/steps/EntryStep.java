/*
 * Moves the door level's chick along its road, one cell for each counted step, and re-enters
 * handle after each walk until the steps run out or the way is blocked. The road comes from
 * board.scoreLive, which maps a grid point to the link for the next cell; a small door start is
 * passed by looking up its chain pair. Reaching home hands the chick to board.addMatch as a
 * one-piece group; otherwise the chick goes idle and actionChain.next(map) is called.
 */
package app.match.steps;

import app.board.Element;
import app.game.view.BoardView;
import app.match3.element.ChickBlock;
import app.match3.element.DoorStartBlock;
import app.match3.element.TouchableBlock;
import cn.lorrolix.match3.core.entity.ChainPair;
import cn.lorrolix.match3.core.entity.LevelConveyorLink;
import cn.lorrolix.match3.core.entity.MoveResult;
import cn.lorrolix.match3.core.enums.ElementType;
import flow.ActionCallback;
import flow.ActionChain;
import game.level.DoorLevelScreen;
import util.BoardUtils;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.Map;

/**
 * Door ("take home") levels: the chick walks its road one cell for each step its step cells have
 * counted, swapping with the piece ahead (a step it can't take yet waits), and passes a small door
 * to the cell after the paired exit. A chick whose next road cell is its home or the first big door
 * exit has come home and is cleared as a one-element group, as a goal that reached the bottom is.
 * Then the chain goes on.
 */
public final class EntryStep extends BaseStep {

    public EntryStep(BoardView game) {
        super(game);
        this.step = 130;
    }

    /** The cell a road link leads to, or null at the road's end. */
    private Element cellAt(LevelConveyorLink link) {
        // A null link and a link without a position both end the road, so callers read null as
        // "nowhere to go".
        return link == null || link.position == null ? null : board.getCell(link.position.x, link.position.y);
    }

    @Override
    public final void handle(final Map map, final ActionChain actionChain) {
        DoorLevelScreen doors = (DoorLevelScreen) game;
        // Only the first chick found is moved; with none, the chain goes straight on.
        ArrayList chicks = board.handler.findAllByCode(ElementType.chick.code);
        if (!chicks.isEmpty()) {
            ChickBlock chick = (ChickBlock) chicks.get(0);
            LevelConveyorLink link = board.scoreLive.get(chick.gridPos);
            Element next = cellAt(link);
            // The home test comes before the step count, so a chick already facing home is cleared
            // even with no steps left.
            if (next instanceof TouchableBlock || next != null && next == doors.firstBigDoorOut) {
                // Steps are zeroed, and this branch returns without calling actionChain.next; the
                // match result goes to game.effects instead.
                board.stepCount = 0;
                ArrayList groups = new ArrayList();
                groups.add(BoardUtils.asList(chick));
                MoveResult moveResult = board.addMatch(null, null, groups, true);
                game.effects.process(moveResult);
                return;
            }
            // Every pair is checked with no break, so the last pair whose doorIn is this door
            // decides. If that exit has no road link, next becomes null and the chick stays.
            if (next instanceof DoorStartBlock && doors.chainPairs != null) {
                for (Object o : doors.chainPairs) {
                    ChainPair pair = (ChainPair) o;
                    if (pair.doorIn == next) {
                        link = board.scoreLive.get(new GridPoint2(pair.doorOut.column, pair.doorOut.row));
                        next = cellAt(link);
                    }
                }
            }
            // Example: with stepCount 2 and two free cells ahead, the chick walks one cell and
            // re-enters handle from the walk's Runnable. It walks again, then finds stepCount 0,
            // goes idle and advances the chain.
            if (board.stepCount > 0 && next != null && next.isSwappable()) {
                board.stepCount--;
                chick.walkTo(link.position, new Runnable() {
                    @Override
                    public void run() {
                        handle(map, actionChain);
                    }
                });
                return;
            }
            chick.resetIdle();
        }
        ((ActionCallback) actionChain).next(map);
    }
}
