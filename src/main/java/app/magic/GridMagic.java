/*
 * Works out the eight cells around the source for a small bomb, then shows the bomb explosion and
 * plays the grid elimination sound. findTargets checks each neighbour against the visible bounds
 * on its own and adds the ones that fit through CellCollector.addCell. The source cell is not
 * included.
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

public final class GridMagic
extends MagicElement {

    @Override
    public final MagicType getMagicType() {
        return MagicType.grid;
    }

    // The eight neighbours around the source cell.
    @Override
    public final List findTargets(final HashMap gridElements, final Element from, final LevelController level) {
        final List targets = new ArrayList<>(9);
        final int column = from.column;
        final int row = from.row;
        // Each neighbour index is computed once and reused across the eight checks.
        final int left = column - 1;
        final int right = column + 1;
        final int top = row + 1;
        final int bottom = row - 1;
        // Each of the eight positions gets its own bounds test. At corner (offsetX, offsetY), the
        // left and bottom tests fail, leaving (column, top), (right, top) and (right, row), so 3
        // cells.
        if (left >= level.offsetX && top < level.visibleY) {
            CellCollector.addCell(left, top, targets);
        }
        // The source column is checked only against offsetX and the source row only against
        // visibleY, so the source position is taken to be in range.
        if (column >= level.offsetX && top < level.visibleY) {
            CellCollector.addCell(column, top, targets);
        }
        if (right < level.visibleX && top < level.visibleY) {
            CellCollector.addCell(right, top, targets);
        }
        if (left >= level.offsetX && row < level.visibleY) {
            CellCollector.addCell(left, row, targets);
        }
        if (right < level.visibleX && row < level.visibleY) {
            CellCollector.addCell(right, row, targets);
        }
        if (left >= level.offsetX && bottom >= level.offsetY) {
            CellCollector.addCell(left, bottom, targets);
        }
        if (column >= level.offsetX && bottom >= level.offsetY) {
            CellCollector.addCell(column, bottom, targets);
        }
        if (right < level.visibleX && bottom >= level.offsetY) {
            CellCollector.addCell(right, bottom, targets);
        }
        return targets;
    }

    @Override
    public final void showEffect(final Vector2 source, final ElementType elementType, final Stage stage) {
        // Uses the "explode" animation of the bomb effect, where BigGridMagic uses "explode2".
        final Actor e = GameAssets.getEffects().createAnimatedActor("game/eleBomb", "explode");
        e.setPosition(source.x, source.y);
        stage.addActor(e);
    }

    @Override
    public final void onPrepare() {
        SoundPlayer.play("game/sound.eliminate.grid");
    }
}
