/*
 * Loads a JSON skeleton in two stages. getDependencies asks the AssetManager to load the atlas
 * beside it first, and load then fetches that atlas and reads the skeleton against it into a
 * SkeletonModel. Both stages find the atlas through atlasPath, so they always name the same asset.
 */
package game.loader;

import app.asset.SpineModel;
import data.SkeletonModel;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonJson;

/**
 * JSON 骨骼加载器：先由 {@link PlainAtlasLoader} 载入同名 .atlas，再以 JSON 读取骨骼，产出 {@link SkeletonModel}。
 */
public final class SkeletonFileLoader extends SynchronousAssetLoader<SkeletonModel, SkeletonFileLoader.SkeletonFileLoaderParameters> {

	public SkeletonFileLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SkeletonFileLoaderParameters parameter) {
		Array<AssetDescriptor> array = new Array<AssetDescriptor>();
		PlainAtlasLoader.PlainAtlasLoaderParameters para = new PlainAtlasLoader.PlainAtlasLoaderParameters();
		// Without parameters, no texture folder is passed on.
		para.texturePath = parameter != null ? parameter.texturePath : null;
		array.add(new AssetDescriptor(atlasPath(file), SpineModel.class, para));
		return array;
	}

	@Override
	public SkeletonModel load(AssetManager assetManager, String fileName, FileHandle file, SkeletonFileLoaderParameters parameter) {
		SkeletonModel model = new SkeletonModel();
		// The AssetManager loads dependencies before calling load, so this get finds the atlas
		// queued in getDependencies.
		model.atlas = assetManager.get(atlasPath(file), SpineModel.class);
		model.skeletonData = new SkeletonJson(model.atlas).readSkeletonData(file);
		return model;
	}

	private static String atlasPath(FileHandle file) {
		// Swaps the extension: "spine/hero.json" gives "spine/hero.atlas".
		return file.pathWithoutExtension() + ".atlas";
	}

    /** 纹理目录。 */
	public static final class SkeletonFileLoaderParameters extends AssetLoaderParameters<SkeletonModel> {
		/**
		 * Handed on unchanged to the atlas dependency's parameters; null when unset.
		 */
		public String texturePath;
	}
}
