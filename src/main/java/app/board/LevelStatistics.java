/*
 * Gathers per-level statistics: elapsed time, highest combo, and counts and totals keyed by magic
 * type.
 */
package app.board;

import cn.lorrolix.match3.core.enums.MagicType;

import java.util.HashMap;

public final class LevelStatistics {
    public long elapsed;

    public int maxCombo;

    public final HashMap magicCounts = new HashMap();

    public final HashMap magicTotals = new HashMap();

    /**
     * A missing entry counts as zero, so the first record for a type stores 1.
     */
    public final void recordMagic(MagicType magicType) {
        Integer count = (Integer) this.magicCounts.get(magicType);
        if (count == null) {
            count = 0;
        }

        this.magicCounts.put(magicType, count + 1);
    }
}
