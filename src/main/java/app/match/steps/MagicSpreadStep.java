/*
 * Fires every fed FeederBlock on the board as a directional magic and turns its hits into matches.
 * Each fed feeder's element type selects the magic direction, MagicFactory builds the magic, and
 * its findTargets result marks droppable cells as matched; the feeders themselves are then marked
 * and added. All collected elements go to board.addMatch as single-element groups, and the result
 * is handed to game.effects.process after 0.5 seconds. With no fed feeder the chain continues at
 * once; otherwise this step does not call chain.next itself.
 */
package app.match.steps;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;

import app.board.Element;
import app.board.MagicElement;
import app.game.view.BoardView;
import app.match3.element.FeederBlock;
import cn.lorrolix.match3.core.entity.MoveResult;
import app.util.Logger;
import flow.ActionCallback;
import flow.ActionChain;
import game.elements.MagicFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MagicSpreadStep extends BaseStep {

    public MagicSpreadStep(BoardView game) {
        super(game);
        step = 175;
    }

    @Override
    public final void handle(final Map<String, Object> paramMap, final ActionChain chain) {
        Logger.log(MagicSpreadStep.class.getName());
        ArrayList       targetList  = board.handler.findAllOfClass(FeederBlock.class);
        ArrayList targetList2 = null;
        // targetList2 stays null when no FeederBlock exists, and the check below treats that like
        // an empty list.
        if (targetList.size() > 0) {
            targetList2 = new ArrayList();
            for (Object target : targetList) {
                FeederBlock feeder = (FeederBlock) target;
                if (feeder.fed)
                    targetList2.add(feeder);
            }
        }
        if (targetList2 != null && targetList2.size() > 0) {
            ArrayList selectedMatchCells = new ArrayList();
            for (Object targetObj : targetList2) {
                FeederBlock feeder = (FeederBlock) targetObj;
                MagicType type;
                // Feeder types other than the four direct ones fall back to directT.
                if (feeder.type == ElementType.directT)
                    type = MagicType.directT;
                else if (feeder.type == ElementType.directB)
                    type = MagicType.directB;
                else if (feeder.type == ElementType.directL)
                    type = MagicType.directL;
                else if (feeder.type == ElementType.directR)
                    type = MagicType.directR;
                else
                    type = MagicType.directT;
                MagicElement magicElement = MagicFactory.createMagic(type);
                List         targets      = magicElement.findTargets(board.cells, feeder, board);
                for (Object pointObj : targets) {
                    GridPoint2 point2 = (GridPoint2) pointObj;
                    Element    cell   = board.getCell(point2.x, point2.y);
                    // A cell hit by two feeders' magics is matched and listed only once; cells
                    // missing from the board or failing canBeDropped are skipped.
                    if (cell != null && cell.canBeDropped() && !selectedMatchCells.contains(cell)) {
                        cell.state.matched = true;
                        selectedMatchCells.add(cell);
                    }
                }
            }
            for (Object targetObj : targetList2) {
                FeederBlock targetFeeder = (FeederBlock) targetObj;
                targetFeeder.state.matched = true;
                // A feeder may already be listed when another feeder's magic targeted it.
                if (!selectedMatchCells.contains(targetFeeder))
                    selectedMatchCells.add(targetFeeder);
            }
            ArrayList    selectedList = new ArrayList();
            final MoveResult result;
            // Each element becomes its own one-element group; for example, three targets and one
            // feeder give four groups of one.
            for (Object entityObj : selectedMatchCells) {
                Element    element = (Element) entityObj;
                ArrayList matchContext = new ArrayList();
                matchContext.add(element);
                selectedList.add(matchContext);
            }

            result = board.addMatch(null, null, selectedList, true);
            DelayAction delayAction = Actions.delay(0.5F, Actions.run(new Runnable() {

                @Override
                public final void run() {
                    game.effects.process(result);
                }
            }));
            game.addAction(delayAction);
        } else {
            ((ActionCallback) chain).next(paramMap);
        }
    }
}
