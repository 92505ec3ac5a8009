/*
 * Keeps a static reference to the current stage and makes it the input target unless a multiplexer
 * already routes to it.
 */
package assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Routes input to the stage of the screen that became current. A screen's own input multiplexer
 * that already holds the stage (VScreen.setInputProcessor, with the BACK key handler) is kept.
 */
public final class StageInputHelper {
    public static Stage stage;

    public static void bindStage(Stage stage) {
        StageInputHelper.stage = stage;
        InputProcessor current = Gdx.input.getInputProcessor();
        // contains(stage, true) compares by identity. A multiplexer holding only other processors
        // is replaced by the bare stage, and its other processors lose input.
        if (current instanceof InputMultiplexer && ((InputMultiplexer) current).getProcessors().contains(stage, true)) {
            return;
        }
        // Any earlier processor is replaced outright, so the stage alone receives input.
        Gdx.input.setInputProcessor(stage);
    }
}
