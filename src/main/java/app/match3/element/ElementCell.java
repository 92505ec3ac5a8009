/*
 * Plain piece that copy rebuilds field by field through the no-argument constructor; isMatchable
 * is always true, while isSwappable depends on what sits on the piece.
 */
package app.match3.element;

import app.board.Element;
import element.view.MagicActor;

/**
 * A plain coloured piece. ElementFactory takes it from the pool for every type without a class of
 * its own; it matches, swaps and falls.
 */
public class ElementCell extends Element {

    @Override
    public boolean isMatchable() {
        return true;
    }

    /**
     * A lock, frozen, covering, weed or producer on the piece keeps it from being moved.
     */
    @Override
    public boolean isSwappable() {
        return !Element.anyNonNull(lock, frozen, covering, dynamicCovering, weed, producer);
    }

    /** Drawn with its special, where a match has left one on it. */
    @Override
    public void initView() {
        view = new MagicActor(this);
    }

    @Override
    public Element copy() {
        // The type is set before bindTo and the position after it. The magic is replaced by
        // magic.createCopy(), not by the same reference, and a null magic stays null.
        ElementCell result = new ElementCell();
        result.type = type;
        result.bindTo(screen);
        result.column = column;
        result.row = row;
        result.setMagic(magic != null ? magic.createCopy() : null);
        return result;
    }
}
