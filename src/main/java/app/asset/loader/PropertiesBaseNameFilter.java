/*
 * Accepts .properties files whose name before the last dot has no underscore: vstring.properties
 * passes, vstring_fr.properties does not.
 */
package app.asset.loader;

import java.io.File;
import java.io.FilenameFilter;

public final class PropertiesBaseNameFilter implements FilenameFilter {

	@Override
	public final boolean accept(File dir, String name) {
		if (name.endsWith(".properties")) {
			int i = name.lastIndexOf(".");
			if (i > 0) {
				name = name.substring(0, i);
			}
			return !name.contains("_");
		}
		return false;
	}

}
