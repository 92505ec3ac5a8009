package app.match.steps;

import app.board.Element;
import app.game.view.BoardView;
import app.match3.element.FrozenBlock;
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
 * Door ("take home") levels: a chick whose next conveyor link is the first big door exit has
 * come home and is cleared as a one-element group, as a goal that reached the bottom is. With no
 * chick at the door the chain goes on.
 */
public final class EntryStep extends BaseStep {

    public EntryStep(BoardView game) {
        super(game);
        this.step = 130;
    }

    @Override
    public final void handle(Map map, ActionChain actionChain) {
        FrozenBlock exit = ((DoorLevelScreen) game).firstBigDoorOut;
        if (exit != null) {
            for (Object o : board.handler.findAllByCode(ElementType.chick.code)) {
                Element chick = (Element) o;
                LevelConveyorLink link = board.scoreLive.get(new GridPoint2(chick.column, chick.row));
                if (link != null && link.position != null && link.position.x == exit.column && link.position.y == exit.row) {
                    ArrayList groups = new ArrayList();
                    groups.add(BoardUtils.asList(chick));
                    MoveResult moveResult = board.addMatch(null, null, groups, true);
                    game.effects.process(moveResult);
                    return;
                }
            }
        }
        ((ActionCallback) actionChain).next(map);
    }
}
