package cn.lorrolix.frame;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;

/**
 * What the host platform tells the game: the safe-area insets and, on desktop, the device frame
 * drawn over narrow windows.
 */
public interface VGameListener {
	/**
	 * Insets in physical pixels packed in a Rectangle: x is left, y is bottom, width is right and
	 * height is top. Never null.
	 */
	Rectangle getSafeAreaInsets();

	/** The device frame image, or null for none. */
	Pixmap getIphoneXPixmap(String name);
}
