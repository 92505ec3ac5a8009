/*
 * Board actor for a single cell that draws the blank element texture while its visible flag is
 * set. It also serves as an ActionTarget for a fly animation. The start point comes from the
 * board's element position for its column and row, and the flying actor is a new image of its
 * under-object type. Destination and arrival callback both use screen slot 0. The actor sits on a
 * grid with 76 units between cells.
 */
package app.board;

import assets.GameAssets;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.UnderObjectType;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.util.ActorEffects;
import app.game.view.BoardView;

public final class BlankUnderObjectActor extends Actor implements ActionTarget {
    /**
     * Set once in the static block from ElementType.blank, so every instance draws the same
     * region.
     */
    public static final String BLANK_IMAGE_NAME;
    public final BoardView level;
    public final int column;
    public final int row;
    public final UnderObjectType underObjectType;
    public String name;
    public TextureRegion texture;
    /**
     * Separate from Actor's own visibility; as a plain boolean it starts false, so a new actor
     * draws nothing until this is set.
     */
    public boolean visible;

    public BlankUnderObjectActor(final int column, final int row, final UnderObjectType underObjectType, final BoardView level) {
        this.column = column;
        this.row = row;
        this.underObjectType = underObjectType;
        this.level = level;
        // Grid spacing is 76 units; for example, column 3, row 2 places the actor at (228, 152).
        this.setX(column * 76.0f);
        this.setY(row * 76.0f);
        this.texture = GameAssets.getInstance().getRegion(BlankUnderObjectActor.BLANK_IMAGE_NAME);
    }

    @Override
    public final Vector2 getPosition() {
        return this.level.getElementPosition(this.column, this.row);
    }

    @Override
    public final Actor getActor() {
        // A new image is built on every call, so each fly animation moves its own actor rather
        // than this cell.
        final Actor img = GameAssets.getInstance().createImage(this.underObjectType.imageName);
        img.setSize(img.getWidth(), img.getHeight());
        ActorEffects.apply(img);
        return img;
    }

    @Override
    public final int getIndex() {
        return 0;
    }

    @Override
    public final Runnable getRemoveAction() {
        return new Runnable() {
            @Override
            public final void run() {
                // Arrival is reported for slot 0, the same slot getTargetPosition aims at, and
                // getBonus adds nothing.
                BlankUnderObjectActor.this.level.gameContext.screen.onFlyArrived(0);
            }
        };
    }

    @Override
    public final void draw(final Batch batch, final float parentAlpha) {
        if (this.visible) {
            final Color color = this.getColor();
            // The actor colour is multiplied by the parent's alpha; for example, alpha 0.5 under a
            // parent at 0.8 draws at 0.4.
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            // Origin is the centre, with scale 1 and no rotation, so the region fills the actor's
            // width and height unchanged.
            batch.draw(this.texture, this.getX(), this.getY(), this.getWidth() / 2.0f, this.getHeight() / 2.0f, this.getWidth(), this.getHeight(), 1.0f, 1.0f, 0.0f);
        }
    }

    @Override
    public final float getBonus() {
        return 0.0f;
    }

    @Override
    public final Vector2 getTargetPosition() {
        return this.level.gameContext.screen.getFlyTarget(0);
    }

    static {
        BLANK_IMAGE_NAME = ElementType.blank.imageName;
    }
}
