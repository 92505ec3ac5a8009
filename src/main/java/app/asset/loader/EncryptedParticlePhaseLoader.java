/*
 * Queues particle effect files (.p) found in a resource folder as TextureData assets, and loads
 * single effects on demand. loadParticles checks and prepares the path, lists its .p files, links
 * each one to the path and hands it to loadParticleFile. getAsset does the same for one file built
 * by toFilePath and waits on finishLoading.
 */
package app.asset.loader;

import app.util.PathUtil;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import game.loader.ParticleEffectLoader;
import app.util.Logger;
import app.asset.TextureData;
import assets.GameAssets;
import app.loading.LoadTracker;

public final class EncryptedParticlePhaseLoader extends ParticleLoader {

	public EncryptedParticlePhaseLoader(AssetManager assetManager, LoadTracker tracker) {
		super(assetManager, tracker);
	}

	@Override
	public final Object getAsset(String path) {
		String filePath = toFilePath(path);
		loadParticleFile(filePath);
		assetManager.finishLoading();
		return assetManager.get(filePath, TextureData.class);
	}

	@Override
	public final boolean loadParticles(String path) {
		Logger.debug("EncryptParticlePhaseLoader.loadParticlesEffects() - path=" + path);
		if (!checkPath(path)) {
			return false;
		}
		prepare(path);
		FileHandle file = getFileHandle(path);
		boolean hasLoading = false;
		FileHandle[] files;
		files = file.list(".p");
		if (files != null && files.length > 0) {
			String particlePath;
			for (int i = 0; i < files.length; i++) {
				particlePath = files[i].path();
				linkPath(path, particlePath);
				hasLoading = loadParticleFile(particlePath);
			}
		}
		return hasLoading;
	}

	public final boolean loadParticleFile(String filePath) {
		// Returns false without queuing when the TextureData at this path is already loaded.
		if (!assetManager.isLoaded(filePath, TextureData.class)) {
			ParticleEffectLoader.ParticleEffectLoaderParameters parameters = new ParticleEffectLoader.ParticleEffectLoaderParameters();
			// Every effect gets the same atlas, particle/particle.atlas under baseDir, plus
			// imageDir as its sprite folder.
			parameters.atlasPath = PathUtil.join(GameAssets.baseDir, "particle/particle.atlas");
			parameters.spritesDir = GameAssets.imageDir;
			assetManager.load(filePath, TextureData.class, parameters);
			return true;
		}
		return false;
	}

}
