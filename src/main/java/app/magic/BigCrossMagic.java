/*
 * Works out which cells a three-wide cross blast hits, then shows its explosion visuals and plays
 * its sound. findTargets walks outward from the source cell along three rows (the source row and
 * the rows above and below) and three columns (the source column and its two neighbours). Each
 * cell is passed to CellCollector.addCell, and a ray stops right after a cell whose element
 * CellCollector.isBlocking reports. showEffect places three horizontal and three vertical
 * explosion actors, each set 76 units apart, and onPrepare plays the horizontal elimination sound.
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

public final class BigCrossMagic
extends MagicElement {

    @Override
    public final MagicType getMagicType() {
        return MagicType.bigCross;
    }

    // Three rows and three columns through the cell; each ray stops after a blocking element.
    @Override
    public final List findTargets(final HashMap gridElements, final Element from, final LevelController level) {
        // The list starts with no size hint because the count depends on board size and blockers.
        // Six clipped rays can add far more than nine cells.
        final List targets = new ArrayList<>();
        final int column = from.column;
        final int row = from.row;
        // Neighbouring column and row indexes. Growing row numbers go upward here, so top is row +
        // 1, as in the other magic classes.
        final int left = column - 1;
        final int right = column + 1;
        final int bottom = row - 1;
        final int top = row + 1;
        Element ele = null;
        // Each ray starts one step from the source, so the source cell itself is never added here.
        // A blocking cell is added before the check, so the blast reaches the blocker but nothing
        // past it.
        for (int i = left; i >= level.offsetX; --i) {
            CellCollector.addCell(i, row, targets);
            ele = LevelController.elementAt(i, row, gridElements);
            if (CellCollector.isBlocking(ele)) {
                break;
            }
        }
        // Column bounds run from offsetX inclusive to visibleX exclusive. Row bounds run from
        // offsetY to visibleY in the same way.
        for (int i = right; i < level.visibleX; ++i) {
            CellCollector.addCell(i, row, targets);
            ele = LevelController.elementAt(i, row, gridElements);
            if (CellCollector.isBlocking(ele)) {
                break;
            }
        }
        // The row above is scanned only when it lies inside the visible area. Its rays start at
        // the left and right columns, so (column, top) is left to the upward column ray at the
        // first step of that loop.
        if (top < level.visibleY) {
            // Each side-row ray has its own break, so a blocker in the centre row does not shorten
            // the rows above or below.
            for (int i = left; i >= level.offsetX; --i) {
                CellCollector.addCell(i, top, targets);
                ele = LevelController.elementAt(i, top, gridElements);
                if (CellCollector.isBlocking(ele)) {
                    break;
                }
            }
            for (int i = right; i < level.visibleX; ++i) {
                CellCollector.addCell(i, top, targets);
                ele = LevelController.elementAt(i, top, gridElements);
                if (CellCollector.isBlocking(ele)) {
                    break;
                }
            }
        }
        // The row below gets the same bounds check as the row above, this time against offsetY.
        if (bottom >= level.offsetY) {
            for (int i = left; i >= level.offsetX; --i) {
                CellCollector.addCell(i, bottom, targets);
                ele = LevelController.elementAt(i, bottom, gridElements);
                if (CellCollector.isBlocking(ele)) {
                    break;
                }
            }
            for (int i = right; i < level.visibleX; ++i) {
                CellCollector.addCell(i, bottom, targets);
                ele = LevelController.elementAt(i, bottom, gridElements);
                if (CellCollector.isBlocking(ele)) {
                    break;
                }
            }
        }
        // The column rays cover the source column. The cells directly above and below the source
        // reach the list only through these loops.
        for (int i = bottom; i >= level.offsetY; --i) {
            CellCollector.addCell(column, i, targets);
            ele = LevelController.elementAt(column, i, gridElements);
            if (CellCollector.isBlocking(ele)) {
                break;
            }
        }
        // The corner cells are offered twice: once by a side-row ray and once by a side-column
        // ray. For example, (left, top) is offered by the top-row loop at i = left and by the
        // left-column loop at i = top.
        for (int i = top; i < level.visibleY; ++i) {
            CellCollector.addCell(column, i, targets);
            ele = LevelController.elementAt(column, i, gridElements);
            if (CellCollector.isBlocking(ele)) {
                break;
            }
        }
        // The right column is scanned only if it exists. Otherwise a source at the right edge
        // would walk an out-of-range column.
        if (right < level.visibleX) {
            for (int i = bottom; i >= level.offsetY; --i) {
                CellCollector.addCell(right, i, targets);
                ele = LevelController.elementAt(right, i, gridElements);
                if (CellCollector.isBlocking(ele)) {
                    break;
                }
            }
            for (int i = top; i < level.visibleY; ++i) {
                CellCollector.addCell(right, i, targets);
                ele = LevelController.elementAt(right, i, gridElements);
                if (CellCollector.isBlocking(ele)) {
                    break;
                }
            }
        }
        // The left column is guarded the same way against offsetX.
        if (left >= level.offsetX) {
            for (int i = bottom; i >= level.offsetY; --i) {
                CellCollector.addCell(left, i, targets);
                ele = LevelController.elementAt(left, i, gridElements);
                if (CellCollector.isBlocking(ele)) {
                    break;
                }
            }
            for (int i = top; i < level.visibleY; ++i) {
                CellCollector.addCell(left, i, targets);
                ele = LevelController.elementAt(left, i, gridElements);
                if (CellCollector.isBlocking(ele)) {
                    break;
                }
            }
        }
        return targets;
    }

    @Override
    public final void showEffect(final Vector2 source, final ElementType elementType, final Stage stage) {
        Actor e;
        // Each effect is skinned with elementType.code, so the blast takes the colour of the
        // element that triggered it. The horizontal streaks are placed at the source and at 76
        // units above and below it.
        e = GameAssets.getEffects().createSkinnedActor("game/eleHV", 1.0f, elementType.code, "explodeH", null);
        e.setPosition(source.x, source.y);
        stage.addActor(e);
        e = GameAssets.getEffects().createSkinnedActor("game/eleHV", 1.0f, elementType.code, "explodeH", null);
        e.setPosition(source.x, source.y + 76.0f);
        stage.addActor(e);
        e = GameAssets.getEffects().createSkinnedActor("game/eleHV", 1.0f, elementType.code, "explodeH", null);
        e.setPosition(source.x, source.y - 76.0f);
        stage.addActor(e);
        // The vertical streaks are placed at the source and 76 units to either side, which matches
        // the three blasted columns.
        e = GameAssets.getEffects().createSkinnedActor("game/eleHV", 1.0f, elementType.code, "explodeV", null);
        e.setPosition(source.x, source.y);
        stage.addActor(e);
        e = GameAssets.getEffects().createSkinnedActor("game/eleHV", 1.0f, elementType.code, "explodeV", null);
        e.setPosition(source.x + 76.0f, source.y);
        stage.addActor(e);
        e = GameAssets.getEffects().createSkinnedActor("game/eleHV", 1.0f, elementType.code, "explodeV", null);
        e.setPosition(source.x - 76.0f, source.y);
        stage.addActor(e);
    }

    @Override
    public final void onPrepare() {
        SoundPlayer.play("game/sound.eliminate.horizontal");
    }
}
