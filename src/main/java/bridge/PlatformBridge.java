/*
 * Serves the game's platform queries on Android. Safe-area insets are read from the activity
 * window's display cutout, and no device frame image is supplied.
 */
package bridge;

import activity.MainActivityListener;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VGameListener;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;

/**
 * The Android host's side of the game: the safe-area insets come from the activity window's
 * display cutout; a phone has no device frame to draw.
 */
public class PlatformBridge implements VGameListener {

	/** The host that created the bridge. */
	public interface Callback {
	}

	public final Callback callback;
	public VGame game;

	/**
	 * The callback must be a MainActivityListener, because getSafeAreaInsets casts it to reach the
	 * activity.
	 */
	public PlatformBridge(Callback callback) {
		this.callback = callback;
	}

	@Override
	public Rectangle getSafeAreaInsets() {
		Rectangle insets = new Rectangle();
		// getRootWindowInsets is null until the view is attached. Then, or without a cutout, all
		// four insets stay 0.
		WindowInsets windowInsets = ((MainActivityListener) callback).activity.getWindow().getDecorView().getRootWindowInsets();
		DisplayCutout cutout = windowInsets == null ? null : windowInsets.getDisplayCutout();
		if (cutout != null) {
			// The rectangle fields hold edges, not a box: x is left, y is bottom, width is right
			// and height is top.
			insets.set(cutout.getSafeInsetLeft(), cutout.getSafeInsetBottom(), cutout.getSafeInsetRight(), cutout.getSafeInsetTop());
		}
		return insets;
	}

	@Override
	public Pixmap getIphoneXPixmap(String name) {
		// A null return means there is no frame to draw.
		return null;
	}
}
