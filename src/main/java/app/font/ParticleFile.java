/*
 * A BitmapFont built from prepared font data and page regions. The true argument makes it draw
 * glyphs at integer positions.
 */
package app.font;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * A font generated from a ttf file by {@link game.loader.ParticleFileLoader}, registered in the
 * asset manager under its name from the free-font config.
 */
public class ParticleFile extends BitmapFont {
    public ParticleFile(BitmapFontData data, Array<TextureRegion> regions) {
        super(data, regions, true);
    }
}
