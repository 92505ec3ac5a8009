package app.game.view;

import app.board.LevelHud;
import cn.lorrolix.entities.BoosterType;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The in-level boosters. currentAction is the booster the player picked; the next touched piece
 * takes it.
 */
public final class BoosterPanel extends Group {
    public final LevelHud hud;
    public BoosterAction currentAction;

    public static final class BoosterAction {
        public final BoosterType type;

        public BoosterAction(BoosterType type) {
            this.type = type;
        }
    }

    public BoosterPanel(LevelHud hud) {
        this.hud = hud;
    }
}
