/*
 * Queues animation XML files found under an animation/ resource folder with the libGDX
 * AssetManager, stored under the ItemDefine type. load walks each entry of the checked and
 * prepared path, links every .xml file in it to that path and passes the file to loadAnimation.
 * getAsset queues one file built from baseDir, the path and .xml, then waits on finishLoading
 * before returning it.
 */
package app.asset.loader;

import app.util.StringUtils;
import app.define.ItemDefine;
import app.define.ResourceDefine;
import app.asset.AbstractResourceLoader;
import loading.ResourceDefineLoader;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import game.loader.AnimationLoader;
import app.util.Logger;
import assets.GameAssets;
import app.loading.LoadTracker;

public final class AnimationPhaseLoader extends AbstractResourceLoader implements ResourceDefineLoader {

	public AnimationPhaseLoader(AssetManager assetManager, LoadTracker tracker) {
		super(assetManager, tracker);
	}

	@Override
	public final boolean load(ResourceDefine task) {
		String path = task.path;
		Logger.debug("loadAnimations() - path=" + path);
		boolean hasLoading = false;
		if (checkPath(path)) {
			prepare(path);
			FileHandle file = getFileHandle(path);
			FileHandle[] dirs = file.list(new AnimationDirFilter());
			Logger.debug("loadAnimations() - dirs.length=" + dirs.length);
			if (dirs.length > 0) {
				for (FileHandle dir : dirs) {
					FileHandle[] elementFiles = dir.list(".xml");
					if (elementFiles != null && elementFiles.length > 0) {
						for (int j = 0; j < elementFiles.length; j++) {
							FileHandle f = elementFiles[j];
							String filePath = f.path();
							linkPath(path, filePath);
							hasLoading = loadAnimation(filePath);
						}
					}
				}
			}
		}
		return hasLoading;
	}

	@Override
	public final String toFilePath(String path) {
		return StringUtils.concat(GameAssets.baseDir, path, ".xml");
	}

	@Override
	public final String toDirPath(String path) {
		return "animation/" + path;
	}

	/**
	 * Queues the file with an animation name of folder/file, so .../animation/fx/spark.xml gives
	 * fx/spark, and returns true; returns false if the ItemDefine asset at that path is already
	 * loaded.
	 */
	public final boolean loadAnimation(String filePath) {
		if (!assetManager.isLoaded(filePath, ItemDefine.class)) {
			AnimationLoader.AnimationLoaderParameters parameters = new AnimationLoader.AnimationLoaderParameters();
			int index = filePath.lastIndexOf("/");
			String temp = filePath.substring(0, index);
			String group = temp.substring(temp.lastIndexOf("/") + 1);
			String name = filePath.substring(index + 1).replace(".xml", "");
			parameters.animationName = StringUtils.concat(group, "/", name);
			assetManager.load(filePath, ItemDefine.class, parameters);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final Object getAsset(String path) {
		String filePath = toFilePath(path);
		loadAnimation(filePath);
		// finishLoading waits for every queued asset, so the get call can return this one
		// synchronously.
		assetManager.finishLoading();
		return assetManager.get(filePath, ItemDefine.class);
	}

}
