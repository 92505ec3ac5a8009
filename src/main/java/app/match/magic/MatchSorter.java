/*
 * findMatches walks left, right, up and down from one element while neighbours match, and yields
 * up to two SortEntry lines. compareTo orders entries by descending size, and markMerged looks
 * only at entries before the given index. After sorting, a line is therefore folded into a longer
 * or equal earlier line it touches. The merged flag then marks entries whose pieces now live in
 * another entry.
 */
package app.match.magic;

import app.board.Element;
import app.board.LevelController;

import java.util.ArrayList;

/**
 * Finds the lines of three or more alike pieces through one element and merges lines that share
 * pieces (L, T and crossing shapes), the longest first.
 */
public final class MatchSorter {

    /**
     * One line: its pieces, and whether it has been folded into an earlier, longer line.
     */
    public static final class SortEntry implements Comparable<SortEntry> {
        public final ArrayList<Element> match;
        public boolean merged;

        public SortEntry(ArrayList<Element> match) {
            this.match = match;
        }

        @Override
        public int compareTo(SortEntry other) {
            // Sorts by descending size. A 5-piece line against a 3-piece line gives 3 - 5 = -2, so
            // the 5-piece line comes first. Equal sizes give 0.
            return other.match.size() - match.size();
        }
    }

    /**
     * The horizontal and the vertical line through element, each only when it holds three or more
     * pieces that match element (TaggedDispatcher.isMatch) inside columns [minX, maxX) and rows
     * [minY, maxY).
     */
    public static ArrayList findMatches(java.util.HashMap map, Element element, int minX, int maxX, int minY, int maxY) {
        ArrayList<SortEntry> result = new ArrayList<SortEntry>();
        // An unmatchable element yields an empty list, never null.
        if (!element.isMatchable()) {
            return result;
        }
        ArrayList<Element> row = new ArrayList<Element>();
        // The walk stops at the first cell where isMatch is false. Each cell is fetched twice,
        // once for the test and once to add it.
        for (int x = element.column - 1; TaggedDispatcher.isMatch(element, LevelController.elementInRange(map, x, element.row, minX, maxX, minY, maxY)); x--) {
            // Inserting at the front keeps the row in left-to-right order, with element in the
            // middle.
            row.add(0, LevelController.elementInRange(map, x, element.row, minX, maxX, minY, maxY));
        }
        row.add(element);
        for (int x = element.column + 1; TaggedDispatcher.isMatch(element, LevelController.elementInRange(map, x, element.row, minX, maxX, minY, maxY)); x++) {
            row.add(LevelController.elementInRange(map, x, element.row, minX, maxX, minY, maxY));
        }
        // Example: two matches on the left and one on the right give a row of 4 and an entry. One
        // on each side gives 3, the minimum that counts.
        if (row.size() >= 3) {
            result.add(new SortEntry(row));
        }
        // The column is built on its own, apart from the row. A plus or L shape through element
        // therefore gives two entries that share element.
        ArrayList<Element> column = new ArrayList<Element>();
        for (int y = element.row - 1; TaggedDispatcher.isMatch(element, LevelController.elementInRange(map, element.column, y, minX, maxX, minY, maxY)); y--) {
            column.add(0, LevelController.elementInRange(map, element.column, y, minX, maxX, minY, maxY));
        }
        column.add(element);
        for (int y = element.row + 1; TaggedDispatcher.isMatch(element, LevelController.elementInRange(map, element.column, y, minX, maxX, minY, maxY)); y++) {
            column.add(LevelController.elementInRange(map, element.column, y, minX, maxX, minY, maxY));
        }
        if (column.size() >= 3) {
            result.add(new SortEntry(column));
        }
        return result;
    }

    /**
     * Folds entry (at index in the sorted list) into the first earlier unmerged entry it shares a
     * piece with: the pieces it adds join that entry and entry is flagged merged.
     */
    public static void markMerged(ArrayList entries, SortEntry entry, int index) {
        // Only earlier entries are scanned, and merged ones are skipped because their pieces
        // already sit in the entry they joined.
        for (int i = 0; i < index; i++) {
            SortEntry earlier = (SortEntry) entries.get(i);
            if (earlier.merged) {
                continue;
            }
            for (Element element : entry.match) {
                if (earlier.match.contains(element)) {
                    // Only pieces not already present are added. A row of 3 and a column of 3
                    // crossing at one piece therefore give one entry of 5.
                    for (Element piece : entry.match) {
                        if (!earlier.match.contains(piece)) {
                            earlier.match.add(piece);
                        }
                    }
                    // Set after the first fold, so an entry joins at most one earlier entry. An
                    // entry that shares no piece stays unmerged.
                    entry.merged = true;
                    return;
                }
            }
        }
    }
}
