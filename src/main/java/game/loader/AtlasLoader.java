/*
 * Loads a texture atlas in two phases. getDependencies parses the atlas file and requests one
 * masked texture per page. load then sets each loaded page texture and wraps the atlas data in a
 * BitmapFontData. The parsed atlas lives in the atlasData field between the two calls, so
 * getDependencies must run before load for the same file.
 */
package game.loader;

import app.asset.AnimationData;
import app.asset.BitmapFontData;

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
 * 图集加载器：逐页以 {@link FormattedMaskTextureLoader} 载入纹理（遮罩文件为把 .bat 换成 .mask 的同名文件），
 * 产出 {@link BitmapFontData}。
 */
public final class AtlasLoader extends SynchronousAssetLoader<BitmapFontData, AtlasLoader.AtlasLoaderParameters> {
	
	/**
	 * Instance state shared by both phases; each getDependencies call overwrites it.
	 */
	public TextureAtlas.TextureAtlasData atlasData;

	public AtlasLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName,
			FileHandle file,
			AtlasLoaderParameters parameter) {
		FileHandle atlasDir = file.parent();
		
		//初始化atlas数据
		if(parameter != null) {
			// Page texture files are resolved against the atlas file's own directory.
			atlasData = new TextureAtlas.TextureAtlasData(file, atlasDir, false);
		}else {
			atlasData = new TextureAtlas.TextureAtlasData(file, atlasDir, false);	
		}
		
		Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
		for(TextureAtlas.TextureAtlasData.Page page:atlasData.getPages()) {

			FormattedMaskTextureLoader.FormattedMaskTextureLoaderParameters tp = new FormattedMaskTextureLoader.FormattedMaskTextureLoaderParameters();
			tp.format = page.format;
			tp.useMipMaps = page.useMipMaps;
			tp.magFilter = tp.minFilter = Texture.TextureFilter.Linear;
			tp.sourcePath = null;
			// Example: page sprites/a.bat gets mask path sprites/a.mask. String.replace swaps
			// every occurrence of .bat in the path, not only the extension.
			tp.maskPath = page.textureFile.path().replace(".bat", ".mask");
			// Each page is requested with type AnimationData, the same type that load later
			// fetches for the page.
			AssetDescriptor ad = new AssetDescriptor(page.textureFile, AnimationData.class, tp);
			dependencies.add(ad);
		}
		return dependencies;
	}
	
	@Override
	public BitmapFontData load(AssetManager assetManager,
			String fileName, 
			FileHandle file, 
			AtlasLoaderParameters parameter) {
		//设置纹理
		for(TextureAtlas.TextureAtlasData.Page page:atlasData.getPages()) {
			// The path is normalized to forward slashes before lookup; for example, a\b.bat is
			// fetched as a/b.bat.
			String path = page.textureFile.path().replaceAll("\\\\", "/");
			AnimationData ad = assetManager.get(path,AnimationData.class);
			page.texture = ad;
		}
		return new BitmapFontData(atlasData);
	}

    /** 加载图集的参数（无字段）。 */
	public static final class AtlasLoaderParameters extends AssetLoaderParameters<BitmapFontData>{}
}
