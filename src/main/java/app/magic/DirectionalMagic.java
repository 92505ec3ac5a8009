/*
 * Works out the cells hit by a one-way line blast; the MagicType given at construction selects the
 * direction. findTargets walks from the source to the board edge in that one direction, and
 * blocking elements do not stop it. onPrepare plays the horizontal elimination sound for every
 * direction. showEffect is not overridden here, so the inherited MagicElement version is used.
 */
package app.magic;

import app.board.Element;
import app.board.LevelController;
import app.board.MagicElement;

import app.util.CellCollector;

import cn.lorrolix.match3.core.enums.MagicType;

import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DirectionalMagic
extends MagicElement {
    /**
     * The same value serves as the direction and as the type reported by getMagicType.
     */
    public final MagicType direction;

    public DirectionalMagic(final MagicType direction) {
        this.direction = direction;
    }

    @Override
    public final MagicType getMagicType() {
        return this.direction;
    }

    // All cells from the source to the board edge in the configured direction.
    @Override
    public final List findTargets(final HashMap gridElements, final Element ele, final LevelController level) {
        final List targets = new ArrayList<>(9);
        // Despite the names, r holds the column and c holds the row.
        final int r = ele.column;
        final int c = ele.row;
        // Only directL, directR, directT and directB produce cells. Any other MagicType returns an
        // empty list.
        if (this.direction == MagicType.directL) {
            for (int i = r - 1; i >= level.offsetX; --i) {
                CellCollector.addCell(i, c, targets);
            }
        }
        else if (this.direction == MagicType.directR) {
            for (int i = r + 1; i < level.visibleX; ++i) {
                CellCollector.addCell(i, c, targets);
            }
        }
        else if (this.direction == MagicType.directT) {
            // "T" walks increasing row indexes up to visibleY, and "B" walks decreasing ones down
            // to offsetY. This matches top = row + 1 in the other magic classes.
            for (int i = c + 1; i < level.visibleY; ++i) {
                CellCollector.addCell(r, i, targets);
            }
        }
        else if (this.direction == MagicType.directB) {
            for (int i = c - 1; i >= level.offsetY; --i) {
                CellCollector.addCell(r, i, targets);
            }
        }
        return targets;
    }

    @Override
    public final void onPrepare() {
        SoundPlayer.play("game/sound.eliminate.horizontal");
    }
}
