/*
 * Resolves one MoveResult into board changes and animations. process first picks which group
 * pieces become specials and keeps them on the board. It then adds what the cleared specials
 * reach, turns the kept pieces into their specials, and finds the neighbours and fences the match
 * touches. Last, it marks and animates everything. All results are written back into the
 * MoveResult's involved and animationElements lists, and every element flag is set before any
 * animation starts.
 */
package handler;

import app.board.Element;
import app.board.FenceActor;
import app.board.LevelController;
import app.game.view.BoardView;
import app.match3.element.DividerBlock;
import app.match3.element.ObstacleElement;
import app.match.steps.FrozenCrushStep;
import cn.lorrolix.match3.core.entity.MoveResult;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import game.elements.ElementFactory;
import game.elements.MagicFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Clears a match: a group of four or more leaves a special on one of its pieces (the swapped one
 * where it is in the group), every other piece is marked matched and explodes, the specials among
 * them set off their areas, and the obstacles and breakable fences next to the match take a hit;
 * each piece reports back to the board handler when it has finished.
 */
public final class EffectsHelper {
    public final BoardView view;
    public final LevelController board;

    public EffectsHelper(BoardView view) {
        this.view = view;
        // board is the view's state, the model that process reads cells from and writes new pieces
        // into.
        this.board = view.state;
    }

    /**
     * The special a group leaves, as the move finder rates the same shapes: four in a row a
     * vertical line, four in a column a horizontal one, five or more in a line a same-colour piece,
     * an L or T a grid and seven or more in two lines a big grid. Other groups leave none.
     */
    public static MagicType specialOf(List<Element> group) {
        // A one-piece group is both one row and one column; any line shorter than four gets no
        // special.
        boolean oneRow = true, oneColumn = true;
        for (Element element : group) {
            oneRow &= element.row == group.get(0).row;
            oneColumn &= element.column == group.get(0).column;
        }
        if (oneRow || oneColumn) {
            // Example: five pieces in one row give same, four give vertical, and three give null.
            return group.size() >= 5 ? MagicType.same : group.size() != 4 ? null : oneRow ? MagicType.vertical : MagicType.horizontal;
        }
        // Five or more pieces off a single line, such as an L of five, give grid; a 2 by 2 square
        // of four gives none.
        return group.size() >= 7 ? MagicType.bigGrid : group.size() >= 5 ? MagicType.grid : null;
    }

    /**
     * A plain piece goes whole, with the ice under it; a covered piece or an obstacle takes one hit.
     */
    public static boolean goesWhole(Element element) {
        return !(element instanceof ObstacleElement || element instanceof DividerBlock)
                && !FrozenCrushStep.isBlocked(element);
    }

    public final void process(MoveResult result) {
        ArrayList<Element> cleared = new ArrayList<Element>(result.elements);
        HashMap<Element, MagicType> made = new HashMap<Element, MagicType>();
        if (result.groups != null) {
            for (List<Element> group : result.groups) {
                MagicType type = specialOf(group);
                // The holder is the swapped piece in the group, with first checked before second;
                // a group holding neither uses its first piece.
                Element holder = group.contains(result.first) ? result.first
                        : group.contains(result.second) ? result.second : group.get(0);
                // A piece already carrying a special, or one that only takes a hit, can't hold a
                // new one, so that group clears whole. When one holder is in two groups, the later
                // group's type replaces the earlier one.
                if (type != null && holder.magic == null && goesWhole(holder)) {
                    made.put(holder, type);
                    // Removed from cleared so it does not explode; it stays in result.elements,
                    // where the matched flag below skips it.
                    cleared.remove(holder);
                }
            }
        }
        // The specials being cleared set off their areas, and the specials those reach theirs.
        LinkedHashSet<Element> area = new LinkedHashSet<Element>();
        // The set keeps each reached piece once, in the order collectChain reached it.
        for (Element element : cleared) {
            if (element.getMagicIfFree() != null) {
                element.magic.playEffect(view.getStage());
                board.handler.collectChain(board.cells, element, area);
            }
        }
        // Pieces already in the match are dropped so that nothing is added to cleared twice.
        area.removeAll(result.elements);
        cleared.addAll(area);
        for (Map.Entry<Element, MagicType> entry : made.entrySet()) {
            Element holder = entry.getKey();
            // Line and grid specials attach to the holder itself.
            if (entry.getValue() != MagicType.same) {
                holder.setMagic(MagicFactory.createMagic(entry.getValue()));
                continue;
            }
            // The same-colour special is a piece of its own, put in the holder's place.
            HashMap<String, String> spec = new HashMap<String, String>();
            spec.put("elements", ElementType.same.code);
            Element same = ElementFactory.createElementFromMap(holder.column, holder.row, spec, view);
            // The new piece starts at the holder's screen position and takes over its cell, while
            // the holder leaves the board.
            same.setPosition(holder.getX(), holder.getY());
            view.elementLayer.addElement(same);
            holder.removeFromBoard();
            board.setCell(same.column, same.row, same);
        }

        // What a matched piece collides with next to it, as the move finder counts it, and the
        // fences between them take a hit along with the match.
        ArrayList<Element> hit = new ArrayList<Element>();
        ArrayList<FenceActor> fences = new ArrayList<FenceActor>();
        for (Element element : result.elements) {
            // Holders are left unmatched, since they stay on the board.
            if (!made.containsKey(element)) {
                element.state.matched = true;
            }
            for (Direction direction : new Direction[]{Direction.top, Direction.bottom, Direction.left, Direction.right}) {
                Element next = element.getNeighbor(direction);
                if (next != null) {
                    // findSwapPair gives the fence between the two cells, if there is one; only
                    // explodable fences are collected, each once.
                    FenceActor fence = board.handler.findSwapPair(element.column, element.row, next.column, next.row);
                    if (fence != null && fence.explodable && !fences.contains(fence)) {
                        fences.add(fence);
                    }
                    // A neighbour counts only if it is outside both the match and the reached
                    // area, which explode anyway. It records which matched piece reached it, split
                    // by whether that piece carries a special.
                    if (element.isMatchable() && next.canCollideWith(element) && !result.elements.contains(next)
                            && !area.contains(next)) {
                        (element.magic != null ? next.reached.specialElements : next.reached.elements).add(element);
                        if (!hit.contains(next)) {
                            hit.add(next);
                        }
                    }
                }
            }
        }
        for (Element element : cleared) {
            // Pieces that go whole are flagged to explode; obstacles and covered pieces keep the
            // flag false and only take a hit.
            element.state.explode = goesWhole(element);
            result.involved.add(element);
            result.animationElements.add(element);
        }
        result.involved.addAll(hit);
        result.animationElements.addAll(hit);
        // All flags and lists are filled before the first animation starts.
        for (Element element : cleared) {
            element.animateExplode();
        }
        for (Element element : hit) {
            element.animateExplode();
        }
        for (FenceActor fence : fences) {
            fence.animateExplode();
        }
    }

    public final void play(MoveResult result) {
        // Does exactly what process does.
        process(result);
    }
}
