/*
 * Plays one automatic move. It asks the game's BestMoveFinder for the best swap within the visible
 * board window, performs that swap through the rules, and counts it by incrementing
 * statistics.maxCombo, which the autoplay code reads as the move count; when no swap is found it
 * only logs a fixed message.
 */
package app.autoplay;

import app.board.Element;
import app.board.LevelController;

import flow.ActionChain;

import cn.lorrolix.match3.core.entity.MatchResult;
import cn.lorrolix.match3.core.entity.SwapPair;

import app.game.action.BestMoveFinder;

import java.util.Map;

import app.match.steps.BaseStep;

import app.util.Logger;

import app.game.view.BoardView;

public final class AutoPlayStepHandler extends BaseStep {

    public AutoPlayStepHandler(BoardView b) {
        super(b);
        step = 1050;
    }

        @Override
        public final void handle(Map<String, Object> map, ActionChain event) { Logger.log(AutoPlayStepHandler.class.getName());
            BestMoveFinder finder = game.matchFinder;
            LevelController current = board;
            MatchResult bestMatch = finder.findBestMove(current.cells, current.offsetX, current.visibleX,
                    current.offsetY, current.visibleY);
            if (bestMatch != null) {
                SwapPair swapPair = bestMatch.swap;
                Element a = swapPair.first;
                Element b = swapPair.second;
                rules.swap(a, b);
                LevelController level = board;
                // The pre-increment makes currMove the count that includes this swap, so four
                // earlier moves give 5 in the log line.
                int currMove = ++level.statistics.maxCombo;
                int score = level.progress.score;
                Logger.log("AutoPlayHandler() - level=" + level.levelNumber + ",moves=" + currMove + ",score=" + score);
            } else {
                Logger.log(AutoPlayStepHandler.class.getName().concat(",\u4e0d\u53ef\u80fd\u554a\uff01>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"));
            }
        }

}
