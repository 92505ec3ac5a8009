/*
 * Queues Spine skeleton files (.skel) from a resource folder as SpineData assets. loadSpine checks
 * and prepares the path, then links and queues every .skel file it lists. getAsset queues one file
 * built by toFilePath and blocks on finishLoading before returning it.
 */
package app.asset.loader;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import game.loader.SkeletonLoader;
import app.util.Logger;
import app.asset.SpineData;
import assets.GameAssets;
import app.loading.LoadTracker;

public final class EncryptedSpinePhaseLoader extends SpineLoader {

	public EncryptedSpinePhaseLoader(AssetManager assetManager, LoadTracker tracker) {
		super(assetManager, tracker);
	}

	@Override
	public final Object getAsset(String path) {
		String filePath = toFilePath(path);
		loadSpineFile(filePath);
		assetManager.finishLoading();
		return assetManager.get(filePath, SpineData.class);
	}

	@Override
	public final boolean loadSpine(String path) {
		Logger.debug("EncryptedSpinePhaseLoader.loadSpineDatas() - path=" + path);
		if (!checkPath(path)) {
			return false;
		}
		prepare(path);
		FileHandle file = getFileHandle(path);
		boolean hasLoading = false;
		FileHandle[] files;
		files = file.list(".skel");
		if (files != null && files.length > 0) {
			String skeletonPath;
			for (int i = 0; i < files.length; i++) {
				skeletonPath = files[i].path();
				linkPath(path, skeletonPath);
				hasLoading = loadSpineFile(skeletonPath);
			}
		}
		return hasLoading;
	}

	/**
	 * Returns true when the file was queued, false when its SpineData is already loaded.
	 */
	public final boolean loadSpineFile(String skeletonPath) {
		if (!assetManager.isLoaded(skeletonPath, SpineData.class)) {
			SkeletonLoader.SkeletonLoaderParameters parameters = new SkeletonLoader.SkeletonLoaderParameters();
			// Textures are resolved from imageDir, while the skeleton path is passed on as given.
			parameters.texturePath = GameAssets.imageDir;
			parameters.skeletonPath = skeletonPath;
			// The atlas is expected beside the skeleton with the same base name, so hero.skel
			// pairs with hero.atlas.
			parameters.atlasPath = skeletonPath.replace(".skel", ".atlas");
			assetManager.load(skeletonPath, SpineData.class, parameters);
			return true;
		}
		return false;
	}

}
