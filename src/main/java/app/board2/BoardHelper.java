/*
 * Holds three untyped slots whose meaning depends on kind. A holder built from a LevelController
 * uses them for the level, a TaggedDispatcher and a MatchSorter, and offers board queries, while
 * bindViews fills them with named actors from a scene2d Group. The static scanners walk a map
 * keyed by GridPoint2(column, row) over a half-open column and row window, and the instance
 * queries take that window from the LevelController's offsetX, visibleX, offsetY and visibleY.
 * Match searches go through MatchSorter or TaggedDispatcher and drop overlapping results, while
 * resolvePair decides what swapping two elements produces. Board methods cast the slots, so they
 * need the holder built by the LevelController constructor with its slots left in place.
 */
package app.board2;

import util.BoardUtils;

import app.board.Element;
import app.board.FenceActor;
import app.board.LevelController;
import app.magic.HelperMagic;
import app.magic.SameMagic;
import app.match.magic.MatchSorter;
import app.match.magic.TaggedDispatcher;
import cn.lorrolix.match3.core.entity.MatchResult;
import cn.lorrolix.match3.core.enums.MagicType;
import game.elements.MagicFactory;
import app.util.CellCollector;
import widget.AdButton;
import widget.ButtonActor;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

// Shared holder whose three slots are used differently depending on kind.
public final class BoardHelper {
    /**
     * Chooses the slot layout: bindViews switches on it, and the LevelController constructor sets
     * it to 5.
     */
    public final int kind;
    /**
     * The slots are public and untyped, and each reader casts them, so a wrong type only shows up
     * as a ClassCastException at the cast.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Leaves all three slots null; board methods cast and dereference third, so until the slots
     * are filled only bindViews can run.
     */
    public BoardHelper(int kind) {
        this.kind = kind;
    }

