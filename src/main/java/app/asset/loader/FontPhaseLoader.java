/*
 * Queues every .fnt file in a fnt/ resource folder as a libGDX BitmapFont with the default loader
 * settings, and loads a single font on demand. load checks, prepares and lists the folder, linking
 * each file to the resource path. getAsset builds baseDir plus path plus .fnt, queues that file if
 * needed and blocks on finishLoading.
 */
package app.asset.loader;

import app.util.StringUtils;
import app.asset.AbstractResourceLoader;
import loading.ResourceDefineLoader;
import app.define.ResourceDefine;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import app.util.Logger;
import assets.GameAssets;
import app.loading.LoadTracker;

public final class FontPhaseLoader extends AbstractResourceLoader implements ResourceDefineLoader {

	public FontPhaseLoader(AssetManager assetManager, LoadTracker tracker) {
		super(assetManager, tracker);
	}

	@Override
	public final boolean load(ResourceDefine task) {
		String path = task.path;
		Logger.debug("loadFonts() - path=" + path);
		if (!checkPath(path)) {
			return false;
		}
		prepare(path);
		FileHandle file = getFileHandle(path);
		boolean isLoading = false;
		FileHandle[] files = file.list(".fnt");
		if (files != null && files.length > 0) {
			for (int j = 0; j < files.length; j++) {
				FileHandle f = files[j];
				String filePath = f.path();
				linkPath(path, filePath);
				// Fonts that are already loaded are not queued again.
				if (!assetManager.isLoaded(filePath, BitmapFont.class)) {
					assetManager.load(filePath, BitmapFont.class);
					isLoading = true;
				} else {
					isLoading = false;
				}
			}
		}
		return isLoading;
	}

	@Override
	public final String toFilePath(String path) {
		// A path of title gives baseDir followed by title.fnt.
		return StringUtils.concat(GameAssets.baseDir, path, ".fnt");
	}

	@Override
	public final String toDirPath(String path) {
		return "fnt/" + path;
	}

	@Override
	public final Object getAsset(String path) {
		String filePath = toFilePath(path);
		if (!assetManager.isLoaded(filePath, BitmapFont.class)) {
			assetManager.load(filePath, BitmapFont.class);
		}
		// finishLoading runs even when the font was already loaded, so any other queued assets
		// finish here as well.
		assetManager.finishLoading();
		return assetManager.get(filePath, BitmapFont.class);
	}
}
