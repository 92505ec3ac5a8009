/*
 * Adds nothing to TextureAtlas; the constructor builds the atlas from the given data unchanged.
 */
package app.asset;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Texture atlas made by {@link game.loader.AtlasLoader} from atlas data whose pages are already loaded.
 */
public class BitmapFontData extends TextureAtlas {
    public BitmapFontData(TextureAtlasData data) {
        super(data);
    }
}
