/*
 * Works out the cells hit by a row blast that blocking elements can cut short, then shows a
 * horizontal explosion and plays the horizontal elimination sound. findTargets runs two rays, left
 * and right of the source. Each adds a cell with CellCollector.addCell and then stops if that
 * cell's element is blocking. getMagicType returns MagicType.horizontal, the same type
 * HorizontalMagic reports.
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

public final class HorizontalOnlyMagic
extends MagicElement {

    @Override
    public final MagicType getMagicType() {
        return MagicType.horizontal;
    }

    // The source row in both directions; each ray stops after a blocking element.
    @Override
    public final List findTargets(final HashMap gridElements, final Element from, final LevelController level) {
        final List targets = new ArrayList<>(9);
        // Despite the names, r holds the column and c holds the row.
        final int r = from.column;
        final int c = from.row;
        Element ele = null;
        // A blocker is itself included before the ray stops. For example, with offsetX 0, source
        // column 4 and a blocker at column 2, the left ray adds columns 3 and 2 and never reaches
        // 1 or 0.
        for (int i = r - 1; i >= level.offsetX; --i) {
            CellCollector.addCell(i, c, targets);
            ele = LevelController.elementAt(i, c, gridElements);
            if (CellCollector.isBlocking(ele)) {
                break;
            }
        }
        // The right ray has its own break, so a blocker on one side does not shorten the other
        // side.
        for (int i = r + 1; i < level.visibleX; ++i) {
            CellCollector.addCell(i, c, targets);
            ele = LevelController.elementAt(i, c, gridElements);
            if (CellCollector.isBlocking(ele)) {
                break;
            }
        }
        return targets;
    }

    @Override
    public final void showEffect(final Vector2 source, final ElementType elementType, final Stage stage) {
        // Same horizontal streak as HorizontalMagic, skinned by the triggering element's type
        // code.
        final Actor e = GameAssets.getEffects().createSkinnedActor("game/eleHV", 1.0f, elementType.code, "explodeH", null);
        e.setPosition(source.x, source.y);
        stage.addActor(e);
    }

    @Override
    public final void onPrepare() {
        SoundPlayer.play("game/sound.eliminate.horizontal");
    }
}
