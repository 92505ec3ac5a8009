/*
 * Finds what a same-colour special's chain hits: every piece in the cell map whose type equals
 * that of the SameMagic's partner element.
 */
package app.match.steps;

import app.board.Element;
import app.game.view.BoardView;
import app.magic.SameMagic;
import element.SameElement;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The chain a same-colour special sets off: every piece of its partner's colour.
 */
public final class MagicChainStep extends BaseStep {

    public MagicChainStep(BoardView game) {
        super(game);
    }

    /**
     * The pieces in cells of the partner's type, the special itself left out; none without a partner.
     */
    public final ArrayList collectTargets(SameElement chain, HashMap cells) {
        ArrayList targets = new ArrayList();
        // Only a SameMagic carries a partner; any other magic, or none, gives an empty list.
        Element partner = chain.magic instanceof SameMagic ? ((SameMagic) chain.magic).position : null;
        if (partner == null) {
            return targets;
        }
        for (Object o : cells.values()) {
            Element e = (Element) o;
            // Null cells are skipped, and the special is left out even when it shares the
            // partner's type.
            if (e != null && e != chain && e.getType() == partner.getType()) {
                targets.add(e);
            }
        }
        return targets;
    }
}
