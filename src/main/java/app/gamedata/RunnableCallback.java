package app.gamedata;

import com.lorrolix.common.LorroLixCallback;

/**
 * Adapts a Runnable to LorroLixCallback and ignores the callback data.
 */
public final class RunnableCallback implements LorroLixCallback {

    public final Runnable onComplete = null;

    @Override
    public final void callback(CallbackData data) {
        if (this.onComplete != null)
            onComplete.run();
    }
}
