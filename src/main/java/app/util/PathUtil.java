/*
 * Builds path strings by plain concatenation and puts atlas regions into scene2d Images. Every
 * image setter only forwards to setPath, which looks the region up through the GameAssets
 * singleton.
 */
package app.util;

import assets.GameAssets;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/** Path strings, and images shown from a region path such as "map/levelStar1". */
public final class PathUtil {

    /**
     * No separator is added, so the caller supplies the slash: join("map/", "levelStar1") gives
     * "map/levelStar1", while join("map", "levelStar1") gives "maplevelStar1".
     */
    public static String join(String path, String part) {
        return path + part;
    }

    public static String addSuffix(String text, String suffix) {
        return text + suffix;
    }

    /** Shows the region named by path in image. */
    public static void setPath(String path, Image image) {
        // A missing region makes getDrawable throw a GdxRuntimeException before setDrawable runs,
        // so the image keeps its old drawable.
        image.setDrawable(GameAssets.getInstance().getDrawable(path));
    }

    public static void setDrawable(String path, Image image) {
        setPath(path, image);
    }

    public static void setTexture(String path, Image image) {
        setPath(path, image);
    }

    public static void setImageFromPath(String path, Image image) {
        setPath(path, image);
    }

    public static void loadImage(String path, Image image) {
        setPath(path, image);
    }

    public static void loadFbIcon(String path, Image image) {
        setPath(path, image);
    }
}
