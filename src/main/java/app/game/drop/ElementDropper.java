/*
 * Overrides the filler's spawn choice. Each call checks the first big door and the keys already on
 * the board, then returns a key spawn or defers to the base filler.
 */
package app.game.drop;

import app.board.LevelController;
import app.board2.BoardFiller;
import app.game.view.BoardView;
import cn.lorrolix.match3.core.entity.Spawner;
import cn.lorrolix.match3.core.enums.ElementType;
import game.level.DoorLevelScreen;

import java.util.HashMap;

/**
 * The door level's filler: while the first big door entrance still wants keys (hits) and fewer
 * than maxKeys keys are on the board, a random spawn is a key.
 */
public final class ElementDropper extends BoardFiller {
    public final int maxKeys;

    public ElementDropper(BoardView boardView, int maxKeys) {
        super(boardView);
        this.maxKeys = maxKeys;
    }

    @Override
    public HashMap nextSpawn(Spawner holder) {
        // host must be a DoorLevelScreen and board a LevelController, or these casts throw.
        DoorLevelScreen view = (DoorLevelScreen) this.host;
        LevelController lvl = (LevelController) this.board;
        // With maxKeys 2 and one key present, the next spawn is a key; with two keys present, the
        // base filler decides.
        if (view.firstBigDoorIn != null && view.firstBigDoorIn.hits > 0
                && lvl.handler.findAllByCode(ElementType.key.code).size() < maxKeys) {
            HashMap map = new HashMap();
            map.put("elements", ElementType.key.code);
            return map;
        }
        return super.nextSpawn(holder);
    }
}
