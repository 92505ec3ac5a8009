/*
 * Asynchronous texture loader that combines a source image with a mask image. loadAsync reads both
 * images, merges them with PixmapMasker and stores the resulting texture data in holder. loadSync
 * then wraps that data in an AnimationData and applies the filter and wrap settings. The holder is
 * a single field per loader instance, so loadAsync must finish before loadSync for the same asset.
 */
package game.loader;

import app.asset.AnimationData;
import app.util.PixmapMasker;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.utils.Array;

/**
 * 带遮罩与格式的纹理加载：供 {@link AtlasLoader} 逐页载入纹理。
 * <p>把源图与遮罩图读好，经 {@link PixmapMasker} 合成，再按参数中的格式与 mipmap 设置生成纹理数据。</p>
 */
public final class FormattedMaskTextureLoader extends AsynchronousAssetLoader<AnimationData, FormattedMaskTextureLoader.FormattedMaskTextureLoaderParameters> {

	/**
	 * A single slot: each loadAsync call replaces the stored data.
	 */
	public final FormattedMaskTextureHolder holder = new FormattedMaskTextureHolder();

	public FormattedMaskTextureLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, FormattedMaskTextureLoaderParameters parameter) {
		return null;
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, FormattedMaskTextureLoaderParameters parameter) {
		Pixmap.Format format = parameter != null ? parameter.format : null;
		boolean useMipMaps = parameter != null && parameter.useMipMaps;
		// Both reads dereference the parameter, so a non-null parameter with a maskPath is a
		// precondition. The mask path goes through this loader's resolver, while the source uses
		// the given file.
		Pixmap pixmap = PixmapReader.read(file, parameter.sourcePath);
		Pixmap maskPixmap = PixmapReader.read(resolve(parameter.maskPath), parameter.sourcePath);
		Pixmap resultPixmap = PixmapMasker.apply(pixmap, maskPixmap);
		// The last argument is disposePixmap; passing false means the merged pixmap is kept alive
		// with the texture data instead of being freed.
		PixmapTextureData data = new PixmapTextureData(resultPixmap, format, useMipMaps, false);
		holder.textureData = data;
		// Only the two input pixmaps are disposed; the merged result belongs to the texture data.
		pixmap.dispose();
		maskPixmap.dispose();
	}

	@Override
	public AnimationData loadSync(AssetManager manager, String fileName, FileHandle file, FormattedMaskTextureLoaderParameters parameter) {
		AnimationData texture = null;
		if (holder == null) return null;
		texture = new AnimationData(holder.textureData);
		if (parameter != null) {
			// Filters and wrap modes come only from the parameter. By default both filters are
			// Nearest and both wraps are ClampToEdge.
			texture.setFilter(parameter.minFilter, parameter.magFilter);
			texture.setWrap(parameter.wrapU, parameter.wrapV);
		}
		return texture;
	}

    /** 在异步与同步阶段之间传递合成后的纹理数据。 */
	public static final class FormattedMaskTextureHolder {
		public PixmapTextureData textureData;
	}

    /** 带格式的遮罩纹理加载参数：格式、滤镜、环绕与源图/遮罩图路径。 */
	public static final class FormattedMaskTextureLoaderParameters extends AssetLoaderParameters<AnimationData> {
		public String sourcePath;
		public String maskPath;
		public Pixmap.Format format = null;
		public boolean useMipMaps = false;
		public Texture.TextureFilter minFilter;
		/**
		 * The chained assignment also sets minFilter to Nearest, so both filters default to
		 * Nearest until a caller such as AtlasLoader overrides them.
		 */
		public Texture.TextureFilter magFilter = minFilter = Texture.TextureFilter.Nearest;
		/**
		 * The wrap modes are final, so every texture from this loader clamps to edge.
		 */
		public final Texture.TextureWrap wrapU = Texture.TextureWrap.ClampToEdge;
		public final Texture.TextureWrap wrapV = wrapU;
	}
}
