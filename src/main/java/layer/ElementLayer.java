/*
 * Board layer that holds the pieces. It turns touch handling back on for its children only, so
 * taps reach the element actors while the group itself and its sibling layers stay untouchable.
 */
package layer;

import app.board.Element;
import app.game.view.BoardView;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.HashMap;

/**
 * The pieces of the board: elements maps each cell to its element; BoardView.initElements2 fills
 * it and builds elementGroup and topGroup.
 */
public final class ElementLayer extends ElementGrid {
    public final HashMap elements = new HashMap();
    public Group elementGroup;
    public Group topGroup;

    public ElementLayer(BoardView boardView) {
        super(boardView);
        setTouchable(Touchable.childrenOnly);
    }

    /**
     * elementGroup starts out null, so it must be built before any element is added here.
     */
    public final void addElement(Element element) {
        elementGroup.addActor(element);
    }
}
