/*
 * One node of a parsed action tree, with attributes in params and child nodes in children.
 * Builders read params through getFloat and getString and walk children recursively. copy lets a
 * caller add run-time values to a fresh tree before building.
 */
package com.lorrolix.common.entity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One node of an action tree read from an action XML file. params holds every attribute as text;
 * a caller may put other values in (a Runnable under "runnable") before the action is built.
 */
public final class ActionDefine {

    /** The asset name, "dir/file" without ".xml". */
    public String name;

    /**
     * The node's id attribute, copied as-is by copy.
     */
    public String id;

    /**
     * Selects which scene2d action this node builds; sequence and parallel use children.
     */
    public ActionType type;

    public final HashMap<String, Object> params = new HashMap<String, Object>();

    public final ArrayList<ActionDefine> children = new ArrayList<ActionDefine>();

    /** An unset value reads as 0. */
    public float getFloat(String key) {
        Object value = params.get(key);
        // Parses the value's text, so both a stored Float and the string "1.5" give 1.5f;
        // non-numeric text throws NumberFormatException.
        return value == null ? 0 : Float.parseFloat(value.toString());
    }

    public String getString(String key) {
        Object value = params.get(key);
        // Returns null for a missing key rather than the text "null".
        return value == null ? null : value.toString();
    }

    /** A deep copy, so run-time values put into the copy leave the loaded define unchanged. */
    public ActionDefine copy() {
        ActionDefine def = new ActionDefine();
        def.name = name;
        def.id = id;
        def.type = type;
        // The map and the child list are new, but the param values themselves are shared, so the
        // same Runnable object appears in both trees.
        def.params.putAll(params);
        for (ActionDefine child : children) {
            // Recurses, so the whole subtree is duplicated node by node.
            def.children.add(child.copy());
        }
        return def;
    }

    /** The action kinds; code is the value of the "type" attribute. */
    public enum ActionType {
        /**
         * The constant names must match the "type" attribute text exactly, since code equals
         * name().
         */
        sequence, parallel, repeat, forever, moveTo, moveBy, scaleTo, scaleBy, rotateTo, rotateBy, alpha, delay,
        visible, touchable, removeActor, bezinerMoveBy, bezinerMoveTo, parabolaMoveTo, runnable;

        /**
         * Same as name(), so ActionType.valueOf(code) returns the same constant.
         */
        public final String code = name();
    }
}
