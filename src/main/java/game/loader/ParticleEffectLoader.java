/*
 * Synchronous loader for particle effects that returns TextureData. When the parameters name an
 * atlas, getDependencies requests it as a SpineModel, passing the sprites directory as the atlas
 * texture path. load then reads the particle file with images from that atlas. Otherwise load
 * reads images from the particle file's own directory.
 */
package game.loader;

import app.asset.SpineModel;
import app.asset.TextureData;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/**
 * 粒子效果加载器：有图集路径时先由 {@link PlainAtlasLoader} 载入图集 {@link SpineModel}，
 * 再用该图集读取粒子文件，产出 {@link TextureData}。
 *
 * <p>无图集路径时按粒子文件所在目录直接加载。</p>
 */
public final class ParticleEffectLoader extends SynchronousAssetLoader<TextureData, ParticleEffectLoader.ParticleEffectLoaderParameters> {
	
	public ParticleEffectLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName,
			FileHandle file,
			ParticleEffectLoaderParameters parameter) {
		// load checks the same condition, so it fetches the atlas only when the atlas was declared
		// here as a dependency.
		if(parameter != null && parameter.atlasPath != null) {
			Array<AssetDescriptor> array = new Array<AssetDescriptor>();

			PlainAtlasLoader.PlainAtlasLoaderParameters para = new PlainAtlasLoader.PlainAtlasLoaderParameters();
			para.texturePath = parameter.spritesDir;
			AssetDescriptor ad = new AssetDescriptor(parameter.atlasPath,SpineModel.class,para);
			array.add(ad);
			return array;
		}else {
			return null;
		}
	}

	@Override
	public TextureData load(AssetManager assetManager,
			String fileName,
			FileHandle file,
			ParticleEffectLoaderParameters parameter) {
		TextureData ret = new TextureData();
		if(parameter != null && parameter.atlasPath != null) {
			SpineModel tw = assetManager.get(parameter.atlasPath, SpineModel.class);
			ret.load(file, tw, null);
		}else {
			// Example: effects/fire.p looks for its images under effects/.
			ret.load(file, file.parent());
		}
		return ret;
	}

    /** 载入粒子效果所需的参数——图集路径与纹理目录。 */
	public static final class ParticleEffectLoaderParameters extends AssetLoaderParameters<TextureData>{
		public String atlasPath;
		public String spritesDir;
	}
}
