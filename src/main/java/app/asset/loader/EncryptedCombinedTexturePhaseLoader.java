/*
 * Loads one combined texture per resource as a MusicData asset through the AssetManager, paired
 * with a mask file. loadTexture checks, prepares and links the path before queuing it. getAsset
 * queues the same file and then blocks on finishLoading to return the result.
 */
package app.asset.loader;

import com.badlogic.gdx.assets.AssetManager;
import game.loader.MaskedTextureLoader;
import app.util.Logger;
import app.asset.MusicData;
import assets.GameAssets;
import app.loading.LoadTracker;

public final class EncryptedCombinedTexturePhaseLoader extends TextureLoader {

	public EncryptedCombinedTexturePhaseLoader(AssetManager assetManager, LoadTracker tracker) {
		super(assetManager, tracker);
	}

	@Override
	public final Object getAsset(String path) {
		String filePath = toFilePath(path);
		loadCombinedTexture(filePath);
		assetManager.finishLoading();
		return assetManager.get(filePath, MusicData.class);
	}

	@Override
	public final boolean loadTexture(String path) {
		Logger.debug("loadEncryptedCombinedTextureImage() - path=" + path);
		if (!checkPath(path)) {
			return false;
		}
		prepare(path);
		String filePath = toFilePath(path);
		linkPath(path, filePath);
		return loadCombinedTexture(filePath);
	}

	/**
	 * Returns true only when this call queued the file.
	 */
	public final boolean loadCombinedTexture(String filePath) {
		if (!assetManager.isLoaded(filePath, MusicData.class)) {
			MaskedTextureLoader.MaskedTextureLoaderParameters parameters = new MaskedTextureLoader.MaskedTextureLoaderParameters();
			// The mask path swaps every .bat in the file path for .mask, so img/a.bat uses
			// img/a.mask; a path without .bat keeps its own path as maskPath.
			parameters.maskPath = filePath.replace(".bat", ".mask");
			parameters.sourcePath = GameAssets.imageDir;
			if (!assetManager.isLoaded(filePath, MusicData.class)) {
				assetManager.load(filePath, MusicData.class, parameters);
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

}
