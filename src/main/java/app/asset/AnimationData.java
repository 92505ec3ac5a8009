/*
 * Adds no state or behavior; the constructor passes the texture data unchanged to Texture.
 */
package app.asset;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

/**
 * Texture made by {@link game.loader.FormattedMaskTextureLoader}; its own class so the asset manager keeps its loader apart.
 */
public class AnimationData extends Texture {
    public AnimationData(TextureData data) {
        super(data);
    }
}