    public BoardHelper(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Returns elements whose runtime class equals cls exactly, so subclasses of cls are not
     * included. Columns run from i up to but not including i2, and rows from i3 up to but not
     * including i4. The scan goes row by row, so the list is ordered by row and then by column,
     * and an empty window gives an empty list.
     */
    public static ArrayList findByClass(HashMap map, Class cls, int i, int i2, int i3, int i4) {
        ArrayList arrayList = new ArrayList();
        while (i3 < i4) {
            for (int i5 = i; i5 < i2; i5++) {
                Element element = (Element) map.get(new GridPoint2(i5, i3));
                // Cells with no entry in the map come back null and are skipped.
                if (element != null && element.getClass().equals(cls)) {
                    arrayList.add(element);
                }
            }
            i3++;
        }
        return arrayList;
    }

    /**
     * Uses the same window and order as findByClass, but selects elements whose type code equals
     * str.
     */
    public static ArrayList findByCode(HashMap map, String str, int i, int i2, int i3, int i4) {
        ArrayList arrayList = new ArrayList();
        while (i3 < i4) {
            for (int i5 = i; i5 < i2; i5++) {
                Element element = (Element) map.get(new GridPoint2(i5, i3));
                if (element != null && element.type.code.equals(str)) {
                    arrayList.add(element);
                }
            }
            i3++;
        }
        return arrayList;
    }

    /**
     * Adds to set the up to four orthogonal neighbours of element that can collide with it,
     * keeping them inside columns i to i2 minus one and rows i3 to i4 minus one. Each lookup
     * happens before the bounds test, so a neighbour present in the map but outside the window is
     * still rejected. Example: an element at column 0, row 0 with i and i3 both 0 can only
     * contribute the cells above and to its right.
     */
    public static void addNeighbors(HashMap map, Element element, HashSet set, int i, int i2, int i3, int i4) {
        int i5 = element.column;
        int i6 = element.row;
        int i7 = i6 + 1;
        Element element3 = (Element) map.get(new GridPoint2(i5, i7));
        // Row plus one must stay below the exclusive bound i4, and column plus one below i2, while
        // i3 and i are inclusive lower bounds.
        if (i7 < i4 && element3 != null && element3.canCollideWith(element) && !set.contains(element3)) {
            set.add(element3);
        }
        int i8 = i6 - 1;
        Element element4 = (Element) map.get(new GridPoint2(i5, i8));
        if (i8 >= i3 && element4 != null && element4.canCollideWith(element) && !set.contains(element4)) {
            set.add(element4);
        }
        int i9 = i5 - 1;
        Element element5 = (Element) map.get(new GridPoint2(i9, i6));
        if (i9 >= i && element5 != null && element5.canCollideWith(element) && !set.contains(element5)) {
            set.add(element5);
        }
        int i10 = i5 + 1;
        Element element6 = (Element) map.get(new GridPoint2(i10, i6));
        // The right-hand neighbour is tested as an early return on failure, which has the same
        // effect as the positive checks above.
        if (i10 >= i2 || element6 == null || !element6.canCollideWith(element) || set.contains(element6)) {
            return;
        }
        set.add(element6);
    }

    // Collects the in-bounds cells of the eight around the given cell.
    public final ArrayList neighbors(GridPoint2 cell) {
        // Cells are appended in a fixed order: the row above (y plus one) from left to right, then
        // left and right on the same row, then the row below from left to right. The centre column
        // is tested only against offsetX and the centre row only against visibleY, so the given
        // cell is expected to lie inside the window. Example: a cell at (offsetX, offsetY) with
        // room above and to the right yields three cells: above, above-right and right.
        ArrayList arrayList = new ArrayList();
        int i = cell.x;
        int i2 = cell.y;
        int i3 = i - 1;
        LevelController levelController = (LevelController) this.third;
        if (i3 >= levelController.offsetX) {
            int i4 = i2 + 1;
            if (i4 < levelController.visibleY) {
                CellCollector.addCell(i3, i4, arrayList);
            }
        }
        LevelController levelController2 = (LevelController) this.third;
        if (i >= levelController2.offsetX) {
            int i5 = i2 + 1;
            if (i5 < levelController2.visibleY) {
                CellCollector.addCell(i, i5, arrayList);
            }
        }
        int i6 = i + 1;
        LevelController levelController3 = (LevelController) this.third;
        if (i6 < levelController3.visibleX) {
            int i7 = i2 + 1;
            if (i7 < levelController3.visibleY) {
                CellCollector.addCell(i6, i7, arrayList);
            }
        }
        LevelController levelController4 = (LevelController) this.third;
        if (i3 >= levelController4.offsetX && i2 < levelController4.visibleY) {
            CellCollector.addCell(i3, i2, arrayList);
        }
        LevelController levelController5 = (LevelController) this.third;
        if (i6 < levelController5.visibleX && i2 < levelController5.visibleY) {
            CellCollector.addCell(i6, i2, arrayList);
        }
        LevelController levelController6 = (LevelController) this.third;
        if (i3 >= levelController6.offsetX) {
            int i8 = i2 - 1;
            if (i8 >= levelController6.offsetY) {
                CellCollector.addCell(i3, i8, arrayList);
            }
        }
        LevelController levelController7 = (LevelController) this.third;
        if (i >= levelController7.offsetX) {
            int i9 = i2 - 1;
            if (i9 >= levelController7.offsetY) {
                CellCollector.addCell(i, i9, arrayList);
            }
        }
        LevelController levelController8 = (LevelController) this.third;
        if (i6 < levelController8.visibleX) {
            int i10 = i2 - 1;
            if (i10 >= levelController8.offsetY) {
                CellCollector.addCell(i6, i10, arrayList);
            }
        }
        return arrayList;
    }

    /**
     * Runs the TaggedDispatcher in first from every non-null element in the window, row by row,
     * and keeps each MatchResult once. Duplicates are found with contains, so they depend on
     * MatchResult equality, and each check scans the list built so far.
     */
    public final ArrayList findLinked(HashMap map, int i, int i2, int i3, int i4) {
        ArrayList arrayList = new ArrayList();
        for (int row = i3; row < i4; row++) {
            for (int i5 = i; i5 < i2; i5++) {
                Element element = (Element) map.get(new GridPoint2(i5, row));
                if (element != null) {
                    ArrayList findMatches = ((TaggedDispatcher) this.first).findMatches(map, element, i, i2, i3, i4);
                    if (BoardUtils.isNotEmpty(findMatches)) {
                        Iterator it = findMatches.iterator();
                        while (it.hasNext()) {
                            MatchResult matchResult = (MatchResult) it.next();
                            if (!arrayList.contains(matchResult)) {
                                arrayList.add(matchResult);
                            }
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Searches only the visible window of the level's cells, from offsetX and offsetY up to but
     * not including visibleX and visibleY.
     */
    public final ArrayList findAllOfClass(Class cls) {
        LevelController levelController = (LevelController) this.third;
        return findByClass(levelController.cells, cls, levelController.offsetX, levelController.visibleX, levelController.offsetY, levelController.visibleY);
    }

    /**
     * Uses the same visible window as findAllOfClass, but matches by type code instead of class.
     */
    public final ArrayList findAllByCode(String str) {
        LevelController levelController = (LevelController) this.third;
        return findByCode(levelController.cells, str, levelController.offsetX, levelController.visibleX, levelController.offsetY, levelController.visibleY);
    }

    // Finds the fence between the two given cells, in either order.
    public final FenceActor findSwapPair(int i, int i2, int i3, int i4) {
        // A null targets list counts as having no fences and gives null.
        ArrayList arrayList = ((LevelController) this.third).targets;
        if (arrayList == null) {
            return null;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            FenceActor fenceActor = (FenceActor) it.next();
            GridPoint2 gridPoint2 = fenceActor.firstCell;
            int i5 = gridPoint2.x;
            // A fence matches when firstCell is (i, i2) and secondCell is (i3, i4), or the
            // reverse, and the first match in list order is returned. Example: asking for (2, 3)
            // and (2, 4) also finds a fence stored as (2, 4) then (2, 3).
            if ((i5 != i || gridPoint2.y != i2 || fenceActor.secondCell.x != i3 || fenceActor.secondCell.y != i4) && (fenceActor.secondCell.x != i || fenceActor.secondCell.y != i2 || i5 != i3 || gridPoint2.y != i4)) {
                continue;
            }
            return fenceActor;
        }
        return null;
    }

    // Adds every element hit by a magic chain reaction starting at the given element.
    public final void collectChain(HashMap map, Element element, HashSet set) {
        List findTargets;
        // Stops when the element has no free magic or its magic returns no targets, null included.
        // The starting element itself is never added here.
        if (element.getMagicIfFree() == null || (findTargets = element.getMagicIfFree().findTargets(map, element, (LevelController) this.third)) == null || findTargets.size() <= 0) {
            return;
        }
        Iterator it = findTargets.iterator();
        while (it.hasNext()) {
            Element element2 = (Element) map.get((GridPoint2) it.next());
            // Only droppable elements not yet in set are taken. Each element is added before the
            // recursive call, so it starts at most one recursion, which stops cycles between
            // magics from looping.
            if (element2 != null && element2.canBeDropped() && !set.contains(element2)) {
                set.add(element2);
                // Elements without magic are collected but do not spread the chain any further.
                if (element2.getMagicIfFree() != null) {
                    collectChain(map, element2, set);
                }
            }
        }
    }

    /**
     * Collects all matches in the window and drops overlapping ones, returning the match of each
     * surviving SortEntry; with no matches it returns an empty list.
     */
    public final ArrayList collectMatches(HashMap map, int i, int i2, int i3, int i4) {
        ((MatchSorter) this.second).getClass();
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (int row = i3; row < i4; row++) {
            for (int i5 = i; i5 < i2; i5++) {
                Element element = (Element) map.get(new GridPoint2(i5, row));
                // Only elements that report isMatchable seed a match search.
                if (element != null && element.isMatchable()) {
                    ArrayList found = MatchSorter.findMatches(map, element, i, i2, i3, i4);
                    if (found != null && found.size() > 0) {
                        arrayList2.addAll(found);
                    }
                }
            }
        }
        // With two or more entries they are sorted by SortEntry's ordering, then markMerged is
        // called with its index for each entry from index 1 on, and only entries still not marked
        // merged contribute their match. A single entry needs no sorting and is taken directly.
        if (arrayList2.size() > 1) {
            Collections.sort(arrayList2);
            for (int i6 = 1; i6 < arrayList2.size(); i6++) {
                MatchSorter.markMerged(arrayList2, (MatchSorter.SortEntry) arrayList2.get(i6), i6);
            }
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                MatchSorter.SortEntry sortEntry = (MatchSorter.SortEntry) it.next();
                if (!sortEntry.merged) {
                    arrayList.add(sortEntry.match);
                }
            }
        } else if (arrayList2.size() == 1) {
            arrayList.add(((MatchSorter.SortEntry) arrayList2.get(0)).match);
        }
        return arrayList;
    }

    /**
     * Decides what swapping element and element2 does. When both hold a free magic, the result
     * holds one list of both elements and their magics are replaced by a combined one. A same
     * magic paired with a matchable element aims at it, and the result holds only the magic's
     * element. Otherwise the matches around both elements are merged as in collectMatches, so the
     * returned list holds element lists in the magic cases and match entries in the plain case.
     */
    public final ArrayList resolvePair(HashMap map, Element element, Element element2, int i, int i2, int i3, int i4) {
        ((MatchSorter) this.second).getClass();
        ArrayList arrayList = new ArrayList();
        if (element.getMagicIfFree() != null && element2.getMagicIfFree() != null) {
            ArrayList arrayList2 = new ArrayList();
            arrayList2.add(element);
            arrayList2.add(element2);
            arrayList.add(arrayList2);
            // Two swapped magics combine into a stronger one depending on their types.
            MagicType magicType = element.getMagicIfFree().getMagicType();
            MagicType magicType2 = element2.getMagicIfFree().getMagicType();
            MagicType magicType3 = MagicType.horizontal;
            // Line magics are horizontal and vertical; two of them in any order skip to the final
            // else and give element a cross.
            if ((magicType != magicType3 && magicType != MagicType.vertical) || (magicType2 != magicType3 && magicType2 != MagicType.vertical)) {
                // Reached when at least one magic is not a line magic. A line or cross magic
                // paired with grid, in either order, fails this test and gets bigCross. Example:
                // horizontal with grid makes the whole conjunction false, so control goes to the
                // bigCross assignment after this block.
                if ((magicType != magicType3 || magicType2 != MagicType.grid)
                        && (magicType != MagicType.grid || magicType2 != magicType3)
                        && (magicType != MagicType.vertical || magicType2 != MagicType.grid)
                        && (magicType != MagicType.grid || magicType2 != MagicType.vertical)
                        && (magicType != MagicType.cross || magicType2 != MagicType.grid)
                        && (magicType != MagicType.grid || magicType2 != MagicType.cross)) {
                    // A line magic with cross, or cross with cross, also gives element a bigCross
                    // and clears element2.
                    if (magicType == magicType3 && magicType2 == MagicType.cross || magicType == MagicType.cross && magicType2 == magicType3
                            || magicType == MagicType.vertical && magicType2 == MagicType.cross || magicType == MagicType.cross && magicType2 == MagicType.vertical
                            || magicType == MagicType.cross && magicType2 == MagicType.cross) {
                        element.setMagic(MagicFactory.createMagic(MagicType.bigCross));
                        element2.setMagic(null);
                        return arrayList;
                    }
                    // A line or cross magic paired with bigGrid fails this test and gets
                    // superCross. Example: cross with bigGrid is not a line pair, not a grid pair
                    // and not in the list above, so it reaches the superCross assignment.
                    if ((magicType != magicType3 || magicType2 != MagicType.bigGrid)
                            && (magicType != MagicType.bigGrid || magicType2 != magicType3)
                            && (magicType != MagicType.vertical || magicType2 != MagicType.bigGrid)
                            && (magicType != MagicType.bigGrid || magicType2 != MagicType.vertical)
                            && (magicType != MagicType.cross || magicType2 != MagicType.bigGrid)
                            && (magicType != MagicType.bigGrid || magicType2 != MagicType.cross)) {
                        // Grid with grid or with bigGrid keeps both elements armed, each with its
                        // own new bigGrid magic.
                        if (magicType == MagicType.grid && magicType2 == MagicType.grid || magicType == MagicType.grid && magicType2 == MagicType.bigGrid
                                || magicType == MagicType.bigGrid && magicType2 == MagicType.grid) {
                            element.setMagic(MagicFactory.createMagic(MagicType.bigGrid));
                            element2.setMagic(MagicFactory.createMagic(MagicType.bigGrid));
                            return arrayList;
                        }
                        // Two bigGrid magics, like two same magics below, collapse into one clear
                        // magic on element.
                        if (magicType == MagicType.bigGrid && magicType2 == MagicType.bigGrid) {
                            element.setMagic(MagicFactory.createMagic(MagicType.clear));
                            element2.setMagic(null);
                            return arrayList;
                        }
                        if (magicType == MagicType.same && magicType2 == MagicType.same) {
                            element.setMagic(MagicFactory.createMagic(MagicType.clear));
                            element2.setMagic(null);
                            return arrayList;
                        }
                        // A same magic paired with any type not handled above aims at the other
                        // element. The result is replaced by a list holding only the magic's own
                        // element, and the other element's magic is left as it is. This test comes
                        // before the help checks, so same with help takes this branch.
                        if (magicType == MagicType.same) {
                            ((SameMagic) element.getMagicIfFree()).position = element2;
                            arrayList = new ArrayList();
                            ArrayList arrayList3 = new ArrayList();
                            arrayList3.add(element);
                            arrayList.add(arrayList3);
                            return arrayList;
                        }
                        if (magicType2 == MagicType.same) {
                            ((SameMagic) element2.getMagicIfFree()).position = element;
                            arrayList = new ArrayList();
                            ArrayList arrayList3 = new ArrayList();
                            arrayList3.add(element2);
                            arrayList.add(arrayList3);
                            return arrayList;
                        }
                        // Two help magics turn element's into help2, while element2 keeps its help
                        // magic.
                        if (magicType == MagicType.help && magicType2 == MagicType.help) {
                            element.setMagic(MagicFactory.createMagic(MagicType.help2));
                            return arrayList;
                        }
                        // A help magic copies the partner's type and the partner element, and the
                        // partner loses its magic.
                        if (magicType == MagicType.help) {
                            ((HelperMagic) element.getMagicIfFree()).magicType = magicType2;
                            ((HelperMagic) element.getMagicIfFree()).target = element2;
                            element2.setMagic(null);
                            return arrayList;
                        }
                        if (magicType2 == MagicType.help) {
                            ((HelperMagic) element2.getMagicIfFree()).magicType = magicType;
                            ((HelperMagic) element2.getMagicIfFree()).target = element;
                            element.setMagic(null);
                        }
                        // Pairs that match no test, such as two clear magics, leave both magics
                        // unchanged and still return the pair.
                        return arrayList;
                    }
                    element.setMagic(MagicFactory.createMagic(MagicType.superCross));
                    element2.setMagic(null);
                    return arrayList;
                }
                element.setMagic(MagicFactory.createMagic(MagicType.bigCross));
                element2.setMagic(null);
            } else {
                // Any two line magics, including two of the same direction, combine into a cross
                // on element.
                element.setMagic(MagicFactory.createMagic(MagicType.cross));
                element2.setMagic(null);
            }
        } else if (element.getMagicIfFree() != null && element.getMagicIfFree().getMagicType() == MagicType.same && element2.isMatchable()) {
            ((SameMagic) element.getMagicIfFree()).position = element2;
            // Only element has a magic here, a same magic; it targets element2, which must be
            // matchable.
            ArrayList arrayList3 = new ArrayList();
            arrayList3.add(element);
            arrayList.add(arrayList3);
        } else if (element2.getMagicIfFree() != null && element2.getMagicIfFree().getMagicType() == MagicType.same && element.isMatchable()) {
            ((SameMagic) element2.getMagicIfFree()).position = element;
            // Mirror of the previous branch with the roles swapped.
            ArrayList arrayList4 = new ArrayList();
            arrayList4.add(element2);
            arrayList.add(arrayList4);
        } else {
            // No magic rule applies: at most one element holds a magic and it is not a same magic
            // with a matchable partner. Ordinary matches are searched from both swapped elements
            // and merged with the same sort and markMerged pass as collectMatches.
            ArrayList found = MatchSorter.findMatches(map, element, i, i2, i3, i4);
            ArrayList found2 = MatchSorter.findMatches(map, element2, i, i2, i3, i4);
            ArrayList arrayList5 = new ArrayList();
            if (BoardUtils.isNotEmpty(found)) {
                arrayList5.addAll(found);
            }
            if (BoardUtils.isNotEmpty(found2)) {
                arrayList5.addAll(found2);
            }
            if (arrayList5.size() > 1) {
                Collections.sort(arrayList5);
                for (int i5 = 1; i5 < arrayList5.size(); i5++) {
                    MatchSorter.markMerged(arrayList5, (MatchSorter.SortEntry) arrayList5.get(i5), i5);
                }
                Iterator it = arrayList5.iterator();
                while (it.hasNext()) {
                    MatchSorter.SortEntry sortEntry = (MatchSorter.SortEntry) it.next();
                    if (!sortEntry.merged) {
                        arrayList.add(sortEntry.match);
                    }
                }
            } else if (arrayList5.size() == 1) {
                arrayList.add(((MatchSorter.SortEntry) arrayList5.get(0)).match);
            }
        }
        return arrayList;
    }

    /**
     * Fills the slots from the group's named actors according to kind. Each cast throws if the
     * found actor has another type, while a missing name leaves null, since findActor returns
     * null. In first, second, third order, kind 0 stores star, close, confirm; 1 stores img,
     * numLabel, buy; 2 stores loading, close, contentGroup; 3 stores bg, contentGroup, direct.
     */
    public final void bindViews(Group group) {
        switch (this.kind) {
            case 0:
                this.first = (Image) group.findActor("star");
                this.second = (ImageButton) group.findActor("close");
                this.third = (ButtonActor) group.findActor("confirm");
                return;
            case 1:
                this.second = (Label) group.findActor("numLabel");
                this.third = (AdButton) group.findActor("buy");
                this.first = (Image) group.findActor("img");
                return;
            case 2:
                this.third = (Group) group.findActor("contentGroup");
                this.first = (Image) group.findActor("loading");
                this.second = (ImageButton) group.findActor("close");
                return;
            case 3:
                this.second = (Group) group.findActor("contentGroup");
                this.first = (Image) group.findActor("bg");
                this.third = (Image) group.findActor("direct");
                return;
            // Every other kind, 5 included, stores bg, textLabel and img. On a holder built from a
            // LevelController this replaces the level, dispatcher and sorter that the board
            // methods cast to.
            default:
                this.second = (Label) group.findActor("textLabel");
                this.first = (Image) group.findActor("bg");
                this.third = (Image) group.findActor("img");
                return;
        }
    }

    /**
     * Reports whether column i, row i2 is blocked. That holds when the level header has an entry
     * there, or when the board has more than nine rows, fewer of them are visible, and i2 is the
     * last visible row. Example: sizeY 12 and visibleY 10 block row 9 in every column, while with
     * sizeY 9 the row rule never applies.
     */
    public final boolean isBlocked(int i, int i2) {
        if (((LevelController) this.third).header.getAt(i, i2) != null) {
            return true;
        }
        LevelController levelController = (LevelController) this.third;
        int i3 = levelController.sizeY;
        if (i3 > 9) {
            int i4 = levelController.visibleY;
            if (i4 < i3 && i2 == i4 - 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wires a board holder: kind 5, the level in third, a TaggedDispatcher built with 0 and the
     * level in first, and a new MatchSorter in second. The board methods rely on these types being
     * in these slots.
     */
    public BoardHelper(LevelController levelController) {
        this.kind = 5;
        this.third = levelController;
        this.first = new TaggedDispatcher(0, levelController);
        this.second = new MatchSorter();
    }
}
