/*
 * Holds a converter's element and maps from key to effect, sound and texture names. Its texture
 * region is fetched from the game textures at construction.
 */
package app.board;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Map;

import assets.GameAssets;

public final class ConverterState {

    public Element element;

    public Map<String, String> effectsByKey;

    public Map<String, String> soundsByKey;

    public Map<String, String> texturesByKey;

    public final TextureRegion texture;

    public ConverterState() {
        this.texture = GameAssets.getTextures().getRegion("element/converter");
    }
}
