/*
 * Maps a MagicType to a new MagicElement instance, one fresh object per call. The four direct
 * types share one class, which receives the type; every other listed type has its own class.
 */
package game.elements;

import cn.lorrolix.match3.core.enums.MagicType;

import app.board.MagicElement;

import app.magic.BigCrossMagic;
import app.magic.BigGridMagic;
import app.magic.ClearBombMagic;
import app.magic.ClearMagic;
import app.magic.CrossMagic;
import app.magic.DirectionalMagic;
import app.magic.FormationSpawn;
import app.magic.GridMagic;
import app.magic.HelperMagic;
import app.magic.HorizontalMagic;
import app.magic.HorizontalOnlyMagic;
import app.magic.SameMagic;
import app.magic.SuperCrossMagic;
import app.magic.VerticalMagic;
import app.magic.VerticalMagic2;

public final class MagicFactory {

    public static MagicElement createMagic(MagicType magicType) {
        switch (magicType) {
            case superCross:
                return new SuperCrossMagic();
            case bigCross:
                return new BigCrossMagic();
            case vertical:
                return new VerticalMagic2();
            case same:
                return new SameMagic();
            case bigGrid:
                return new BigGridMagic();
            case clear:
                return new ClearMagic();
            case cross:
                return new CrossMagic();
            case help2:
                return new FormationSpawn();
            case grid:
                return new GridMagic();
            case directT:
            case directB:
            case directL:
            case directR:
                // DirectionalMagic is the only class here given the type, so it must tell the four
                // directions apart itself.
                return new DirectionalMagic(magicType);
            case boosterHorizontal:
                return new HorizontalMagic();
            case boosterVertical:
                return new VerticalMagic();
            case horizontal:
                return new HorizontalOnlyMagic();
            case clearBomb:
                return new ClearBombMagic();
            case help:
                return new HelperMagic();
            // Unlisted types, hOrV among them, give null. The touch listener only requests
            // boosterHorizontal, boosterVertical and grid, which are all listed.
            default:
                return null;
        }
    }
}
