/*
 * Asynchronous loader for masked textures that produces MusicData. loadAsync reads the source and
 * mask images, merges them with PixmapMasker and stores plain texture data in holder, with no
 * forced format or mipmaps. loadSync wraps that data and applies the fixed filter and wrap
 * settings. The holder field is the only link between the two phases, so they must run in that
 * order for one asset at a time.
 */
package game.loader;

import app.asset.MusicData;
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
 * 带遮罩的纹理异步加载器：把源图与遮罩图经 {@link PixmapReader} 读成 Pixmap，
 * 由 {@link PixmapMasker} 合成，产出 {@link MusicData}。
 */
public final class MaskedTextureLoader extends AsynchronousAssetLoader<MusicData, MaskedTextureLoader.MaskedTextureLoaderParameters> {
	public final MaskedTextureHolder holder = new MaskedTextureHolder();

	public MaskedTextureLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, MaskedTextureLoaderParameters parameter) {
		return null;
	}

	@Override
	public void loadAsync (AssetManager manager, String fileName, FileHandle file, MaskedTextureLoaderParameters parameter) {
		// The parameter is dereferenced here, so callers must always supply one with a mask path.
		// The mask is resolved through this loader's resolver, while the source comes from the
		// given file.
		Pixmap pixmap = PixmapReader.read(file, parameter.sourcePath);
		Pixmap maskPixmap = PixmapReader.read(resolve(parameter.maskPath), parameter.sourcePath);
		Pixmap resultPixmap = PixmapMasker.apply(pixmap, maskPixmap);
		// A null format keeps the merged pixmap's own format, and mipmaps are off. Because
		// disposePixmap is false, the merged pixmap stays alive with the data.
		PixmapTextureData data = new PixmapTextureData(resultPixmap, null, false, false);
		holder.textureData = data;
		// Only the inputs are freed; the merged result is owned by the texture data.
		pixmap.dispose();
		maskPixmap.dispose();
	}

	@Override
	public MusicData loadSync(AssetManager manager, String fileName, FileHandle file, MaskedTextureLoaderParameters parameter) {
		MusicData texture = null;
		if (holder == null) return null;
		texture = new MusicData(holder.textureData);
		if (parameter != null) {
			texture.setFilter(parameter.minFilter, parameter.magFilter);
			texture.setWrap(parameter.wrapU, parameter.wrapV);
		}
		return texture;
	}

    /** 在异步与同步阶段之间传递合成后的纹理数据。 */
	public static final class MaskedTextureHolder {
		public PixmapTextureData textureData;
	}

    /** 带遮罩纹理加载参数：源图 + 遮罩图路径、滤镜与环绕模式。 */
	public static final class MaskedTextureLoaderParameters extends AssetLoaderParameters<MusicData> {
		public String sourcePath;
		public String maskPath;
		/**
		 * All four settings are final, so every texture from this loader uses Nearest filtering
		 * and ClampToEdge wrapping.
		 */
		public final Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest;
		public final Texture.TextureFilter magFilter = minFilter;
		public final Texture.TextureWrap wrapU = Texture.TextureWrap.ClampToEdge;
		public final Texture.TextureWrap wrapV = wrapU;
	}
}
