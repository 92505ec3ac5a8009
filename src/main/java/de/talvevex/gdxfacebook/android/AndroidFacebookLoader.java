/*
 * Builds the Android Facebook implementation for the running libGDX app. It checks whether Gdx.app
 * is an activity or a fragment application, creates an AndroidGDXFacebook bound to it, and
 * registers it as an Android event listener so it gets that application's activity results.
 */
package de.talvevex.gdxfacebook.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

import de.talvevex.gdxfacebook.core.FacebookLoader;
import de.talvevex.gdxfacebook.core.GDXFacebook;
import de.talvevex.gdxfacebook.core.GDXFacebookConfig;

public class AndroidFacebookLoader implements FacebookLoader {
    public AndroidFacebookLoader() {
    }

    public GDXFacebook load(GDXFacebookConfig config) {
        if (Gdx.app instanceof AndroidApplication) {
            AndroidApplication app = (AndroidApplication)Gdx.app;
            AndroidGDXFacebook facebook = new AndroidGDXFacebook(app, config);
            app.addAndroidEventListener(facebook);
            return facebook;
        } else if (Gdx.app instanceof AndroidFragmentApplication) {
            AndroidFragmentApplication app = (AndroidFragmentApplication)Gdx.app;
            AndroidGDXFacebook facebook = new AndroidGDXFacebook(app, config);
            app.addAndroidEventListener(facebook);
            return facebook;
        } else {
            // Any other application type fails here, naming its class in the exception message.
            throw new RuntimeException("gdx-facebook: No support for: " + Gdx.app.getClass().getSimpleName());
        }
    }
}
