package app.asset.loader;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts every entry; a plain file lists no .xml files and contributes nothing.
 */
public final class AnimationDirFilter implements FileFilter {

	@Override
	public final boolean accept(File pathname) {
		return true;
	}

}
