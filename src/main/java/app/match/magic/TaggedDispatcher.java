/*
 * Finds the swaps of one board cell with its direct neighbours that would form a match, and tags
 * each shape found with a MagicType inside a MatchResult. findMatches looks up twenty-four nearby
 * cells once through LevelController.elementInRange. It then runs fixed groups of shape tests
 * built from the static predicates canSwap, isActiveTile, isFilledTile and isMatch. Every accepted
 * swap must also pass isPathClear, which reads the fence list of the LevelController held in
 * target, so target must be that controller before either instance method runs. Results are
 * appended in a fixed order, and one swap can appear in several results when more than one group
 * accepts it.
 */
package app.match.magic;

import cn.lorrolix.match3.core.entity.SwapPair;
import cn.lorrolix.match3.core.entity.MatchResult;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;

import app.board.MagicElement;
import app.board.LevelController;
import app.board.Element;
import app.board.FenceActor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class TaggedDispatcher {
    public final int tag;
    /**
     * Must hold a LevelController whenever findMatches or isPathClear runs, because isPathClear
     * casts it. The field is public and not final, so it can be swapped after construction.
     */
    public Object target;

    /**
     * Stores both arguments as given. The type of obj is not checked here, so a wrong type only
     * shows up later as a ClassCastException at the cast in isPathClear.
     */
    public TaggedDispatcher(int i, Object obj) {
        this.tag = i;
        this.target = obj;
    }

    /**
     * True only when both cells pass isActiveTile and then either cell carries magic of type same,
     * or both cells return non-null from getMagicIfFree. The kinds of the two cells are never
     * compared. Example: two active cells with no same-type magic, where the second has
     * getMagicIfFree null, give false. If the first carried same-type magic, the same pair would
     * give true whatever the second holds.
     */
    public static boolean canSwap(Element element, Element element2) {
        if (isActiveTile(element) && isActiveTile(element2)) {
            MagicElement magicElement = element.magic;
            // Same-type magic on the first cell skips every later test and falls through to return
            // true.
            if (!(magicElement != null && magicElement.getMagicType() == MagicType.same)) {
                MagicElement magicElement2 = element2.magic;
                // Reached only when the first cell is not same-type magic. A same-type second cell
                // also gives true; otherwise both cells need non-null free magic, and one null is
                // enough to refuse the swap.
                if (!(magicElement2 != null && magicElement2.getMagicType() == MagicType.same) && (element.getMagicIfFree() == null || element2.getMagicIfFree() == null)) {
                    return false;
                }
            }
            return true;
        }
        // A missing, unmatchable or unswappable cell on either side ends the check here.
        return false;
    }

    /**
     * Needs a non-null cell that is both matchable and swappable. isFilledTile below drops the
     * isMatchable requirement.
     */
    public static boolean isActiveTile(Element element) {
        return element != null && element.isMatchable() && element.isSwappable();
    }

    /**
     * Looser than isActiveTile because only presence and swappability count. findMatches applies
     * it to the cell that a swap moves out of the tested shape, whose own kind plays no part in
     * the match.
     */
    public static boolean isFilledTile(Element element) {
        return element != null && element.isSwappable();
    }

    /**
     * False if either cell is null. Otherwise it needs canMergeWith from the first cell to the
     * second (only that direction is asked) and both cells matchable.
     */
    public static boolean isMatch(Element element, Element element2) {
        return (element == null || element2 == null || !element.canMergeWith(element2) || !element.isMatchable() || !element2.isMatchable()) ? false : true;
    }

    /**
     * The hash map and the four int values are passed unchanged to every
     * LevelController.elementInRange call. The method returns a new list of results for swaps of
     * element with one of its four direct neighbours. element must be non-null, since its column
     * and row are read at once. Looked-up cells may be null, and canSwap, isActiveTile,
     * isFilledTile and isMatch all return false for null, so a missing cell only fails its
     * pattern.
     */
    public final ArrayList findMatches(HashMap hashMap, Element element, int i, int i2, int i3, int i4) {
        ArrayList matches = new ArrayList();
        int column = element.getColumn();
        int row = element.getRow();
        // Offsets below are (column, row) from element. Numbers 1-3 are (0,+1..+3), 4-6 are
        // (0,-1..-3), 7-9 are (-1..-3,0) and 10-12 are (+1..+3,0). Cells 1, 4, 7 and 10 are the
        // possible swap partners, and the others extend lines beyond them.
        Element elementInRange = LevelController.elementInRange(hashMap, column, row + 1, i, i2, i3, i4);
        Element elementInRange2 = LevelController.elementInRange(hashMap, column, row + 2, i, i2, i3, i4);
        Element elementInRange3 = LevelController.elementInRange(hashMap, column, row + 3, i, i2, i3, i4);
        Element elementInRange4 = LevelController.elementInRange(hashMap, column, row - 1, i, i2, i3, i4);
        Element elementInRange5 = LevelController.elementInRange(hashMap, column, row - 2, i, i2, i3, i4);
        Element elementInRange6 = LevelController.elementInRange(hashMap, column, row - 3, i, i2, i3, i4);
        Element elementInRange7 = LevelController.elementInRange(hashMap, column - 1, row, i, i2, i3, i4);
        Element elementInRange8 = LevelController.elementInRange(hashMap, column - 2, row, i, i2, i3, i4);
        Element elementInRange9 = LevelController.elementInRange(hashMap, column - 3, row, i, i2, i3, i4);
        Element elementInRange10 = LevelController.elementInRange(hashMap, column + 1, row, i, i2, i3, i4);
        Element elementInRange11 = LevelController.elementInRange(hashMap, column + 2, row, i, i2, i3, i4);
        Element elementInRange12 = LevelController.elementInRange(hashMap, column + 3, row, i, i2, i3, i4);
        // The off-axis ring: 13 (-1,+1), 14 (-2,+1), 15 (-1,+2), 16 (-1,-1), 17 (-2,-1), 18
        // (-1,-2), 19 (+1,+1), 20 (+2,+1), 21 (+1,+2), 22 (+1,-1), 23 (+2,-1), 24 (+1,-2).
        // Example: for element at column 3, row 4, elementInRange13 is the cell at column 2, row
        // 5.
        Element elementInRange13 = LevelController.elementInRange(hashMap, column - 1, row + 1, i, i2, i3, i4);
        Element elementInRange14 = LevelController.elementInRange(hashMap, column - 2, row + 1, i, i2, i3, i4);
        Element elementInRange15 = LevelController.elementInRange(hashMap, column - 1, row + 2, i, i2, i3, i4);
        Element elementInRange16 = LevelController.elementInRange(hashMap, column - 1, row - 1, i, i2, i3, i4);
        Element elementInRange17 = LevelController.elementInRange(hashMap, column - 2, row - 1, i, i2, i3, i4);
        Element elementInRange18 = LevelController.elementInRange(hashMap, column - 1, row - 2, i, i2, i3, i4);
        Element elementInRange19 = LevelController.elementInRange(hashMap, column + 1, row + 1, i, i2, i3, i4);
        Element elementInRange20 = LevelController.elementInRange(hashMap, column + 2, row + 1, i, i2, i3, i4);
        Element elementInRange21 = LevelController.elementInRange(hashMap, column + 1, row + 2, i, i2, i3, i4);
        Element elementInRange22 = LevelController.elementInRange(hashMap, column + 1, row - 1, i, i2, i3, i4);
        Element elementInRange23 = LevelController.elementInRange(hashMap, column + 2, row - 1, i, i2, i3, i4);
        Element elementInRange24 = LevelController.elementInRange(hashMap, column + 1, row - 2, i, i2, i3, i4);
        // plain swaps with the four direct neighbours
        if (canSwap(element, elementInRange) && isPathClear(element, elementInRange)) {
            // These pairs go through canSwap rather than isMatch, so they depend on the magic both
            // cells carry. The cell list holds only the two swapped cells, and no magic type is
            // set on it here.
            SwapPair swapPair = new SwapPair(element, elementInRange);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange);
            MatchHelper.addMatch(swapPair, cells, matches);
        }
        if (canSwap(element, elementInRange4) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange4);
            MatchHelper.addMatch(swapPair, cells, matches);
        }
        if (canSwap(element, elementInRange7) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange7);
            MatchHelper.addMatch(swapPair, cells, matches);
        }
        if (canSwap(element, elementInRange10) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange10);
            MatchHelper.addMatch(swapPair, cells, matches);
        }
        // Shape tests imagine element moved into the partner's place and ask isMatch(element, x)
        // for each shape cell there. The partner itself only needs isFilledTile. isPathClear stays
        // last in each condition because it reads both cells' coordinates and the earlier tests
        // have already ruled out null. This branch puts element at (0,+1), forming the row
        // (-2..+2,+1) plus the column (0,+1..+3), seven cells tagged bigGrid.
        if (isMatch(element, elementInRange2) && isMatch(element, elementInRange3) && isMatch(element, elementInRange13) && isMatch(element, elementInRange14) && isMatch(element, elementInRange19) && isMatch(element, elementInRange20) && isFilledTile(elementInRange) && isActiveTile(element) && isPathClear(element, elementInRange)) {
            SwapPair swapPair = new SwapPair(element, elementInRange);
            // The list from collect is appended to afterwards, so it must be mutable. The two
            // shape cells not passed to collect are added right after it.
            ArrayList cells = MatchHelper.collect(element, elementInRange2, elementInRange3, elementInRange13, elementInRange14);
            cells.add(elementInRange19);
            cells.add(elementInRange20);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.bigGrid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange5) && isMatch(element, elementInRange6) && isMatch(element, elementInRange16) && isMatch(element, elementInRange17) && isMatch(element, elementInRange22) && isMatch(element, elementInRange23) && isFilledTile(elementInRange4) && isActiveTile(element) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = MatchHelper.collect(element, elementInRange5, elementInRange6, elementInRange16, elementInRange17);
            cells.add(elementInRange22);
            cells.add(elementInRange23);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.bigGrid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange8) && isMatch(element, elementInRange9) && isMatch(element, elementInRange13) && isMatch(element, elementInRange15) && isMatch(element, elementInRange16) && isMatch(element, elementInRange18) && isFilledTile(elementInRange7) && isActiveTile(element) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = MatchHelper.collect(element, elementInRange8, elementInRange9, elementInRange13, elementInRange15);
            cells.add(elementInRange16);
            cells.add(elementInRange18);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.bigGrid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange11) && isMatch(element, elementInRange12) && isMatch(element, elementInRange19) && isMatch(element, elementInRange21) && isMatch(element, elementInRange22) && isMatch(element, elementInRange24) && isFilledTile(elementInRange10) && isActiveTile(element) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = MatchHelper.collect(element, elementInRange11, elementInRange12, elementInRange19, elementInRange21);
            cells.add(elementInRange22);
            cells.add(elementInRange24);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.bigGrid);
            matches.add(matchResult);
        }
        // Second bigGrid chain, six cells each: a line of five through the partner's place plus
        // one cell beyond it. Each test here is a subset of the matching seven-cell test, so
        // whenever the chain above adds a result, this chain adds one as well. This branch covers
        // the row (-2..+2,+1) plus (0,+2).
        if (isMatch(element, elementInRange2) && isMatch(element, elementInRange13) && isMatch(element, elementInRange14) && isMatch(element, elementInRange19) && isMatch(element, elementInRange20) && isFilledTile(elementInRange) && isActiveTile(element) && isPathClear(element, elementInRange)) {
            SwapPair swapPair = new SwapPair(element, elementInRange);
            ArrayList cells = MatchHelper.collect(element, elementInRange2, elementInRange13, elementInRange14, elementInRange19);
            cells.add(elementInRange20);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.bigGrid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange5) && isMatch(element, elementInRange16) && isMatch(element, elementInRange17) && isMatch(element, elementInRange22) && isMatch(element, elementInRange23) && isFilledTile(elementInRange4) && isActiveTile(element) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = MatchHelper.collect(element, elementInRange5, elementInRange16, elementInRange17, elementInRange22);
            cells.add(elementInRange23);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.bigGrid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange8) && isMatch(element, elementInRange13) && isMatch(element, elementInRange15) && isMatch(element, elementInRange16) && isMatch(element, elementInRange18) && isFilledTile(elementInRange7) && isActiveTile(element) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = MatchHelper.collect(element, elementInRange8, elementInRange13, elementInRange15, elementInRange16);
            cells.add(elementInRange18);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.bigGrid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange11) && isMatch(element, elementInRange19) && isMatch(element, elementInRange21) && isMatch(element, elementInRange22) && isMatch(element, elementInRange24) && isFilledTile(elementInRange10) && isActiveTile(element) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = MatchHelper.collect(element, elementInRange11, elementInRange19, elementInRange21, elementInRange22);
            cells.add(elementInRange24);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.bigGrid);
            matches.add(matchResult);
        }
        // Five in a line through the partner's place, crossing the swap direction, tagged same.
        // The tests are again a subset of the six-cell chain, so that chain passing means this one
        // adds a result too. Example for the partner at (0,+1): cells (-2,+1), (-1,+1), element,
        // (+1,+1) and (+2,+1).
        if (isMatch(element, elementInRange13) && isMatch(element, elementInRange14) && isMatch(element, elementInRange19) && isMatch(element, elementInRange20) && isFilledTile(elementInRange) && isActiveTile(element) && isPathClear(element, elementInRange)) {
            SwapPair swapPair = new SwapPair(element, elementInRange);
            ArrayList cells = MatchHelper.collect(element, elementInRange13, elementInRange14, elementInRange19, elementInRange20);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.same);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange16) && isMatch(element, elementInRange17) && isMatch(element, elementInRange22) && isMatch(element, elementInRange23) && isFilledTile(elementInRange4) && isActiveTile(element) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = MatchHelper.collect(element, elementInRange16, elementInRange17, elementInRange22, elementInRange23);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.same);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange13) && isMatch(element, elementInRange15) && isMatch(element, elementInRange16) && isMatch(element, elementInRange18) && isFilledTile(elementInRange7) && isActiveTile(element) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = MatchHelper.collect(element, elementInRange13, elementInRange15, elementInRange16, elementInRange18);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.same);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange19) && isMatch(element, elementInRange21) && isMatch(element, elementInRange22) && isMatch(element, elementInRange24) && isFilledTile(elementInRange10) && isActiveTile(element) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = MatchHelper.collect(element, elementInRange19, elementInRange21, elementInRange22, elementInRange24);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.same);
            matches.add(matchResult);
        }
        // Grid chain, five cells per branch. First come four T shapes, each a line of three
        // through the partner's place with two cells running away from element. Then come eight L
        // shapes, and then four-cell lines. Unlike the chains above, the (0,-1) partner is tried
        // first. This branch puts element at (0,-1) with the row (-1..+1,-1) and the column
        // (0,-3..-1).
        if (isMatch(element, elementInRange5) && isMatch(element, elementInRange6) && isMatch(element, elementInRange16) && isMatch(element, elementInRange22) && isFilledTile(elementInRange4) && isActiveTile(element) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = MatchHelper.collect(element, elementInRange5, elementInRange6, elementInRange16, elementInRange22);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange2) && isMatch(element, elementInRange3) && isMatch(element, elementInRange13) && isMatch(element, elementInRange19) && isFilledTile(elementInRange) && isActiveTile(element) && isPathClear(element, elementInRange)) {
            SwapPair swapPair = new SwapPair(element, elementInRange);
            ArrayList cells = MatchHelper.collect(element, elementInRange2, elementInRange3, elementInRange13, elementInRange19);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange11) && isMatch(element, elementInRange12) && isMatch(element, elementInRange19) && isMatch(element, elementInRange22) && isFilledTile(elementInRange10) && isActiveTile(element) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = MatchHelper.collect(element, elementInRange11, elementInRange12, elementInRange19, elementInRange22);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange8) && isMatch(element, elementInRange9) && isMatch(element, elementInRange13) && isMatch(element, elementInRange16) && isFilledTile(elementInRange7) && isActiveTile(element) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = MatchHelper.collect(element, elementInRange8, elementInRange9, elementInRange13, elementInRange16);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange5) && isMatch(element, elementInRange6) && isMatch(element, elementInRange22) && isMatch(element, elementInRange23) && isFilledTile(elementInRange4) && isActiveTile(element) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = MatchHelper.collect(element, elementInRange5, elementInRange6, elementInRange22, elementInRange23);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange5) && isMatch(element, elementInRange6) && isMatch(element, elementInRange16) && isMatch(element, elementInRange17) && isFilledTile(elementInRange4) && isActiveTile(element) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = MatchHelper.collect(element, elementInRange5, elementInRange6, elementInRange16, elementInRange17);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange2) && isMatch(element, elementInRange3) && isMatch(element, elementInRange19) && isMatch(element, elementInRange20) && isFilledTile(elementInRange) && isActiveTile(element) && isPathClear(element, elementInRange)) {
            SwapPair swapPair = new SwapPair(element, elementInRange);
            ArrayList cells = MatchHelper.collect(element, elementInRange2, elementInRange3, elementInRange19, elementInRange20);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange2) && isMatch(element, elementInRange3) && isMatch(element, elementInRange13) && isMatch(element, elementInRange14) && isFilledTile(elementInRange) && isActiveTile(element) && isPathClear(element, elementInRange)) {
            SwapPair swapPair = new SwapPair(element, elementInRange);
            ArrayList cells = MatchHelper.collect(element, elementInRange2, elementInRange3, elementInRange13, elementInRange14);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange11) && isMatch(element, elementInRange12) && isMatch(element, elementInRange22) && isMatch(element, elementInRange24) && isFilledTile(elementInRange10) && isActiveTile(element) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = MatchHelper.collect(element, elementInRange11, elementInRange12, elementInRange22, elementInRange24);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange11) && isMatch(element, elementInRange12) && isMatch(element, elementInRange19) && isMatch(element, elementInRange21) && isFilledTile(elementInRange10) && isActiveTile(element) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = MatchHelper.collect(element, elementInRange11, elementInRange12, elementInRange19, elementInRange21);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange8) && isMatch(element, elementInRange9) && isMatch(element, elementInRange16) && isMatch(element, elementInRange18) && isFilledTile(elementInRange7) && isActiveTile(element) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = MatchHelper.collect(element, elementInRange8, elementInRange9, elementInRange16, elementInRange18);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange8) && isMatch(element, elementInRange9) && isMatch(element, elementInRange13) && isMatch(element, elementInRange15) && isFilledTile(elementInRange7) && isActiveTile(element) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = MatchHelper.collect(element, elementInRange8, elementInRange9, elementInRange13, elementInRange15);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange22) && isMatch(element, elementInRange23) && isMatch(element, elementInRange16) && isFilledTile(elementInRange4) && isActiveTile(element) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange22);
            cells.add(elementInRange23);
            cells.add(elementInRange16);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.vertical);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange16) && isMatch(element, elementInRange17) && isMatch(element, elementInRange22) && isFilledTile(elementInRange4) && isActiveTile(element) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange16);
            cells.add(elementInRange17);
            cells.add(elementInRange22);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.vertical);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange19) && isMatch(element, elementInRange20) && isMatch(element, elementInRange13) && isFilledTile(elementInRange) && isActiveTile(element) && isPathClear(element, elementInRange)) {
            SwapPair swapPair = new SwapPair(element, elementInRange);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange19);
            cells.add(elementInRange20);
            cells.add(elementInRange13);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.vertical);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange13) && isMatch(element, elementInRange14) && isMatch(element, elementInRange19) && isFilledTile(elementInRange) && isActiveTile(element) && isPathClear(element, elementInRange)) {
            SwapPair swapPair = new SwapPair(element, elementInRange);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange13);
            cells.add(elementInRange14);
            cells.add(elementInRange19);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.vertical);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange22) && isMatch(element, elementInRange24) && isMatch(element, elementInRange19) && isFilledTile(elementInRange10) && isActiveTile(element) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange22);
            cells.add(elementInRange24);
            cells.add(elementInRange19);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.horizontal);
            matches.add(matchResult);
        }
        // A separate chain for four cells sharing a column value, tagged horizontal. Because it is
        // separate, it can add a result even when the grid chain above also did. This branch puts
        // element at (+1,0) with rows -1..+2 of column +1.
        if (isMatch(element, elementInRange19) && isMatch(element, elementInRange21) && isMatch(element, elementInRange22) && isFilledTile(elementInRange10) && isActiveTile(element) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange19);
            cells.add(elementInRange21);
            cells.add(elementInRange22);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.horizontal);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange16) && isMatch(element, elementInRange18) && isMatch(element, elementInRange13) && isFilledTile(elementInRange7) && isActiveTile(element) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange16);
            cells.add(elementInRange18);
            cells.add(elementInRange13);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.horizontal);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange13) && isMatch(element, elementInRange15) && isMatch(element, elementInRange16) && isFilledTile(elementInRange7) && isActiveTile(element) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange13);
            cells.add(elementInRange15);
            cells.add(elementInRange16);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.horizontal);
            matches.add(matchResult);
        }
        // 2x2 squares tagged help, in eight variants, two for each partner. Element at the
        // partner's place plus three cells complete a square. Here the square spans columns -1..0
        // and rows +1..+2.
        if (isMatch(element, elementInRange2) && isMatch(element, elementInRange15) && isMatch(element, elementInRange13) && isFilledTile(elementInRange) && isActiveTile(element) && isPathClear(element, elementInRange)) {
            SwapPair swapPair = new SwapPair(element, elementInRange);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange2);
            cells.add(elementInRange15);
            cells.add(elementInRange13);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.help);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange2) && isMatch(element, elementInRange21) && isMatch(element, elementInRange19) && isFilledTile(elementInRange) && isActiveTile(element) && isPathClear(element, elementInRange)) {
            SwapPair swapPair = new SwapPair(element, elementInRange);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange2);
            cells.add(elementInRange21);
            cells.add(elementInRange19);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.help);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange5) && isMatch(element, elementInRange18) && isMatch(element, elementInRange16) && isFilledTile(elementInRange4) && isActiveTile(element) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange5);
            cells.add(elementInRange18);
            cells.add(elementInRange16);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.help);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange5) && isMatch(element, elementInRange24) && isMatch(element, elementInRange22) && isFilledTile(elementInRange4) && isActiveTile(element) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange5);
            cells.add(elementInRange24);
            cells.add(elementInRange22);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.help);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange8) && isMatch(element, elementInRange14) && isMatch(element, elementInRange13) && isFilledTile(elementInRange7) && isActiveTile(element) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange8);
            cells.add(elementInRange14);
            cells.add(elementInRange13);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.help);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange8) && isMatch(element, elementInRange17) && isMatch(element, elementInRange16) && isFilledTile(elementInRange7) && isActiveTile(element) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange8);
            cells.add(elementInRange17);
            cells.add(elementInRange16);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.help);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange11) && isMatch(element, elementInRange20) && isMatch(element, elementInRange19) && isFilledTile(elementInRange10) && isActiveTile(element) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange11);
            cells.add(elementInRange20);
            cells.add(elementInRange19);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.help);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange11) && isMatch(element, elementInRange23) && isMatch(element, elementInRange22) && isFilledTile(elementInRange10) && isActiveTile(element) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange11);
            cells.add(elementInRange23);
            cells.add(elementInRange22);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.help);
            matches.add(matchResult);
        }
        // Three-cell lines with element in the middle, crossing the swap direction. These are four
        // independent ifs, so every partner that qualifies adds its own untyped result through
        // MatchHelper.addMatch. Here the line is (-1,+1), element at (0,+1), (+1,+1).
        if (isMatch(element, elementInRange13) && isMatch(element, elementInRange19) && isFilledTile(elementInRange) && isActiveTile(element) && isPathClear(element, elementInRange)) {
            SwapPair swapPair = new SwapPair(element, elementInRange);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange13);
            cells.add(elementInRange19);
            MatchHelper.addMatch(swapPair, cells, matches);
        }
        // Line (-1,-1), element at (0,-1), (+1,-1).
        if (isMatch(element, elementInRange16) && isMatch(element, elementInRange22) && isFilledTile(elementInRange4) && isActiveTile(element) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange16);
            cells.add(elementInRange22);
            MatchHelper.addMatch(swapPair, cells, matches);
        }
        // Line down column -1, rows -1..+1, with element at (-1,0).
        if (isMatch(element, elementInRange13) && isMatch(element, elementInRange16) && isFilledTile(elementInRange7) && isActiveTile(element) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange13);
            cells.add(elementInRange16);
            MatchHelper.addMatch(swapPair, cells, matches);
        }
        // Line down column +1, rows -1..+1, with element at (+1,0).
        if (isMatch(element, elementInRange19) && isMatch(element, elementInRange22) && isFilledTile(elementInRange10) && isActiveTile(element) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange19);
            cells.add(elementInRange22);
            MatchHelper.addMatch(swapPair, cells, matches);
        }
        // From here the roles flip. A pair already lined up beside element is completed by a
        // neighbour that the swap moves into element's place. isMatch is asked from the pair's
        // near cell, and element only needs isFilledTile, not isMatchable. This pair is
        // (0,+1),(0,+2), and moving another neighbour to (0,0) makes three in column 0. Only the
        // first qualifying neighbour in the inner chain is used.
        if (isMatch(elementInRange, elementInRange2) && isFilledTile(element)) {
            // Example: element at (3,4) with the pair at (3,5),(3,6). Swapping with (2,4) brings
            // that cell to (3,4), and the result lists (3,5), (3,6), (2,4).
            if (isMatch(elementInRange, elementInRange7) && isFilledTile(elementInRange7) && isPathClear(element, elementInRange7)) {
                SwapPair swapPair = new SwapPair(element, elementInRange7);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange);
                cells.add(elementInRange2);
                cells.add(elementInRange7);
                MatchHelper.addMatch(swapPair, cells, matches);
            } else if (isMatch(elementInRange, elementInRange4) && isFilledTile(elementInRange4) && isPathClear(element, elementInRange4)) {
                SwapPair swapPair = new SwapPair(element, elementInRange4);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange);
                cells.add(elementInRange2);
                cells.add(elementInRange4);
                MatchHelper.addMatch(swapPair, cells, matches);
            } else if (isMatch(elementInRange, elementInRange10) && isFilledTile(elementInRange10) && isPathClear(element, elementInRange10)) {
                SwapPair swapPair = new SwapPair(element, elementInRange10);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange);
                cells.add(elementInRange2);
                cells.add(elementInRange10);
                MatchHelper.addMatch(swapPair, cells, matches);
            }
        }
        // Pair (0,-1),(0,-2), completed by (-1,0), then (0,+1), then (+1,0), whichever qualifies
        // first.
        if (isMatch(elementInRange4, elementInRange5) && isFilledTile(element)) {
            if (isMatch(elementInRange4, elementInRange7) && isFilledTile(elementInRange7) && isPathClear(element, elementInRange7)) {
                SwapPair swapPair = new SwapPair(element, elementInRange7);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange4);
                cells.add(elementInRange5);
                cells.add(elementInRange7);
                MatchHelper.addMatch(swapPair, cells, matches);
            } else if (isMatch(elementInRange4, elementInRange) && isFilledTile(elementInRange) && isPathClear(element, elementInRange)) {
                SwapPair swapPair = new SwapPair(element, elementInRange);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange4);
                cells.add(elementInRange5);
                cells.add(elementInRange);
                MatchHelper.addMatch(swapPair, cells, matches);
            } else if (isMatch(elementInRange4, elementInRange10) && isFilledTile(elementInRange10) && isPathClear(element, elementInRange10)) {
                SwapPair swapPair = new SwapPair(element, elementInRange10);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange4);
                cells.add(elementInRange5);
                cells.add(elementInRange10);
                MatchHelper.addMatch(swapPair, cells, matches);
            }
        }
        // Pair (-1,0),(-2,0) in row 0, completed by (0,+1), then (+1,0), then (0,-1).
        if (isMatch(elementInRange7, elementInRange8) && isFilledTile(element)) {
            if (isMatch(elementInRange7, elementInRange) && isFilledTile(elementInRange) && isPathClear(element, elementInRange)) {
                SwapPair swapPair = new SwapPair(element, elementInRange);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange7);
                cells.add(elementInRange8);
                cells.add(elementInRange);
                MatchHelper.addMatch(swapPair, cells, matches);
            } else if (isMatch(elementInRange7, elementInRange10) && isFilledTile(elementInRange10) && isPathClear(element, elementInRange10)) {
                SwapPair swapPair = new SwapPair(element, elementInRange10);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange7);
                cells.add(elementInRange8);
                cells.add(elementInRange10);
                MatchHelper.addMatch(swapPair, cells, matches);
            } else if (isMatch(elementInRange7, elementInRange4) && isFilledTile(elementInRange4) && isPathClear(element, elementInRange4)) {
                SwapPair swapPair = new SwapPair(element, elementInRange4);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange7);
                cells.add(elementInRange8);
                cells.add(elementInRange4);
                MatchHelper.addMatch(swapPair, cells, matches);
            }
        }
        // Pair (+1,0),(+2,0) in row 0, completed by (0,+1), then (-1,0), then (0,-1).
        if (isMatch(elementInRange10, elementInRange11) && isFilledTile(element)) {
            if (isMatch(elementInRange10, elementInRange) && isFilledTile(elementInRange) && isPathClear(element, elementInRange)) {
                SwapPair swapPair = new SwapPair(element, elementInRange);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange10);
                cells.add(elementInRange11);
                cells.add(elementInRange);
                MatchHelper.addMatch(swapPair, cells, matches);
            } else if (isMatch(elementInRange10, elementInRange7) && isFilledTile(elementInRange7) && isPathClear(element, elementInRange7)) {
                SwapPair swapPair = new SwapPair(element, elementInRange7);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange10);
                cells.add(elementInRange11);
                cells.add(elementInRange7);
                MatchHelper.addMatch(swapPair, cells, matches);
            } else if (isMatch(elementInRange10, elementInRange4) && isFilledTile(elementInRange4) && isPathClear(element, elementInRange4)) {
                SwapPair swapPair = new SwapPair(element, elementInRange4);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange10);
                cells.add(elementInRange11);
                cells.add(elementInRange4);
                MatchHelper.addMatch(swapPair, cells, matches);
            }
        }
        // Empty when nothing qualifies, but never null. Duplicate swap pairs from different groups
        // are kept as separate entries.
        return matches;
    }

    /**
     * Returns false when the controller's fence list holds a FenceActor joining the two cells, in
     * either firstCell/secondCell order. It returns true otherwise, including when the list is
     * null or empty. Fence points are compared with x against column and y against row. Both cells
     * must be non-null. Example: for cells (3,4) and (3,5), a fence with firstCell (3,5) and
     * secondCell (3,4) fails the forward test but matches the reversed one, so the swap is
     * blocked.
     */
    public final boolean isPathClear(Element element, Element element2) {
        int i = element.column;
        int i2 = element.row;
        int i3 = element2.column;
        int i4 = element2.row;
        // The list is read from the controller on each call, so fence changes there take effect at
        // the next search.
        ArrayList arrayList = ((LevelController) this.target).targets;
        FenceActor fenceActor = null;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (true) {
                if (it.hasNext()) {
                    FenceActor fenceActor2 = (FenceActor) it.next();
                    GridPoint2 gridPoint2 = fenceActor2.firstCell;
                    // Forward test: element sits at firstCell and element2 at secondCell.
                    if (gridPoint2.x == i && gridPoint2.y == i2) {
                        GridPoint2 gridPoint22 = fenceActor2.secondCell;
                        if (gridPoint22.x == i3 && gridPoint22.y == i4) {
                            fenceActor = fenceActor2;
                            break;
                        }
                    }
                    GridPoint2 gridPoint23 = fenceActor2.secondCell;
                    // Reverse test reusing firstCell from the forward check. The first fence found
                    // ends the scan, since only its presence matters.
                    if (gridPoint23.x == i && gridPoint23.y == i2 && gridPoint2.x == i3 && gridPoint2.y == i4) {
                        fenceActor = fenceActor2;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return fenceActor == null;
    }
}
