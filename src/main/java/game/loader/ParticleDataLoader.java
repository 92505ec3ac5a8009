/*
 * Two-phase AssetManager loader for atlas pages. loadAsync reads the page into a Pixmap and wraps
 * it in PixmapTextureData; loadSync, on the rendering thread, turns that data into a ParticleData
 * and applies the filters. The textureData field carries the result from one phase to the next. A
 * null parameter gives the pixmap's own format, no mipmaps and no filter call.
 */
package game.loader;

import app.asset.ParticleData;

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
 * 图集页纹理加载器：由 {@link PixmapReader} 读取页图，按页的格式、mipmap 与滤镜生成 {@link ParticleData}。
 */
public final class ParticleDataLoader extends AsynchronousAssetLoader<ParticleData, ParticleDataLoader.ParticleDataLoaderParameters> {

	/** loadAsync writes it and loadSync reads it, so both phases of one page run back to back. */
	public PixmapTextureData textureData;

	public ParticleDataLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ParticleDataLoaderParameters parameter) {
		// Null tells AssetManager that the page has no dependencies.
		return null;
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, ParticleDataLoaderParameters parameter) {
		// With a null format, PixmapTextureData keeps the pixmap's own format.
		Pixmap.Format format = parameter != null ? parameter.format : null;
		boolean useMipMaps = parameter != null && parameter.useMipMaps;
		Pixmap pixmap = PixmapReader.read(file, parameter != null ? parameter.texturePath : null);
		// The last argument hands the pixmap to the texture data, which disposes of it after
		// upload.
		textureData = new PixmapTextureData(pixmap, format, useMipMaps, true);
	}

	@Override
	public ParticleData loadSync(AssetManager manager, String fileName, FileHandle file, ParticleDataLoaderParameters parameter) {
		// Uses whatever loadAsync last left in the field.
		ParticleData texture = new ParticleData(textureData);
		if (parameter != null) {
			// Set only when a parameter is given.
			texture.setFilter(parameter.minFilter, parameter.magFilter);
		}
		return texture;
	}

    /** 页纹理参数：格式、mipmap、滤镜与纹理目录。 */
	public static final class ParticleDataLoaderParameters extends AssetLoaderParameters<ParticleData> {
		public String texturePath;
		public Pixmap.Format format;
		public boolean useMipMaps;
		/**
		 * Nearest unless the caller sets otherwise.
		 */
		public Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest;
		public Texture.TextureFilter magFilter = Texture.TextureFilter.Nearest;
	}
}
