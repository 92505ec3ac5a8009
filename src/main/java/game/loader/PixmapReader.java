/*
 * Decodes a page image into a Pixmap, optionally taking the file of the same name from another
 * folder.
 */
package game.loader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

/**
 * Reads a page image. With a source folder set, the image of the same name is read from there
 * instead of beside the atlas.
 */
public final class PixmapReader {
	public static Pixmap read(FileHandle file, String sourcePath) {
		if (sourcePath != null && sourcePath.length() > 0) {
			// Only the file name is appended, so sourcePath needs its trailing separator: "pages/"
			// with "a.png" reads "pages/a.png".
			file = Gdx.files.internal(sourcePath + file.name());
		}
		return new Pixmap(file);
	}
}
