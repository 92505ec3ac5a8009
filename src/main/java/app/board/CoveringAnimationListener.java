package app.board;

import com.esotericsoftware.spine.a_2;

public final class CoveringAnimationListener extends a_2.c_2 {
    public final CoveringElement covering;

    public CoveringAnimationListener(CoveringElement covering) {
        this.covering = covering;
    }

    @Override
    public final void complete(a_2.g_2 entry) {
        // Completing an animation marks the covering inactive again.
        covering.active = false;
    }
}
