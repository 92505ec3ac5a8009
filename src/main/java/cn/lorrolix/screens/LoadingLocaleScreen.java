/*
 * Reloads the localized text after a locale change. loadResources empties LocalizedStrings and
 * queues a fresh load of every I18N item of the start-up group. afterRender then advances the
 * asset loading each frame and mirrors its progress on the bar. When loading completes, it marks
 * the group loaded and switches to LevelScreen once.
 */
package cn.lorrolix.screens;

import app.define.ResourceDefine;
import app.resource.LocalizedStrings;
import app.resource.ResourceManager;
import assets.GameAssets;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import com.badlogic.gdx.Gdx;
import widget.PaddedProgressBar;

/**
 * Shown after a language is chosen: drops the text bundles of the old language, loads them again
 * in LocalizedStrings' new locale, then goes back to the map.
 */
public class LoadingLocaleScreen extends VScreen {
    /** The group that loads the text bundles at start. */
    public static final String I18N_GROUP = "cn.lorrolix.screens.LogoScreen";

    /**
     * Guards the switch to LevelScreen so that it happens only once, even though loading keeps
     * reporting done on later frames.
     */
    public boolean jumping;
    public PaddedProgressBar progressBar;

    public LoadingLocaleScreen(VGame game) {
        super(game);
    }

    @Override
    public void initProperties() {
        jumping = false;
    }

    @Override
    public void loadResources() {
        // The bundles are emptied first, so no text from the old locale survives once the new
        // bundles are loaded.
        LocalizedStrings.getInstance().bundles.clear();
        // Only items of type I18N are reloaded; the group's other resources stay as they are.
        for (Object item : ResourceManager.getInstance().getItems(I18N_GROUP)) {
            ResourceDefine rd = (ResourceDefine) item;
            if ("I18N".equals(rd.type)) {
                // Unloading first drops the cached asset, so the loader below reads the file again
                // instead of returning the old-language copy.
                GameAssets.getInstance().unload(rd.path);
                GameAssets.getResourceLoader().i18nLoader.load(rd);
            }
        }
    }

    @Override
    public void initScreenUIs() {
        bindUI("ui/screen/loading_screen.xml");
        progressBar = stage.getRoot().findActor("progressBar");
    }

    @Override
    public void afterRender(float delta) {
        progressBar.setProgress(GameAssets.getLoader().progressBar.getProgress());
        // updateAssets is evaluated before jumping, so loading advances on every frame, and
        // goScreen is called only on the first frame that loading is complete.
        if (ResourceManager.updateAssets() && !jumping) {
            ResourceManager.markLoaded(I18N_GROUP);
            jumping = true;
            game.goScreen(LevelScreen.class);
        }
    }

    @Override
    public void setInputProcessor() {
        // A null processor means the screen takes no input while loading.
        Gdx.input.setInputProcessor(null);
    }
}
