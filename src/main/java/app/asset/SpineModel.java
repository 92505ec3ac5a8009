/*
 * Adds nothing to TextureAtlas; the constructor builds the atlas from the given data unchanged.
 */
package app.asset;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Texture atlas made by {@link game.loader.PlainAtlasLoader} from atlas data whose pages are already loaded.
 */
public class SpineModel extends TextureAtlas {
    public SpineModel(TextureAtlasData data) {
        super(data);
    }
}
