/*
 * Works out the cells hit by a board-wide clear effect, then shows its clear animation and plays
 * the horizontal elimination sound. findTargets visits every visible cell in the gridElements map.
 * It keeps each cell unless that cell's element carries a magic whose type is MagicType.same.
 * Unlike ClearBombMagic, the test is on the attached magic and not on the element's own type.
 */
package app.magic;

import app.board.Element;
import app.board.LevelController;
import app.board.MagicElement;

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

public final class ClearMagic
extends MagicElement {

    @Override
    public final MagicType getMagicType() {
        return MagicType.clear;
    }

    // Every cell except those whose magic is of the "same" kind.
    @Override
    public final List findTargets(final HashMap gridElements, final Element from, final LevelController level) {
        final List targets = new ArrayList<>(9);
        for (int i = level.offsetX; i < level.visibleX; ++i) {
            for (int j = level.offsetY; j < level.visibleY; ++j) {
                // Points are built directly and added with targets.add rather than through
                // CellCollector.addCell.
                final GridPoint2 gp = new GridPoint2(i, j);
                final Element fillAt = LevelController.elementAt(i, j, gridElements);
                final MagicElement magic;
                // Short-circuit order matters here: an empty cell and an element without magic
                // both count as targets before getMagicType is called. The assignment inside the
                // condition captures the magic so it is read only once.
                if (fillAt == null || (magic = fillAt.magic) == null || magic.getMagicType() != MagicType.same) {
                    targets.add(gp);
                }
            }
        }
        return targets;
    }

    @Override
    public final void showEffect(final Vector2 source, final ElementType elementType, final Stage stage) {
        // Uses the "clear" animation of the same-colour effect set, placed at the source.
        final Actor e = GameAssets.getEffects().createAnimatedActor("game/eleSame", "clear");
        e.setPosition(source.x, source.y);
        stage.addActor(e);
    }

    @Override
    public final void onPrepare() {
        SoundPlayer.play("game/sound.eliminate.horizontal");
    }
}
