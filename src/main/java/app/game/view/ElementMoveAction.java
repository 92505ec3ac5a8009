/*
 * Moves a piece onto another piece's cell once its flight ends. It copies the target's column and
 * row, resets its scale, removes the target actor and registers itself in both the board state and
 * the element layer.
 */
package app.game.view;

import app.board.Element;

/**
 * A win-streak piece has flown onto its target cell: it takes the target's place on the board.
 */
public final class ElementMoveAction implements Runnable {
    public final BoardView view;
    public final Element element;
    public final Element target;

    public ElementMoveAction(BoardView view, Element element, Element target) {
        this.view = view;
        this.element = element;
        this.target = target;
    }

    @Override
    public final void run() {
        element.column = target.column;
        element.row = target.row;
        element.setScale(1);
        target.remove();
        view.state.setCell(element.column, element.row, element);
        view.elementLayer.addElement(element);
        // Snaps the piece to its cell at 76 units per step, e.g. column 3, row 2 lands at (228,
        // 152).
        element.setPosition(element.column * 76f, element.row * 76f);
        element.updateName();
    }
}
