/*
 * Draws one 76-unit floor cell of the board and records which of its eight neighbours are blocked.
 * The constructor places the cell at col and row times 76, picks its texture and computes the
 * blocked flags against the full board. updateBlockedSides reads the elements layer of the level
 * data around the cell. With fullBoard false it uses the controller's offset and visible bounds
 * instead. Blank cells keep their flags but are never drawn.
 */
package app.board;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.ElementType;
import app.game.view.BoardView;
import assets.GameAssets;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.util.ActorEffects;

public final class TileActor extends Actor {
    public final int col;
    public final int row;
    public TextureRegion texture;
    public final LevelController board;
    public static final String BLANK_IMAGE = ElementType.blank.imageName;

    /**
     * One flag per neighbour. A diagonal is blocked when either of its two board limits is reached
     * or the diagonal cell itself is blank.
     */
    public boolean blockedAbove;
    public boolean blockedBelow;
    public boolean blockedLeft;
    public boolean blockedRight;
    public boolean blockedUpperLeft;
    public boolean blockedUpperRight;
    public boolean blockedLowerLeft;
    public boolean blockedLowerRight;

    public final boolean blank;

    public TileActor(int col, int row, boolean blank, BoardView board) {
        this.col = col;
        this.row = row;
        this.blank = blank;
        this.board = board.state;
        setWidth(76.0f);
        setHeight(76.0f);
        ActorEffects.centerOrigin(this);
        setX(col * 76.0f);
        setY(row * 76.0f);
        // The first computation always uses the full board size; updateBlockedSides(false)
        // recomputes against the visible window.
        updateBlockedSides(true);
        TextureRegion textureRegion = null;
        // A blank cell still gets a texture, though draw never uses it. Both parity branches load
        // the same floor image.
        if (blank) {
            textureRegion = GameAssets.getInstance().getRegion(BLANK_IMAGE);
        } else {
            if ((col + row) % 2 == 0) {
                textureRegion = GameAssets.getInstance().getRegion("element/floor");
            } else {
                textureRegion = GameAssets.getInstance().getRegion("element/floor");
            }
        }
        this.texture = textureRegion;
    }

    /**
     * Both blank and dropable blank count, and a null code is never blank, since equals on a
     * non-null string returns false for null.
     */
    public static boolean isBlankCode(String code) {
        return (ElementType.blank.code.equals(code) || ElementType.dropableBlank.code.equals(code));
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // The cell is drawn at the fixed 76 by 76 size, so actor scale and size changes do not
        // affect it.
        if (!this.blank) {
            Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            batch.draw(this.texture, getX(), getY(), 76.0f, 76.0f);
        }
    }

    // A side counts as blocked when it lies on the board edge or the neighbouring cell is blank.
    public final void updateBlockedSides(boolean fullBoard) {
        LevelDataDefinition elements = this.board.levelData;
        int row2 = this.row + 1;
        int col2 = this.col;
        String topCode = elements.getLayerValue(col2, row2, "elements");
        // Upper limits are exclusive sizes, so the top row is maxY - 1. Example: with sizeY 9, row
        // 8 is blocked above by the edge alone.
        int maxY = fullBoard ? this.board.sizeY : this.board.visibleY;
        this.blockedAbove = this.row >= maxY - 1 || isBlankCode(topCode);
        int row3 = this.row - 1;
        int col3 = this.col;
        String bottomCode = this.board.levelData.getLayerValue(col3, row3, "elements");
        // With fullBoard false, the lowest row is offsetY. Example: with offsetY 2, row 2 is
        // blocked below even if row 1 holds an element.
        int minY = fullBoard ? 0 : this.board.offsetY;
        this.blockedBelow = this.row <= minY || isBlankCode(bottomCode);
        int col4 = this.col - 1;
        int row4 = this.row;
        String leftCode = this.board.levelData.getLayerValue(col4, row4, "elements");
        int minX = fullBoard ? 0 : this.board.offsetX;
        this.blockedLeft = this.col <= minX || isBlankCode(leftCode);
        int col5 = this.col + 1;
        int row5 = this.row;
        String rightCode = this.board.levelData.getLayerValue(col5, row5, "elements");
        int maxX = fullBoard ? this.board.sizeX : this.board.visibleX;
        this.blockedRight = this.col >= maxX - 1 || isBlankCode(rightCode);
        String upperLeftCode = this.board.levelData.getLayerValue(this.col - 1, this.row + 1, "elements");
        int minX2 = fullBoard ? 0 : this.board.offsetX;
        int maxY2 = fullBoard ? this.board.sizeY : this.board.visibleY;
        // The diagonal checks combine the two straight limits with the code of the diagonal cell.
        // Example: in the leftmost column, blockedUpperLeft and blockedLowerLeft are always true.
        this.blockedUpperLeft = this.col <= minX2 || this.row >= maxY2 - 1 || isBlankCode(upperLeftCode);
        String upperRightCode = this.board.levelData.getLayerValue(this.col + 1, this.row + 1, "elements");
        int maxX2 = fullBoard ? this.board.sizeX : this.board.visibleX;
        int maxY3 = fullBoard ? this.board.sizeY : this.board.visibleY;
        this.blockedUpperRight = this.col >= maxX2 - 1 || this.row >= maxY3 - 1 || isBlankCode(upperRightCode);
        String lowerLeftCode = this.board.levelData.getLayerValue(this.col - 1, this.row - 1, "elements");
        int minX3 = fullBoard ? 0 : this.board.offsetX;
        int minY2 = fullBoard ? 0 : this.board.offsetY;
        this.blockedLowerLeft = this.col <= minX3 || this.row <= minY2 || isBlankCode(lowerLeftCode);
        String lowerRightCode = this.board.levelData.getLayerValue(this.col + 1, this.row - 1, "elements");
        int maxX3 = fullBoard ? this.board.sizeX : this.board.visibleX;
        int minY3 = fullBoard ? 0 : this.board.offsetY;
        this.blockedLowerRight = this.col >= maxX3 - 1 || this.row <= minY3 || isBlankCode(lowerRightCode);
    }
}
