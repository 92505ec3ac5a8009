/*
 * Builds plain coloured rectangles as Images over one shared white texture.
 */
package common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class ActorUtils {
    /**
     * Made on the first call and reused for every later actor.
     */
    private static Texture white;

    /** An actor filled with the colour; all such actors share one white 1x1 texture. */
    public static Actor createColorActor(Color color, float width, float height) {
        // The first call creates a Texture, so it must run where the GL context is current.
        if (white == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            white = new Texture(pixmap);
            // The texture is already made from the pixmap, so the pixmap itself is no longer
            // needed.
            pixmap.dispose();
        }
        Image image = new Image(white);
        // White multiplied by the tint gives exactly the requested colour, including its alpha.
        image.setColor(color);
        image.setSize(width, height);
        return image;
    }
}
