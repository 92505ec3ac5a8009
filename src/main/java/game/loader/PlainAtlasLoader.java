/*
 * Loads a texture atlas as a SpineModel in two phases. getDependencies parses the atlas and
 * requests one ParticleData texture per page, using the caller's texture directory. load then
 * attaches each loaded page texture and wraps the atlas data. atlasData is an instance field
 * shared by both phases, and every getDependencies call replaces it.
 */
package game.loader;

import app.asset.ParticleData;
import app.asset.SpineModel;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

/**
 * 图集加载器：逐页以 {@link ParticleDataLoader} 载入纹理，封入 {@link SpineModel}。
 * <p>供 {@link ParticleEffectLoader} 与 {@link SkeletonLoader} 使用；参数仅为纹理目录。</p>
 */
public final class PlainAtlasLoader extends SynchronousAssetLoader<SpineModel, PlainAtlasLoader.PlainAtlasLoaderParameters> {
	
	public TextureAtlas.TextureAtlasData atlasData;

	public PlainAtlasLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName,
			FileHandle file,
			PlainAtlasLoaderParameters parameter) {
		FileHandle atlasDir = file.parent();
		
		//初始化atlas数据
		if(parameter != null) {
			atlasData = new TextureAtlas.TextureAtlasData(file, atlasDir, false);
		}else {
			atlasData = new TextureAtlas.TextureAtlasData(file, atlasDir, false);	
		}
		
		Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
		for(TextureAtlas.TextureAtlasData.Page page:atlasData.getPages()) {

			ParticleDataLoader.ParticleDataLoaderParameters tp = new ParticleDataLoader.ParticleDataLoaderParameters();
			tp.format = page.format;
			tp.useMipMaps = page.useMipMaps;
			// Each page's format and mipmap setting come from the atlas file, while both filters
			// are forced to Linear.
			tp.magFilter = tp.minFilter = Texture.TextureFilter.Linear;
			// The parameter is dereferenced once per page, so a null parameter throws as soon as
			// the atlas has a page; an atlas with no pages returns an empty list.
			tp.texturePath = parameter.texturePath;
			AssetDescriptor ad = new AssetDescriptor(page.textureFile, ParticleData.class, tp);
			dependencies.add(ad);
		}
		return dependencies;
	}
	
	@Override
	public SpineModel load(AssetManager assetManager,
			String fileName, 
			FileHandle file, 
			PlainAtlasLoaderParameters parameter) {
		//设置纹理
		for(TextureAtlas.TextureAtlasData.Page page:atlasData.getPages()) {
			// The path is normalized to forward slashes before lookup; for example, ui\a.png is
			// fetched as ui/a.png.
			String path = page.textureFile.path().replaceAll("\\\\", "/");
			ParticleData td = assetManager.get(path,ParticleData.class);
			page.texture = td;
		}
		return new SpineModel(atlasData);
	}

    /** 载入图集所需的参数——纹理目录。 */
	public static final class PlainAtlasLoaderParameters extends AssetLoaderParameters<SpineModel>{
        /** 纹理目录 */
		public String texturePath;
	}
}
