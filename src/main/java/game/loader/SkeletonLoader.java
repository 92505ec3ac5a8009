/*
 * Loads a binary skeleton into a SpineData. getDependencies requests the atlas as a SpineModel
 * with the caller's texture directory. load then reads the skeleton binary against that atlas and
 * bundles the atlas, the file handle and the skeleton data. The skeleton file is resolved from
 * skeletonPath, not from the asset's own file argument.
 */
package game.loader;

import app.asset.SpineData;
import app.asset.SpineModel;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;

/**
 * 骨骼加载器：先取图集 {@link SpineModel}（由 {@link PlainAtlasLoader} 载入），
 * 再读骨骼文件，连同图集与文件句柄一起包成 {@link SpineData} 返回。
 */
public final class SkeletonLoader extends SynchronousAssetLoader<SpineData, SkeletonLoader.SkeletonLoaderParameters> {
	
	public SkeletonLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName,
			FileHandle file,
			SkeletonLoaderParameters parameter) {
		// Without an atlas path no dependency is declared, yet load still fetches
		// parameter.atlasPath, so an atlas path is required for the load to succeed.
		if(parameter != null && parameter.atlasPath != null) {
			Array<AssetDescriptor> array = new Array<AssetDescriptor>();
			PlainAtlasLoader.PlainAtlasLoaderParameters para = new PlainAtlasLoader.PlainAtlasLoaderParameters();
			para.texturePath = parameter.texturePath;
			AssetDescriptor ad = new AssetDescriptor(parameter.atlasPath,SpineModel.class,para);
			array.add(ad);
			return array;
		}else {
			return null;
		}
	}

	@Override
	public SpineData load(AssetManager assetManager,
			String fileName,
			FileHandle file,
			SkeletonLoaderParameters parameter) {
		SpineModel atlasModel = assetManager.get(parameter.atlasPath, SpineModel.class);
		
		FileHandle skeletonFile = resolve(parameter.skeletonPath);
		SkeletonBinary skeletonLoader = new SkeletonBinary(atlasModel);
		// A scale of 1 keeps the skeleton's coordinates at their stored size.
		skeletonLoader.setScale(1);
		SkeletonData skeletonData = null;
		// If the resolver returns no handle, the load ends with IllegalArgumentException before
		// any bytes are read.
		if (skeletonFile == null) throw new IllegalArgumentException("file cannot be null.");
		skeletonData = skeletonLoader.readSkeletonData(skeletonFile.read());
        // The skeleton is named after its file without the extension; for example, hero.skel
        // becomes hero.
        skeletonData.setName(skeletonFile.nameWithoutExtension());
        
        SpineData model = new SpineData();
        model.atlasModel = atlasModel;
		model.skeletonFile = skeletonFile;
        model.skeletonData = skeletonData;
		return model;
	}

    /** 载入骨骼所需的参数——骨骼路径、图集路径与纹理目录。 */
	public static final class SkeletonLoaderParameters extends AssetLoaderParameters<SpineData>{
		public String skeletonPath;
		public String atlasPath;
		public String texturePath;
	}
}
