/*
 * Accepts only .properties files without an underscore before the extension, for example
 * text.properties but not text_de.properties.
 */
package app.asset.loader;

import java.io.File;
import java.io.FilenameFilter;

public final class PropertiesFilenameFilter implements FilenameFilter{

	@Override
	public final boolean accept(File dir, String name) {
		if(name.endsWith(".properties")){
			int i = name.lastIndexOf(".");
			if(i > 0){
				name = name.substring(0, i);
			}
			return !name.contains("_");
		}
		return false;
	}

}
