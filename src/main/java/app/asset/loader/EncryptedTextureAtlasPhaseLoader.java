/*
 * Loads one atlas file per resource, at baseDir plus the path plus .atlas, as a SpineModel asset
 * whose textures come from imageDir. loadFile checks, prepares and links the path before queuing
 * it. getAsset queues the same file and waits on finishLoading to return it. The class, getAsset
 * and loadAtlasFile are not final and can be overridden.
 */
package app.asset.loader;

import app.util.StringUtils;
import com.badlogic.gdx.assets.AssetManager;
import game.loader.PlainAtlasLoader;
import app.util.Logger;
import app.asset.SpineModel;
import assets.GameAssets;
import app.loading.LoadTracker;

public class EncryptedTextureAtlasPhaseLoader extends FileLoader {

	public EncryptedTextureAtlasPhaseLoader(AssetManager assetManager, LoadTracker tracker) {
		super(assetManager, tracker);
	}

	@Override
	public final String toFilePath(String path) {
		// For example, the path ui/main becomes baseDir followed by ui/main.atlas.
		return StringUtils.concat(GameAssets.baseDir, path, ".atlas");
	}

	@Override
	public final String toDirPath(String path) {
		return "image/" + path;
	}

	@Override
	public Object getAsset(String path) {
		String filePath = toFilePath(path);
		loadAtlasFile(filePath);
		assetManager.finishLoading();
		return assetManager.get(filePath, SpineModel.class);
	}

	@Override
	public final boolean loadFile(String path) {
		Logger.debug("EncryptedTextureAtlasPhaseLoader.loadTextureResources() - path=" + path);
		if (!checkPath(path)) {
			return false;
		}
		prepare(path);
		String filePath = toFilePath(path);
		linkPath(path, filePath);
		return loadAtlasFile(filePath);
	}

	public boolean loadAtlasFile(String filePath) {
		// An atlas already loaded under SpineModel is not queued again and yields false.
		if (!assetManager.isLoaded(filePath, SpineModel.class)) {
			PlainAtlasLoader.PlainAtlasLoaderParameters parameters = new PlainAtlasLoader.PlainAtlasLoaderParameters();
			parameters.texturePath = GameAssets.imageDir;
			assetManager.load(filePath, SpineModel.class, parameters);
			return true;
		}
		return false;
	}

}
