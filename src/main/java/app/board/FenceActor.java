/*
 * Draws a fence on the edge between two neighbouring board cells and counts down the hits it can
 * take before it leaves the board. The constructor maps the fence direction to a cell pair and a
 * strip rectangle. draw picks a horizontal or vertical image from the remaining hit count. Each
 * animateExplode call takes one hit and, at zero, removes the fence from the stage and from the
 * controller's target list.
 */
package app.board;

import app.game.view.BoardView;
import assets.GameAssets;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.FenceType;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.util.ActorEffects;
import app.util.SoundPlayer;

public final class FenceActor extends Actor implements Crushable {
    public final LevelController board;
    public final FenceType type;
    /**
     * Hits left before removal. It starts at the type's needExplodeTimes, and Integer.MAX_VALUE
     * marks a fence that is not counted down.
     */
    public int explodeTimes;
    /**
     * Fixed at construction from the starting hit count; later decrements do not change it.
     */
    public final boolean explodable;
    public final Direction direction;
   /**
    * The two cells the fence separates. They stay null when the direction is none of the four
    * handled below.
    */
   public GridPoint2 firstCell;
   public GridPoint2 secondCell;

    public FenceActor(int col, int row, FenceType type, BoardView board) {
        this.type = type;
        this.board = board.state;
        this.explodeTimes = type.needExplodeTimes;
        this.direction = type.direction;
        // Example: a type with needExplodeTimes 3 gives explodeTimes 3 and explodable true, while
        // Integer.MAX_VALUE gives explodable false.
        this.explodable = this.explodeTimes != Integer.MAX_VALUE;
        float width = 0.0f;
        float height;
        // Top and right fences pair the given cell with the next cell up or right. Bottom and left
        // fences pair it with the cell below or to the left, so firstCell is always the lower or
        // left one. Horizontal fences are 76 x 20 and vertical ones 20 x 76, each centred on the
        // edge between its two cells.
        if (this.direction == Direction.top) {
            this.firstCell = new GridPoint2(col, row);
            this.secondCell = new GridPoint2(col, row + 1);
            setPosition(col * 76.0f, (row + 1) * 76.0f - 10.0f);
            width = 76.0f;
            height = 20.0f;
        } else if (this.direction == Direction.bottom) {
            this.firstCell = new GridPoint2(col, row - 1);
            this.secondCell = new GridPoint2(col, row);
            setPosition(col * 76.0f, row * 76.0f - 10.0f);
            width = 76.0f;
            height = 20.0f;
        } else if (this.direction == Direction.left) {
            this.firstCell = new GridPoint2(col - 1, row);
            this.secondCell = new GridPoint2(col, row);
            setPosition(col * 76.0f - 10.0f, row * 76.0f);
            width = 20.0f;
            height = 76.0f;
        } else if (this.direction == Direction.right) {
            this.firstCell = new GridPoint2(col, row);
            this.secondCell = new GridPoint2(col + 1, row);
            setPosition((col + 1) * 76.0f - 10.0f, row * 76.0f);
            width = 20.0f;
            height = 76.0f;
        } else {
            // An unknown direction leaves a zero-sized actor with no position set and no cells.
            height = 0.0f;
        }
        setWidth(width);
        setHeight(height);
        // The origin is moved to the centre after the size is set, so draw scales the strip about
        // its middle.
        ActorEffects.centerOrigin(this);
    }

    /**
     * Top and bottom fences use the T images and left and right fences use the L images. The 0
     * variant is for an uncounted fence, and 1 to 4 follow the hits left. Any other count, or an
     * unknown direction, leaves imageName null, and nothing is drawn.
     */
    @Override
    public final void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        String imageName = null;
        if (this.direction == Direction.top || this.direction == Direction.bottom) {
            if (this.explodeTimes == Integer.MAX_VALUE) {
                imageName = FenceType.T0.imageName;
            } else if (this.explodeTimes == 1) {
                imageName = FenceType.T1.imageName;
            } else if (this.explodeTimes == 2) {
                imageName = FenceType.T2.imageName;
            } else if (this.explodeTimes == 3) {
                imageName = FenceType.T3.imageName;
            } else if (this.explodeTimes == 4) {
                imageName = FenceType.T4.imageName;
            }
        } else if (this.direction == Direction.left || this.direction == Direction.right) {
            if (this.explodeTimes == Integer.MAX_VALUE) {
                imageName = FenceType.L0.imageName;
            } else if (this.explodeTimes == 1) {
                imageName = FenceType.L1.imageName;
            } else if (this.explodeTimes == 2) {
                imageName = FenceType.L2.imageName;
            } else if (this.explodeTimes == 3) {
                imageName = FenceType.L3.imageName;
            } else if (this.explodeTimes == 4) {
                imageName = FenceType.L4.imageName;
            }
        }
        // The region is looked up on every frame, so the image follows explodeTimes as soon as it
        // changes. Rotation is always 0.
        TextureRegion texture = imageName != null ? GameAssets.getInstance().getRegion(imageName) : null;
        if (texture != null) {
            batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), 0.0f);
        }
    }

    @Override
    public final void animateExplode() {
        SoundPlayer.play("game/sound.tile.crush");
        // Example: a fence starting at 2 shows T2 or L2, then T1 or L1 after one call, and is
        // removed on the second call.
        this.explodeTimes--;
        if (this.explodeTimes <= 0) {
            // remove() takes the actor off the stage; the next line also drops it from the level's
            // target list so it no longer counts.
            remove();
            this.board.targets.remove(this);
        }
    }
}
