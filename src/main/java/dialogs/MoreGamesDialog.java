/*
 * Popup for another game. Building it clears a stored "new game" flag. Its play button reads a
 * store address from the remote config when clicked and opens it.
 */
package dialogs;

import app.common.RemoteConfig;
import app.gamedata.GameDataStore;
import app.gamedata.StoreLauncher;
import app.util.SoundPlayer;
import cn.lorrolix.frame.PopDialog;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Cross-promotion of the maker's new game. Opening it marks the game as seen, so the map button
 * drops its "new" mark; "play" opens the store page the remote config names.
 */
public final class MoreGamesDialog extends PopDialog {

    @Override
    public final String getPageConfigPath() {
        return "ui/dialog/common/more_games_dialog.xml";
    }

    @Override
    public final void initProperties() {
        // Runs on every build of the dialog; writing false again changes nothing.
        GameDataStore.getInstance().putBoolean("newGame_DominoWings", false);
    }

    @Override
    public final void bindListeners() {
        findActor("play").addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // Read on each click, not cached.
                String url = RemoteConfig.getInstance().getString("more_games_url");
                // Null or empty means no link is configured, and the click then only plays the
                // sound.
                if (url != null && !"".equals(url)) {
                    StoreLauncher.openUrl(url);
                }
            }
        });
    }
}
