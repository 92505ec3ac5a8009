/*
 * Click handler that plays a sound and opens the URL stored under the remote-config key gp_url. A
 * null or empty value means the click only plays the sound.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.gamedata.StoreLauncher;
import app.common.RemoteConfig;
import app.util.SoundPlayer;

public final class GooglePlayClickListener extends ClickListener {
    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.panel.out");
        String url = RemoteConfig.getInstance().getString("gp_url");
        if (url != null && !"".equals(url)) {
            StoreLauncher.openUrl(url);
        }

    }
}
