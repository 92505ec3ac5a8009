/*
 * Chooses the swap that scores highest by replaying each candidate on a scratch copy of the level.
 * findBestMove gets candidates from the helper's findLinked and, for two or more, copies every
 * occupied cell into the scorer's shared simulatedBoard, swaps the two copies and resolves the
 * matches. It then widens the result with chain targets, magic chains and neighbours, and sums
 * scoreElement over everything that would go. Fixed bonuses for magic-on-magic swaps and for the
 * magic type the move creates are added. The candidates are sorted high to low and the first is
 * returned. simulatedBoard is cleared and refilled for each candidate, so the scores do not carry
 * state from one candidate to the next.
 */
package app.game.action;

import util.BoardUtils;

import app.board.Element;
import app.board.LevelController;
import app.board.MagicElement;
import app.board2.BoardHelper;
import app.level.LevelAdapter;
import app.match.steps.MagicChainStep;

import cn.lorrolix.match3.core.entity.MatchResult;
import cn.lorrolix.match3.core.entity.SwapPair;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;


import element.SameElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Picks the best swap by simulating each candidate on a copy of the board
 * and scoring the elements it would clear.
 */
public final class BestMoveFinder {

    /**
     * Only its findLinked is used here, to list the candidate swaps.
     */
    public final BoardHelper helper;
    /**
     * Supplies the reused simulatedBoard map, the LevelController that is simulated, and the
     * per-element scoreElement.
     */
    public final MatchListener scorer;
    public final LevelController controller;

    /**
     * The controller is taken from the helper's third field, so that field must hold a
     * LevelController or the cast throws ClassCastException.
     */
    public BestMoveFinder(BoardHelper boardHelper, MatchListener boardScorer) {
        helper = boardHelper;
        controller = (LevelController) boardHelper.third;
        scorer = boardScorer;
	}

