/*
 * Loads the language list from a bundled JSON array; loadLanguages returns a fresh list on each
 * call and leaves instance and languages untouched.
 */
package app.util;

import app.define.LanguageDefine;
import com.badlogic.gdx.Gdx;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The languages the settings offer, read from values/languages.json (locale = language code of a
 * values/&lt;bundle&gt;_&lt;locale&gt;.properties set, displayName, displayImage = atlas region).
 */
public final class LanguageConfigs {
    public static LanguageConfigs instance;
    public ArrayList languages;

    public static ArrayList loadLanguages() {
        // A missing file makes readString throw GdxRuntimeException.
        String json = Gdx.files.internal("values/languages.json").readString("UTF-8");
        // Arrays.asList is fixed-size, so its elements are copied into a new ArrayList that
        // callers may change; the order follows the JSON.
        return new ArrayList(Arrays.asList(new Gson().fromJson(json, LanguageDefine[].class)));
    }
}
