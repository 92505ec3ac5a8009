/*
 * Works out the cells hit by a full-column blast, then shows a vertical explosion and plays the
 * horizontal elimination sound. findTargets adds every cell below and above the source up to the
 * board edges, and blocking elements do not stop it. Cells below are added as raw GridPoint2
 * objects, while cells above go through CellCollector.addCell.
 */
package app.magic;

import app.board.Element;
import app.board.LevelController;
import app.board.MagicElement;

import app.util.CellCollector;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.util.SoundPlayer;

import assets.GameAssets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class VerticalMagic
extends MagicElement {

    @Override
    public final MagicType getMagicType() {
        return MagicType.vertical;
    }

    @Override
    public final List findTargets(final HashMap gridElements, final Element ele, final LevelController level) {
        final List targets = new ArrayList<>(9);
        // Despite the names, r holds the column and c holds the row.
        final int r = ele.column;
        final int c = ele.row;
        // The downward run ends at offsetY inclusive and the upward run at visibleY exclusive. The
        // source row itself is skipped by both.
        for (int i = c - 1; i >= level.offsetY; --i) {
            targets.add(new GridPoint2(r, i));
        }
        for (int i = c + 1; i < level.visibleY; ++i) {
            CellCollector.addCell(r, i, targets);
        }
        return targets;
    }

    @Override
    public final void showEffect(final Vector2 source, final ElementType elementType, final Stage stage) {
        // Uses the "explodeV" animation, skinned by the triggering element's type code and placed
        // at the source.
        final Actor e = GameAssets.getEffects().createSkinnedActor("game/eleHV", 1.0f, elementType.code, "explodeV", null);
        e.setPosition(source.x, source.y);
        stage.addActor(e);
    }

    @Override
    public final void onPrepare() {
        SoundPlayer.play("game/sound.eliminate.horizontal");
    }
}
