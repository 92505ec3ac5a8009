package app.board;

import com.esotericsoftware.spine.a_2;

public final class LockAnimationListener extends a_2.c_2 {
    public final LockElement lock;

    public LockAnimationListener(LockElement lock) {
        this.lock = lock;
    }

    @Override
    public final void complete(a_2.g_2 entry) {
        // Completing an animation clears the lock's animating flag.
        lock.animating = false;
    }
}
