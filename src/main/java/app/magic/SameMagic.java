/*
 * Magic of type same whose targets are gathered by scanning the visible grid window; createCopy
 * hands back a fresh instance rather than a clone.
 */
package app.magic;

import cn.lorrolix.match3.core.enums.MagicType;

import app.board.Element;
import app.board.LevelController;
import app.board.MagicElement;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SameMagic extends MagicElement {

    /**
     * Its type chooses the matches; createCopy does not carry it over, so a copy finds nothing
     * until this is assigned again.
     */
    public Element position;


    @Override
    public MagicElement createCopy() {
        return new SameMagic();
    }

    @Override
    public MagicType getMagicType() {
        return MagicType.same;
    }

    // Every piece of the colour it was swapped with; none before a swap has set position.
    @Override
    public final List findTargets(final HashMap gridElements, final Element from, final LevelController level) {
        if (position == null) {
            return null;
        }
        final List targets = new ArrayList<>();
        // Scans columns offsetX to visibleX-1 and rows offsetY to visibleY-1, skipping empty cells
        // and the from element by reference, and compares types with ==.
        for (int i = level.offsetX; i < level.visibleX; ++i) {
            for (int j = level.offsetY; j < level.visibleY; ++j) {
                final Element fillAt = LevelController.elementAt(i, j, gridElements);
                if (fillAt != null && fillAt != from && fillAt.getType() == position.getType()) {
                    targets.add(new GridPoint2(i, j));
                }
            }
        }
        return targets;
    }
}
