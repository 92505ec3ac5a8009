/*
 * Accepts every entry it is given, so a listing made through it returns all children.
 */
package app.asset.loader;

import java.io.File;
import java.io.FileFilter;

public final class ActionDirFilter implements FileFilter {

	@Override
	public final boolean accept(File pathname) {
		return true;
	}

}
