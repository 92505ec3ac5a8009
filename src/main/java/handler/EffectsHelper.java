package handler;

import app.board.Element;
import app.board.LevelController;
import app.game.view.BoardView;
import app.match3.element.DividerBlock;
import app.match3.element.ObstacleElement;
import cn.lorrolix.match3.core.entity.MoveResult;
import cn.lorrolix.match3.core.enums.Direction;

import java.util.ArrayList;

/**
 * Clears a match: every element of it is marked matched and explodes, and the obstacles next to it
 * take a hit; each one reports back to the board handler when it has finished.
 */
public final class EffectsHelper {
    public final BoardView view;
    public final LevelController board;

    public EffectsHelper(BoardView view) {
        this.view = view;
        this.board = view.state;
    }

    public final void process(MoveResult result) {
        // Obstacles next to the match take a hit along with it.
        ArrayList<Element> hit = new ArrayList<Element>();
        for (Element element : result.elements) {
            element.state.matched = true;
            result.involved.add(element);
            result.animationElements.add(element);
            for (Direction direction : new Direction[]{Direction.top, Direction.bottom, Direction.left, Direction.right}) {
                Element next = element.getNeighbor(direction);
                if (next != null) {
                    (element.magic != null ? next.reached.specialElements : next.reached.elements).add(element);
                    if ((next instanceof ObstacleElement || next instanceof DividerBlock) && !result.elements.contains(next) && !hit.contains(next)) {
                        hit.add(next);
                    }
                }
            }
        }
        result.involved.addAll(hit);
        result.animationElements.addAll(hit);
        for (Element element : result.elements) {
            element.animateExplode();
        }
        for (Element element : hit) {
            element.animateExplode();
        }
    }

    public final void play(MoveResult result) {
        process(result);
    }
}
