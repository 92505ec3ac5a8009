/*
 * Runs the end of a won level on the board view's action queue. begin locks input and marks
 * victory, then beginBonus calls itself once per tick until no moves remain.
 */
package handler;

import app.board.LevelController;
import app.game.view.BoardView;
import app.ui.LabelUtils;
import app.util.SoundPlayer;
import cn.lorrolix.match3.core.entity.LevelProgress;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Ends a won level: the moves still left turn one by one into bonus score, then the success
 * screen shows.
 */
public class WinHandler {
    /**
     * Score each move left is worth.
     */
    public static final int BONUS_PER_MOVE = 100;

    public final BoardView boardView;
    public final LevelController state;

    public WinHandler(BoardView boardView) {
        this.boardView = boardView;
        this.state = boardView.state;
    }

    /**
     * Every target is met and the board has settled.
     */
    public void begin() {
        state.inputLocked = true;
        state.victory = true;
        SoundPlayer.play("game/sound.game.success");
        beginBonus();
    }

    /**
     * Counts the moves left down into score, one every tenth of a second; at none the success
     * screen shows.
     */
    public void beginBonus() {
        state.bonusPhase = true;
        state.inputLocked = true;
        final LevelProgress progress = state.progress;
        // Zero or fewer moves left ends the loop at once, so a level won on its last move goes
        // straight to success.
        if (progress.movesLeft <= 0) {
            boardView.gameContext.extraPanel.showSuccess();
            return;
        }
        // Each tick is a fresh delayed action on the board view; for example, 3 moves left add 300
        // score over three ticks, and then success shows.
        boardView.addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                progress.movesLeft--;
                LabelUtils.setNumber(progress.movesLeft, boardView.gameContext.context.topBar.movesLabel);
                boardView.gameContext.screen.addScore(BONUS_PER_MOVE);
                beginBonus();
            }
        })));
    }
}
