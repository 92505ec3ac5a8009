package app.dialog2;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLixCallback;

import app.resource.LocalizedStrings;
import app.ui.LabelUtils;

/**
 * Handles an ad callback result for {@link SupplyDialog} on the render thread.
 */
public final class ResultCallback implements LorroLixCallback {
    /** Owning {@link SupplyDialog}. */
    public final SupplyDialog dialog;

    public ResultCallback(SupplyDialog dialog) { this.dialog = dialog; }

    @Override
    public final void callback(final LorroLixCallback.CallbackData callbackData) {
        // Posted to the render thread so dialog fields and scene actors are changed there,
        // whatever thread delivers the ad result.
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public final void run() {
                dialog.loading = false;
                if (callbackData.result) {
                 // A successful ad counts one more watch and then hides the dialog. A failed one
                 // leaves the dialog open and shows the localized message.
                 dialog.session.controller.progress.adWatchCount++;
                 dialog.hide(dialog.watchAdCallback);
                } else {
                 LabelUtils.create(LocalizedStrings.get2(callbackData.msg)).show(dialog.getStage());
                }
            }

        });
    }
}
