/*
 * Builds a new RGBA8888 pixmap pixel by pixel: colour comes from the first pixmap, alpha from the
 * mask, and the size from the first pixmap.
 */
package app.util;

import com.badlogic.gdx.graphics.Pixmap;

/**
 * Combines a colour image with an alpha mask of the same size: colour from the image, alpha from
 * the mask's alpha.
 */
public final class PixmapMasker {
    public static Pixmap apply(Pixmap pixmap, Pixmap mask) {
        int width = pixmap.getWidth(), height = pixmap.getHeight();
        Pixmap result = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // getPixel returns RGBA8888 values, so the top three bytes are colour and the low
                // byte is alpha. For example, pixel 0x11223344 with mask 0xAABBCCDD gives
                // 0x112233DD.
                result.drawPixel(x, y, (pixmap.getPixel(x, y) & 0xffffff00) | (mask.getPixel(x, y) & 0xff));
            }
        }
        return result;
    }
}
