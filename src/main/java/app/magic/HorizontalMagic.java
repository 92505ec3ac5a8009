/*
 * Works out the cells hit by a full-row blast, then shows a horizontal explosion and plays the
 * horizontal elimination sound. findTargets adds every cell left and right of the source up to the
 * board edges, and blocking elements do not stop it. Cells to the left are added as raw GridPoint2
 * objects, while those to the right go through CellCollector.addCell.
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

public final class HorizontalMagic
extends MagicElement {

    @Override
    public final MagicType getMagicType() {
        return MagicType.horizontal;
    }

    @Override
    public final List findTargets(final HashMap gridElements, final Element ele, final LevelController level) {
        final List targets = new ArrayList<>(9);
        // Despite the names, r holds the column and c holds the row.
        final int r = ele.column;
        final int c = ele.row;
        // The left run ends at offsetX inclusive and the right run at visibleX exclusive. The
        // source column itself is skipped by both.
        for (int i = r - 1; i >= level.offsetX; --i) {
            targets.add(new GridPoint2(i, c));
        }
        for (int i = r + 1; i < level.visibleX; ++i) {
            CellCollector.addCell(i, c, targets);
        }
        return targets;
    }

    @Override
    public final void showEffect(final Vector2 source, final ElementType elementType, final Stage stage) {
        // The streak is skinned with the triggering element's type code and placed at the source.
        final Actor e = GameAssets.getEffects().createSkinnedActor("game/eleHV", 1.0f, elementType.code, "explodeH", null);
        e.setPosition(source.x, source.y);
        stage.addActor(e);
    }

    @Override
    public final void onPrepare() {
        SoundPlayer.play("game/sound.eliminate.horizontal");
    }
}
