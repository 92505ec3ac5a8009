/*
 * Scene2d actor drawn in two passes: the background over the full bounds, then the bar's filled
 * share inside the pads. Each pass multiplies the actor colour by its own colour and scales alpha
 * by parentAlpha. setProgress and setValue are the same setter.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws the background region over the actor's bounds and, inside the pads (left, top, right,
 * bottom), the share progress/maxValue of the bar region, cut rather than stretched: from the
 * left when horizontal, from the bottom when vertical.
 */
public class BaseProgressBar extends Actor {

    public enum ProgressType {
        horizontal, vertical
    }

    /**
     * Any value is accepted; draw clamps progress / maxValue to 0..1.
     */
    public float progress;
    public float maxValue;
    public ProgressType progressType = ProgressType.horizontal;
    public Color barColor = Color.WHITE;
    public Color backgroundColor = Color.WHITE;
    public final TextureRegion bar, background;
    /**
     * Read only when the bar is drawn; it then needs at least four entries.
     */
    public final int[] pads;

    /**
     * One region reused on every draw to hold the cut part of bar, so drawing allocates nothing.
     */
    private final TextureRegion part = new TextureRegion();

    public BaseProgressBar(float max, TextureRegion bar, TextureRegion background, int[] pads) {
        this.maxValue = max;
        this.bar = bar;
        this.background = background;
        this.pads = pads;
        // Without a background the actor keeps its default size until the caller sets one.
        if (background != null) {
            setSize(background.getRegionWidth(), background.getRegionHeight());
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setValue(float value) {
        this.progress = value;
    }

    public float getMaxProgress() {
        return maxValue;
    }

    public void setMaxProgress(float max) {
        this.maxValue = max;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        if (background != null) {
            batch.setColor(c.r * backgroundColor.r, c.g * backgroundColor.g, c.b * backgroundColor.b,
                    c.a * backgroundColor.a * parentAlpha);
            batch.draw(background, getX(), getY(), getWidth(), getHeight());
        }
        // For example, progress 40 of maxValue 100 gives 0.4, while 150 gives 1. A maxValue of 0
        // or less gives 0, which draws no bar.
        float share = maxValue > 0 ? MathUtils.clamp(progress / maxValue, 0, 1) : 0;
        if (bar == null || share <= 0) {
            return;
        }
        // pads are left, top, right, bottom: x moves in by the left pad and y up by the bottom
        // pad.
        float x = getX() + pads[0], y = getY() + pads[3];
        float w = getWidth() - pads[0] - pads[2], h = getHeight() - pads[1] - pads[3];
        int rw = bar.getRegionWidth(), rh = bar.getRegionHeight();
        batch.setColor(c.r * barColor.r, c.g * barColor.g, c.b * barColor.b, c.a * barColor.a * parentAlpha);
        if (progressType == ProgressType.vertical) {
            // For example, with rh 50 and share 0.4, cut is 20 and the region starts at row 30.
            // Region rows count down from the top, so this keeps the bottom 20 rows, drawn 0.4 * h
            // tall.
            int cut = Math.round(rh * share);
            part.setRegion(bar, 0, rh - cut, rw, cut);
            batch.draw(part, x, y, w, h * share);
        } else {
            // With rw 200 and share 0.4, the left 80 pixels of the bar are drawn into 0.4 * w,
            // keeping the art's proportions at every share.
            part.setRegion(bar, 0, 0, Math.round(rw * share), rh);
            batch.draw(part, x, y, w * share, h);
        }
    }
}
