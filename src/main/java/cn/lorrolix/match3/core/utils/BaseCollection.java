/*
 * Abstract base that keeps a final target Element, two public raw lists named items and listeners,
 * and an elapsed float starting at 0.
 */
package cn.lorrolix.match3.core.utils;

import app.board.Element;

import java.util.ArrayList;

public abstract class BaseCollection {
    public final ArrayList items = new ArrayList();

    public final ArrayList listeners = new ArrayList();

    public final Element target;

    public float elapsed = 0;

    public BaseCollection(Element target) {
        this.target = target;
    }
}
