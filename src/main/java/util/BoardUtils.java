/*
 * Static helpers for match groups, which are lists of elements, and for level progress. Each group
 * query treats a null list as empty. Several methods are aliases that call another helper
 * unchanged.
 */
package util;

import app.board.Element;
import cn.lorrolix.match3.core.entity.LevelProgress;
import cn.lorrolix.match3.core.enums.ElementType;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers on match groups (lists of elements) and board codes.
 */
public final class BoardUtils {

    /**
     * Concatenates the groups in order and keeps duplicates, so [[a,b],[b,c]] gives [a,b,b,c].
     */
    public static ArrayList flatten(List groups) {
        ArrayList elements = new ArrayList();
        for (Object group : groups) {
            elements.addAll((List) group);
        }
        return elements;
    }

    /**
     * A group holding only element.
     */
    public static ArrayList asList(Element element) {
        ArrayList group = new ArrayList();
        group.add(element);
        return group;
    }

    /**
     * Same as asList.
     */
    public static ArrayList toCell(Element element) {
        return asList(element);
    }

    /**
     * Uses List.contains, so the check relies on equals and stops at the first group that holds
     * the element.
     */
    public static boolean containsElement(Element element, List groups) {
        for (Object group : groups) {
            if (((List) group).contains(element)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotEmpty(List list) {
        // A null list counts as empty, so callers need no null check of their own.
        return list != null && list.size() > 0;
    }

    /**
     * Same as isNotEmpty.
     */
    public static boolean hasAny(List list) {
        return isNotEmpty(list);
    }

    /**
     * Same as isNotEmpty.
     */
    public static boolean hasMatches(List list) {
        return isNotEmpty(list);
    }

    /**
     * A drop-through cell: elements above fall across it.
     */
    public static boolean isEmptyElement(String code) {
        // The constant's code is compared first, so a null code returns false instead of throwing.
        return ElementType.dropableBlank.code.equals(code);
    }

    /**
     * Every target of the level is collected once none is left open.
     */
    public static boolean isTargetReached(LevelProgress progress) {
        // progress must not be null. A level with an empty target list counts as reached at once.
        return progress.targets.isEmpty();
    }

    /**
     * Same as isTargetReached.
     */
    public static boolean isGoalReached(LevelProgress progress) {
        return isTargetReached(progress);
    }
}