    /** Best first-move candidate by score. */
    public final MatchResult findBestMove(HashMap board, int sizeX, int offX, int offY, int move) {
        ArrayList candidates = helper.findLinked(board, sizeX, offX, offY, move);
        // With no legal swap there is nothing to pick, so callers get null.
        if (candidates.size() == 0) return null;
        // A single candidate is returned without simulating or scoring it.
        if (candidates.size() == 1) return (MatchResult) candidates.get(0);

        ArrayList<MoveCandidate> scores = new ArrayList<MoveCandidate>();
        for (MatchResult candidate : (ArrayList<MatchResult>) candidates) {
            MoveCandidate scored = new MoveCandidate();
            scored.move = candidate;
            MatchListener boardScorer = scorer;
            SwapPair swap = candidate.swap;
            Element first = swap.first;
            HashMap simulated = boardScorer.simulatedBoard;
            // The map belongs to the scorer and is shared by every candidate, so the previous
            // candidate's swapped copies must be removed first.
            simulated.clear();
            LevelController level = boardScorer.controller;
            HashMap elements = level.cells;
            int columns = level.sizeX;
            int rows = level.sizeY;

            /** Copy the board so the swap can be simulated. */
            for (int y = 0; y < rows; y++) {
                for (int x = 0; x < columns; x++) {
                    // Only occupied cells get an entry, so an empty cell is an absent key in
                    // simulated.
                    if (LevelController.elementAt(x, y, elements) != null) {
                        simulated.put(new GridPoint2(x, y), LevelController.elementAt(x, y, elements).copy());
                    }
                }
            }

            /** Swap the two copies in place. */
            Element second = swap.second;
            // Lookups work with fresh GridPoint2 keys because libGDX's GridPoint2 compares by x
            // and y. Both cells must hold elements, or firstCopy or secondCopy is null and the
            // field reads below throw NullPointerException.
            GridPoint2 firstPos = new GridPoint2(first.column, first.row);
            GridPoint2 secondPos = new GridPoint2(second.column, second.row);
            Element firstCopy = (Element) simulated.get(firstPos);
            Element secondCopy = (Element) simulated.get(secondPos);
            int firstColumn = firstCopy.column;
            int firstRow = firstCopy.row;
            int secondColumn = secondCopy.column;
            int secondRow = secondCopy.row;
            // Both the stored column and row and the map slot are exchanged, so each copy's fields
            // agree with its new key. For example, copies at (2,3) and (3,3) end up with firstCopy
            // reporting (3,3) and stored under (3,3).
            firstCopy.column = secondColumn;
            firstCopy.row = secondRow;
            secondCopy.column = firstColumn;
            secondCopy.row = firstRow;
            simulated.put(firstPos, secondCopy);
            simulated.put(secondPos, firstCopy);

            // Matches are checked for the two moved copies only, within the visible window given
            // by offset and visible bounds. The casts below treat the result as a list of groups,
            // each a list of elements.
            ArrayList matches = level.handler.resolvePair(simulated, firstCopy, secondCopy, level.offsetX, level.visibleX, level.offsetY, level.visibleY);
            // A separate list is used so that the chain targets added below do not change matches,
            // which the containsElement check reads.
            ArrayList groups = new ArrayList<>(matches);

            /** A lone chain element pulls in its own targets. */
            if (matches.size() == 1 && ((List) matches.get(0)).size() == 1) {
                Element only = (Element) ((List) matches.get(0)).get(0);
                if (only instanceof SameElement) {
                    // The step is built only to call collectTargets against the simulated map; it
                    // is not run as a board step.
                    MagicChainStep step = new MagicChainStep(null);
                    step.board = level;
                    for (Element target : (ArrayList<Element>) step.collectTargets((SameElement) only, simulated)) {
                        // A target already in a match is skipped, and every other target becomes
                        // its own one-element group.
                        if (!BoardUtils.containsElement(target, matches)) {
                            ArrayList single = new ArrayList<>();
                            single.add(target);
                            groups.add(single);
                        }
                    }
                }
            }

            BoardHelper levelHelper = level.handler;
            int minColumn = level.offsetX;
            int minRow = level.offsetY;
            int maxColumn = level.visibleX;
            int maxRow = level.visibleY;
            ArrayList removed = new ArrayList<>();
            // This is the flattened set of directly matched elements. It is taken before any
            // expansion, so it separates matched elements from ones that are only affected.
            ArrayList matched = BoardUtils.flatten(groups);
            // affected starts with every grouped element, and removed starts with the groups
            // themselves.
            HashSet affected = new HashSet<>();
            for (List group : (ArrayList<List>) groups) {
                affected.addAll(group);
                removed.add(group);
            }
            Iterator iterator = groups.iterator();
            while (iterator.hasNext()) {
                for (Element element : (List<Element>) iterator.next()) {
                    if (element.magic != null) {
                        // Each magic element in a group adds the cells its effect reaches on the
                        // simulated board to affected.
                        levelHelper.collectChain(simulated, element, affected);
                    }
                }
            }
            // The loop walks a snapshot because addNeighbors adds to affected. Iterating the
            // HashSet directly while it grows would throw ConcurrentModificationException.
            for (Element element : new ArrayList<Element>(affected)) {
                // Only matched, matchable elements spread to their neighbours, clamped to the
                // visible bounds. Elements reached only by chains or neighbours do not spread
                // further.
                if (element.isMatchable() && matched.contains(element)) {
                    BoardHelper.addNeighbors(simulated, element, affected, minColumn, maxColumn, minRow, maxRow);
                }
            }
            for (Element element : (HashSet<Element>) affected) {
                // Each affected element outside the matches becomes its own group, so it is
                // scored. Matched elements are already inside their groups.
                if (!matched.contains(element)) {
                    ArrayList single = new ArrayList<>();
                    single.add(element);
                    removed.add(single);
                }
            }

            int score = 0;
            // The base score is the sum of scoreElement over every element in removed.
            for (Iterator it = new ArrayList<>(BoardUtils.flatten(removed)).iterator(); it.hasNext();) {
                Element element = (Element) it.next();
                score += boardScorer.scoreElement(element);
            }

            /** Bonus for swapping two magic elements with each other. */
            SwapPair pair = candidate.swap;
            // The bonus reads magic from the original swap elements, not from the simulated
            // copies.
            MagicElement firstMagic = pair.first.magic;
            MagicElement secondMagic = pair.second.magic;
            if (firstMagic != null && secondMagic != null) {
                MagicType type = firstMagic.getMagicType();
                MagicType type1 = secondMagic.getMagicType();
                // The tiers are checked in order, so a pair earns at most one bonus. For example,
                // same with help gives 200, help with cross gives 100, and two horizontal elements
                // match no tier and get nothing.
                if (type == MagicType.same && type1 == MagicType.horizontal
                        || type == MagicType.horizontal && type1 == MagicType.same
                        || type == MagicType.same && type1 == MagicType.vertical
                        || type == MagicType.vertical && type1 == MagicType.same
                        || type == MagicType.same && type1 == MagicType.cross
                        || type == MagicType.cross && type1 == MagicType.same
                        || type == MagicType.same && type1 == MagicType.grid
                        || type == MagicType.grid && type1 == MagicType.same
                        || type == MagicType.same && type1 == MagicType.bigGrid
                        || type == MagicType.bigGrid && type1 == MagicType.grid) {
                    score += 300;
                } else if (type == MagicType.same && type1 == MagicType.help
                        || type == MagicType.help && type1 == MagicType.same) {
                    score += 200;
                } else if (type == MagicType.help && type1 == MagicType.help
                        || type == MagicType.help && (type1 == MagicType.horizontal || type1 == MagicType.vertical
                        || type1 == MagicType.cross || type1 == MagicType.grid || type1 == MagicType.bigGrid)
                        || type1 == MagicType.help && (type == MagicType.horizontal || type == MagicType.vertical
                        || type == MagicType.cross || type == MagicType.grid || type == MagicType.bigGrid)) {
                    score += 100;
                }
            }

            /** Bonus for the magic element the move creates. */
            MagicType created = candidate.magicType;
            // magicType is null when the move creates no magic element, and then no bonus is
            // added.
            if (created != null) {
                int bonus;
                // For example, a move creating a grid adds 200. A type without a case, such as
                // cross, adds 0 through default.
                switch (created) {
                    case help:
                        bonus = 50;
                        break;
                    case horizontal:
                    case vertical:
                        bonus = 70;
                        break;
                    case grid:
                        bonus = 200;
                        break;
                    case same:
                    case bigGrid:
                        bonus = 250;
                        break;
                    default:
                        bonus = 0;
                        break;
                }
                score += bonus;
            }

            scored.score = score;
            scores.add(scored);
	}
        // compareTo orders by score from high to low. Collections.sort is stable, so equal scores
        // keep findLinked's order and the earliest such candidate wins.
        Collections.sort(scores);
        return scores.get(0).move;
    }

    /**
     * Pairs a LevelAdapter with a score and uses the same high-to-low ordering as MoveCandidate.
     */
    public final class ScoredCandidate implements Comparable {
        public LevelAdapter gem;
        public int score;
        @Override
        public final int compareTo(Object obj) {
            int other = ((ScoredCandidate) obj).score;
            // This returns 1 when the other score is higher, so higher scores sort first.
            return other > score? 1: other < score? -1: 0;
		}
	}

    /**
     * Holds one candidate swap and its simulated score for sorting.
     */
    public final class MoveCandidate implements Comparable {
        public MatchResult move;
        public int score;
        @Override
        public final int compareTo(Object obj) {
            int other = ((MoveCandidate) obj).score;
            // For example, comparing a candidate scored 120 with one scored 300 returns 1, so the
            // 300 candidate sorts ahead.
            return other > score? 1: other < score? -1: 0;
		}
	}
}
