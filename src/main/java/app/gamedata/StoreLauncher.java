package app.gamedata;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;

import app.platform.AndroidHost;

/**
 * Opens store pages. When a platform host is set, the URL is opened in the
 * Play Store app; otherwise, or when that fails, it is opened through the
 * default URL handler.
 */
public final class StoreLauncher {

    public static ActivityHost host;

    /**
     * Marker for the platform object that can start the Play Store app.
     */
    public interface ActivityHost {
    }

    public static void openUrl(String url) {
        ActivityHost currentHost = host;
        if (currentHost != null) {
            // The cast sits outside the try, so a host that is not an AndroidHost throws instead
            // of falling back.
            AndroidHost androidHost = (AndroidHost) currentHost;
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                // Limits the intent to the Play Store package. If it cannot be started, the catch
                // falls back to the default URL handler.
                intent.setPackage("com.android.vending");
                androidHost.activity.startActivity(intent);
            } catch (Exception e) {
                Gdx.net.openURI(url);
            }
        } else {
            Gdx.net.openURI(url);
        }
    }
}
