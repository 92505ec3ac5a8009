/*
 * Base group for every board layer. It takes the level controller from the board view and sizes
 * itself at 76 units per cell, so all layers line up cell for cell. Subclasses add their actors
 * using the controller's sizeX and sizeY.
 */
package layer;

import app.board.LevelController;
import app.game.view.BoardView;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * A board layer: one 76-unit cell per column and row of the level.
 */
public class ElementGrid extends Group {
    public final BoardView boardView;
    public final LevelController state;

    public ElementGrid(BoardView boardView) {
        this.boardView = boardView;
        this.state = boardView.state;
        // A 9 by 9 level gives a 684 by 684 group, because the size comes straight from the cell
        // counts.
        setSize(state.sizeX * 76f, state.sizeY * 76f);
        // Taps pass through to the pieces; only the element layer takes them.
        setTouchable(Touchable.disabled);
    }
}
