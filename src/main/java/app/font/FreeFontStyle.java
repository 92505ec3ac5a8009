/*
 * Mutable settings with defaults of a null path, size 0, white and not bold, until a caller fills
 * them.
 */
package app.font;

import com.badlogic.gdx.graphics.Color;

/**
 * How one free font is generated: ttf file, pixel size, colour and boldness.
 */
public class FreeFontStyle {
    public String ttfFilePath;
    public int size;
    public Color color = Color.WHITE;
    public boolean bold;
}
