/*
 * Adds an outline and a drop shadow to a Label. Every copy is the label's own laid-out glyphs,
 * drawn again through its BitmapFontCache at a new tint and position. Each copy's alpha is its
 * colour's alpha times the actor alpha and parentAlpha. Copies are drawn back to front, and the
 * normal text comes last so it sits on top.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A bitmap-font label that can draw an outline and a drop shadow under its text. The outline is
 * the text drawn in outlineColor at outlineWidth around each of eight directions; the shadow is
 * drawn only while shadowOption is set.
 */
public class FntLabel extends Label {

    /** What the shadow copies: the text alone, or the text with its outline. */
    public enum ShadowOption {
        text, outline
    }

    /**
     * Enables the outline; the shadow's outline copies also need it.
     */
    public boolean outline;
    public Color outlineColor = Color.BLACK;
    /**
     * Distance of the outline copies from the text; 0 puts all eight copies on the text itself.
     */
    public float outlineWidth;
    /**
     * Null means no shadow.
     */
    public ShadowOption shadowOption;
    public Color shadowColor = Color.BLACK;
    public float shadowOffsetX, shadowOffsetY;

    private final Color tmp = new Color();

    public FntLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Lays the text out first, so the cache already holds the current glyphs before the copies
        // are drawn.
        validate();
        float alpha = getColor().a * parentAlpha;
        if (shadowOption != null) {
            drawCopy(batch, shadowColor, alpha, shadowOffsetX, shadowOffsetY);
            // With the outline option, the shadow becomes nine copies: the text plus eight outline
            // copies, all at the shadow offset.
            if (shadowOption == ShadowOption.outline && outline) {
                drawOutline(batch, shadowColor, alpha, shadowOffsetX, shadowOffsetY);
            }
        }
        if (outline) {
            drawOutline(batch, outlineColor, alpha, 0, 0);
        }
        super.draw(batch, parentAlpha);
    }

    private void drawOutline(Batch batch, Color color, float alpha, float dx, float dy) {
        for (int i = 0; i < 8; i++) {
            // Angles run 0, 45 and so on to 315 degrees; with outlineWidth 2, i = 1 gives an
            // offset of about (1.41, 1.41).
            float angle = i * 45 * MathUtils.degreesToRadians;
            drawCopy(batch, color, alpha, dx + outlineWidth * MathUtils.cos(angle),
                    dy + outlineWidth * MathUtils.sin(angle));
        }
    }

    private void drawCopy(Batch batch, Color color, float alpha, float dx, float dy) {
        BitmapFontCache cache = getBitmapFontCache();
        tmp.set(color);
        // For example, a shadow colour alpha of 0.5 with a label alpha of 0.8 gives 0.4.
        tmp.a *= alpha;
        cache.tint(tmp);
        // Moves the shared cache; each copy's offset is measured from the actor's own position.
        cache.setPosition(getX() + dx, getY() + dy);
        cache.draw(batch);
    }
}
