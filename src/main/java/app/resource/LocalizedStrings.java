/*
 * Looks up localized text by id, and an optional "bundle/" prefix picks which I18NBundle to use.
 * The single instance lives in ObjectRegistry and holds a map of cached bundles. When a bundle is
 * not cached, it is fetched through the resource loader. A failed lookup prints its stack trace
 * and returns an empty string instead of throwing.
 */
package app.resource;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.HashMap;
import java.util.Locale;

import assets.GameAssets;
import core.ObjectRegistry;

public final class LocalizedStrings implements Disposable {
    public Locale locale;
    public final HashMap bundles = new HashMap();

    // An id of the form "bundle/key" selects the bundle; otherwise "vstring" is used
    public static String getText(String id) {
        String key;
        if (id.contains("/")) {
            // The id is split at its first slash only, so "ui/menu/title" gives bundle "ui" and
            // key "menu/title".
            int index = id.indexOf("/");
            key = id.substring(0, index);
            id = id.substring(index + 1);
        } else {
            key = "vstring";
        }

        String result;
        try {
            result = getBundle(key).get(id);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }

    public static String formatText(String id, Object... args) {
        String key;
        if (id.contains("/")) {
            int index = id.indexOf("/");
            key = id.substring(0, index);
            id = id.substring(index + 1);
        } else {
            key = "vstring";
        }

        String result;
        try {
            // Works like getText, except the bundle formats the key's pattern with args.
            result = getBundle(key).format(id, args);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }

    public static String get(String id) {
        return getText(id);
    }

    public static String get2(String id) {
        return getText(id);
    }

    public static String getString(String id) {
        return getText(id);
    }

    public static String format(String id, Object... args) {
        return formatText(id, args);
    }

    public static String format2(String id, Object... args) {
        return formatText(id, args);
    }

    public static I18NBundle getBundle(String key) {
        I18NBundle bundle = (I18NBundle) getInstance().bundles.get(key);
        // A bundle already in the map is used first. Otherwise the resource loader is asked, and
        // the bundle it returns is not put into bundles here.
        return bundle == null ? (I18NBundle) GameAssets.getResourceLoader().loadResource(I18NBundle.class, key) : bundle;
    }

    public static Locale getLocale() {
        // The platform default locale is read on the first call and kept after that.
        if (getInstance().locale == null) {
            getInstance().locale = Locale.getDefault();
        }

        return getInstance().locale;
    }

    /**
     * Synchronized so that two threads cannot each create and register their own instance.
     */
    public static synchronized LocalizedStrings getInstance() {
        LocalizedStrings instance = ObjectRegistry.get(LocalizedStrings.class);
        if (instance == null) {
            instance = new LocalizedStrings();
            ObjectRegistry.put(LocalizedStrings.class, instance);
        }

        return instance;
    }

    @Override
    public final void dispose() {
        this.bundles.clear();
    }
}
