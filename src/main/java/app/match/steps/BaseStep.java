/*
 * Base for the board's turn steps: the constructor takes the level controller and empty-board
 * handler from the given BoardView, and subclasses read them while overriding handle. The default
 * handle passes the incoming map on to the next step in the chain. The static pairWithNeighbors
 * helper gives each element at most one adjacent partner, and a caller-supplied NeighborFilter
 * decides which neighbors qualify.
 */
package app.match.steps;

import cn.lorrolix.match3.core.enums.Direction;

import com.badlogic.gdx.utils.Array;

import app.board.Element;
import app.board.LevelController;
import app.game.view.BoardView;
import flow.ActionCallback;
import flow.ActionChain;
import flow.Step;
import handler.EmptyBoardHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BaseStep extends Step {
    // Tham chiếu bàn cờ và luật chơi
    public   LevelController board;
    public final BoardView             game;
    public   EmptyBoardHandler rules;
    /**
     * Position in the board's run: steps run from the lowest value up.
     */
    public int step;

    /**
     * When game is null, board and rules stay null, so any subclass handle that reads them needs a
     * non-null view.
     */
    public BaseStep(BoardView game) {
        this.game = game;
        if (game != null) {
            this.board = game.state;
            this.rules = game.emptyBoardHandler;
        }
    }

    // Hàm dùng chung: ghép mỗi phần tử với một hàng xóm ngẫu nhiên
    public static HashMap pairWithNeighbors(ArrayList elements, NeighborFilter filter) {
        // Elements are handled in list order, so earlier ones claim neighbors first; an element
        // whose four neighbors are all rejected gets no entry in the returned map.
        HashMap               map         = new HashMap(4);
        ArrayList             matchedList = new ArrayList(4);
        Array<Element> neighborList = new Array(4);

        for (Element element : (ArrayList<Element>) elements) {
            neighborList.clear();

            Element top    = element.getNeighbor(Direction.top);
            Element bottom = element.getNeighbor(Direction.bottom);
            Element left   = element.getNeighbor(Direction.left);
            Element right  = element.getNeighbor(Direction.right);

            // matchedList holds every neighbor already picked and is passed to the filter, so the
            // filter can refuse one that an earlier element took.
            if (filter.accept(top, matchedList)) {
                neighborList.add(top);
            }
            if (filter.accept(bottom, matchedList)) {
                neighborList.add(bottom);
            }
            if (filter.accept(left, matchedList)) {
                neighborList.add(left);
            }
            if (filter.accept(right, matchedList)) {
                neighborList.add(right);
            }

            if (neighborList.size > 0) {
                Element random = (Element) neighborList.random();
                matchedList.add(random);
                map.put(element, random);
            }
        }
        return map;
    }

    @Override
    public void handle(Map<String, Object> map, ActionChain actionChain) {
        ((ActionCallback) actionChain).next(map);
    }

    // Giao diện dùng để lọc hàng xóm
    public interface NeighborFilter {
        /**
         * Receives one neighbor and the neighbors picked so far; returning true makes that
         * neighbor a candidate for the current element.
         */
        boolean accept(Element element, ArrayList list);
    }
}
