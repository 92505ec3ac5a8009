/*
 * Handles the text typed into the prompt that the step-two dialog opens. It strips the input to at
 * most 15 letters and digits, shows it in the dialog's label, and unlocks the confirm button when
 * it equals the keyword.
 */
package app.dialog;

import widget.ButtonActor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class DeleteKeywordInputListener implements Input.TextInputListener {
    public final ConfirmDeleteAccountStep2Dialog dialog;

    public DeleteKeywordInputListener(ConfirmDeleteAccountStep2Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void input(String text) {
        // libGDX may call text input listeners off the render thread, so the UI work is posted
        // back to it.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public final void run() {
                // Keep only letters and digits, at most 15 of them
                String keyword;
                if (text != null && text.length() != 0) {
                    // Example: "del ete!" becomes "delete"; a 20-character alphanumeric entry is
                    // then cut to its first 15.
                    String cleaned = text.replaceAll("[^a-z^A-Z^0-9]", "");
                    keyword = cleaned;
                    if (cleaned.length() > 15) {
                        keyword = cleaned.substring(0, 15);
                    }
                } else {
                    keyword = "";
                }

                ((Label) DeleteKeywordInputListener.this.dialog.view.labelView).setText(keyword);
                // Case is ignored, so "DELETE" also unlocks; any other text only updates the
                // label.
                if ("delete".equalsIgnoreCase(keyword)) {
                    DeleteKeywordInputListener.this.dialog.confirmed = true;
                    ((ButtonActor) DeleteKeywordInputListener.this.dialog.view.confirmButton).disabled = false;
                }

            }
        });
    }

    /**
     * A cancelled prompt leaves the label, the flag and the button unchanged.
     */
    @Override
    public final void canceled() {
    }
}
