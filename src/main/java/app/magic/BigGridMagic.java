/*
 * Works out the cells hit by a 5×5 area blast around the source, then shows its bomb animation and
 * plays the grid elimination sound. findTargets scans every visible cell and keeps those within
 * two columns and two rows of the source. Cells off the board are skipped without extra bounds
 * checks.
 */
package app.magic;

import app.board.Element;
import app.board.LevelController;
import app.board.MagicElement;

import app.util.CellCollector;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.util.SoundPlayer;

import assets.GameAssets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BigGridMagic
extends MagicElement {

    @Override
    public final MagicType getMagicType() {
        return MagicType.bigGrid;
    }

    // All cells within two steps of the source in both directions.
    @Override
    public final List findTargets(final HashMap gridElements, final Element from, final LevelController level) {
        // A full 5×5 square holds 25 cells, so that is the most this list can ever hold.
        final List targets = new ArrayList<>(25);
        final int column = from.column;
        final int row = from.row;
        // Scanning the whole visible area and filtering keeps the square inside the board. A
        // source at corner (offsetX, offsetY) yields only columns 0–2 and rows 0–2 from that
        // corner, which is 9 cells. The source cell itself is included.
        for (int i = level.offsetX; i < level.visibleX; ++i) {
            for (int j = level.offsetY; j < level.visibleY; ++j) {
                if (Math.abs(i - column) <= 2 && Math.abs(j - row) <= 2) {
                    CellCollector.addCell(i, j, targets);
                }
            }
        }
        return targets;
    }

    @Override
    public final void onPrepare() {
        SoundPlayer.play("game/sound.eliminate.grid");
    }

    @Override
    public final void showEffect(final Vector2 source, final ElementType elementType, final Stage stage) {
        // This uses the "explode2" animation of the bomb effect, where the 3×3 GridMagic uses
        // "explode".
        final Actor e = GameAssets.getEffects().createAnimatedActor("game/eleBomb", "explode2");
        e.setPosition(source.x, source.y);
        stage.addActor(e);
    }
}
