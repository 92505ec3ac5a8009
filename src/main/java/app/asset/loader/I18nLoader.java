/*
 * Queues localized string bundles with the libGDX AssetManager for the current locale. load lists
 * the bundle files in the folder from getFolderHandle (getFolder maps names under values/), turns
 * each file name into a bundle base name, adds it to the group keyed by the path, and queues it
 * through loadBundle. get resolves one key, queues it, blocks until the manager finishes, and
 * returns the I18NBundle.
 */
package app.asset.loader;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.I18NBundleLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

import app.asset.AbstractResourceLoader;
import loading.ResourceDefineLoader;
import app.util.PathUtil;
import app.util.StringUtils;
import assets.GameAssets;
import app.define.ResourceDefine;
import app.util.Logger;
import app.loading.LoadTracker;
import app.resource.LocalizedStrings;

/**国际化字符串加载器*/
public final class I18nLoader extends AbstractResourceLoader implements ResourceDefineLoader {
	
	public I18nLoader(AssetManager am, LoadTracker tracker) {
		super(am, tracker);
	}

	@Override
	public final boolean load(ResourceDefine rd) {
		final String path = rd.path;
		
		final Locale locale = LocalizedStrings.getLocale();
		final Object encodingProp = rd.propMap.get("encoding");
		// The encoding property is optional; null makes loadBundle fall back to a locale-only
		// parameter.
		final String encoding = encodingProp == null ? null : encodingProp.toString();//获取编码
		
		Logger.d("loadI18nBundles() - path=" + path);
		
		boolean load = false;
		if( hasFolder(path) ) {
		    addGroup(path);
			
			//获取国际化字符串资源文件列表
			final FileHandle[] handles = getFolderHandle(path).list(new PropertiesBaseNameFilter());
			
			for(FileHandle fh : handles) {
				final String name = fh.file().getName();
				final int nIndex = name.lastIndexOf(".");
				
				// Cuts at the last dot only when it is past the first character, so
				// "strings_fr.properties" gives "strings_fr" while ".hidden" stays whole.
				final String baseName = nIndex > 0 ? name.substring(0, nIndex) : name;//文件基础名
			    final String uri = resolvePath(path + baseName);
			    	
			    addToGroup(path, uri);
			    
				// Each pass overwrites load, so the returned value reflects only the last file; a
				// missing folder or an empty list gives false.
				load = loadBundle(uri, locale, encoding);
			}
		}
		
		return load;
	}
	
	@Override
	public final String resolvePath(String uri) {
		return PathUtil.join(GameAssets.assetRoot, uri);
	}

	@Override
	public final String getFolder(String uri) {
		return "values/" + uri;
	}

	@Override
	public final Object get(String key) {
		final String file = resolvePath(key);
		
		loadBundle(file, LocalizedStrings.getLocale(), null);
		
		// finishLoading blocks until every queued asset, not just this bundle, is loaded, so the
		// following manager.get can find it.
		manager.finishLoading();

		return manager.get(file, I18NBundle.class);
	}
	
	public final boolean loadBundle(String file, Locale locale, String encoding) {
		boolean result = false;
		// Returns true only when a new load was queued; for an already loaded file it returns
		// false and the given locale and encoding are not applied.
		if( !manager.isLoaded(file, I18NBundle.class) ) {
			//国际化字符串类参数
			I18NBundleLoader.I18NBundleParameter bundleParams = null;
			// Picks the most specific I18NBundleParameter the inputs allow: locale plus encoding,
			// locale alone, or defaults when locale is null.
			if(locale != null && encoding != null)
				bundleParams = new I18NBundleLoader.I18NBundleParameter(locale, encoding);
			else if(locale != null)
				bundleParams = new I18NBundleLoader.I18NBundleParameter(locale);
			else
				bundleParams = new I18NBundleLoader.I18NBundleParameter();
			
			//加载国际化内部字符串资源
			manager.load(file, I18NBundle.class, bundleParams);
			
			result = true;
		}
		return result;
	}
	
}
