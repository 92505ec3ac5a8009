/*
 * Works out the cells hit by a cross blast along the source row and column, then shows a
 * horizontal and a vertical explosion and plays the horizontal elimination sound. findTargets runs
 * four rays out from the source: left, right, down and up. Each cell goes through
 * CellCollector.addCell, and a ray ends after adding a cell that CellCollector.isBlocking reports.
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

public final class CrossMagic
extends MagicElement {

    @Override
    public final MagicType getMagicType() {
        return MagicType.cross;
    }

    // Row and column through the cell; each ray stops after a blocking element.
    @Override
    public final List findTargets(final HashMap gridElements, final Element from, final LevelController level) {
        // With no blockers the list can exceed the initial capacity of 9 on wide boards; it simply
        // grows.
        final List targets = new ArrayList<>(9);
        final int column = from.column;
        final int row = from.row;
        Element ele = null;
        // Rays start one step from the source, so the source cell is not added here. For example,
        // with offsetX 0, source column 3 and a blocker at column 1, the left ray adds (2, row)
        // and (1, row), then stops. Column 0 is never reached.
        for (int i = column - 1; i >= level.offsetX; --i) {
            CellCollector.addCell(i, row, targets);
            ele = LevelController.elementAt(i, row, gridElements);
            if (CellCollector.isBlocking(ele)) {
                break;
            }
        }
        // The right ray is bounded by visibleX, exclusive.
        for (int i = column + 1; i < level.visibleX; ++i) {
            CellCollector.addCell(i, row, targets);
            ele = LevelController.elementAt(i, row, gridElements);
            if (CellCollector.isBlocking(ele)) {
                break;
            }
        }
        // The downward ray walks decreasing row indexes to offsetY. The upward ray below walks
        // increasing indexes to visibleY.
        for (int i = row - 1; i >= level.offsetY; --i) {
            CellCollector.addCell(column, i, targets);
            ele = LevelController.elementAt(column, i, gridElements);
            if (CellCollector.isBlocking(ele)) {
                break;
            }
        }
        for (int i = row + 1; i < level.visibleY; ++i) {
            CellCollector.addCell(column, i, targets);
            ele = LevelController.elementAt(column, i, gridElements);
            if (CellCollector.isBlocking(ele)) {
                break;
            }
        }
        return targets;
    }

    @Override
    public final void showEffect(final Vector2 source, final ElementType elementType, final Stage stage) {
        Actor e;
        // Both streaks use the triggering element's type code as their skin and are placed at the
        // source. Their animations, not their positions, spread them along the row and column.
        e = GameAssets.getEffects().createSkinnedActor("game/eleHV", 1.0f, elementType.code, "explodeH", null);
        e.setPosition(source.x, source.y);
        stage.addActor(e);
        e = GameAssets.getEffects().createSkinnedActor("game/eleHV", 1.0f, elementType.code, "explodeV", null);
        e.setPosition(source.x, source.y);
        stage.addActor(e);
    }

    @Override
    public final void onPrepare() {
        SoundPlayer.play("game/sound.eliminate.horizontal");
    }
}
