/*
 * Works out the cells hit by a board-wide clear bomb, then shows its explosion animation and plays
 * the grid elimination sound. findTargets visits every visible cell and keeps all cells except
 * those whose element type is ElementType.same.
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

public final class ClearBombMagic
extends MagicElement {

    @Override
    public final MagicType getMagicType() {
        return MagicType.clearBomb;
    }

    // Every cell except those holding a "same" element.
    @Override
    public final List findTargets(final HashMap gridElements, final Element from, final LevelController level) {
        // The initial capacity of 9 is only a starting size. The list grows to hold every
        // qualifying cell on the board.
        final List targets = new ArrayList<>(9);
        for (int i = level.offsetX; i < level.visibleX; ++i) {
            for (int j = level.offsetY; j < level.visibleY; ++j) {
                // Cells are read through level.getCell rather than the gridElements map, so the
                // map argument goes unused in this method.
                final Element fillAt = level.getCell(i, j);
                // Empty cells (null) are kept as targets. Only a present element of type same
                // protects its cell.
                if (fillAt == null || fillAt.type != ElementType.same) {
                    CellCollector.addCell(i, j, targets);
                }
            }
        }
        return targets;
    }

    @Override
    public final void showEffect(final Vector2 source, final ElementType elementType, final Stage stage) {
        final Actor e = GameAssets.getEffects().createAnimatedActor("game/eleClearBomb", "explode");
        // The effect is shifted by 38 units on both axes, half of the 76-unit spacing that the
        // other effects use between cells.
        e.setPosition(source.x + 38.0f, source.y + 38.0f);
        stage.addActor(e);
    }

    @Override
    public final void onPrepare() {
        SoundPlayer.play("game/sound.eliminate.grid");
    }
}
