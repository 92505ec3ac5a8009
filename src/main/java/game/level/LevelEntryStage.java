/*
 * Empty-board handler for level entry. After the base onShow runs, it queues an EntryStep only
 * while state.hintShown is false.
 */
package game.level;

import handler.EmptyBoardHandler;
import app.game.view.BoardView;
import app.match.steps.EntryStep;

/**
 * 关卡的开场阶段：尚未展示提示时，加入入口步骤。
 */
public final class LevelEntryStage extends EmptyBoardHandler {

    public LevelEntryStage(BoardView gameContext) {
        super(gameContext);
    }

    @Override
    public final void onShow() {
        super.onShow();

        if (!state.hintShown) {
            EntryStep step = new EntryStep(gameContext);
            steps.add(step);
        }
    }
}
