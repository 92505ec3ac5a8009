package app.asset;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

/**
 * Particle effect made by {@link game.loader.ParticleEffectLoader}.
 */
public class TextureData extends ParticleEffect {
}
