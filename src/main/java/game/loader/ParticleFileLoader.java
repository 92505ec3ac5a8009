/*
 * Synchronous font loader. load builds a FreeType parameter from the style, generates bitmap font
 * data from the style's ttf file and wraps the data and its regions in a ParticleFile. The
 * parameter must be given.
 */
package game.loader;

import app.font.FreeFontStyle;
import app.font.FreeListener;
import app.font.ParticleFile;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;

/**
 * 矢量字体加载器：按 {@link FreeFontStyle} 用 FreeType 由 ttf 生成 {@link ParticleFile}。
 * <p>资源名是字体名，不是文件；字形为默认字符加 appendText。</p>
 */
public final class ParticleFileLoader extends SynchronousAssetLoader<ParticleFile, ParticleFileLoader.ParticleFileLoaderParameters> {

	public ParticleFileLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ParticleFileLoaderParameters parameter) {
		return null;
	}

	@Override
	public ParticleFile load(AssetManager assetManager, String fileName, FileHandle file, ParticleFileLoaderParameters parameter) {
		// A null parameter throws here.
		FreeFontStyle style = parameter.style;
		// Resolved from the style's path; the asset's own fileName and file are not read.
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(resolve(style.ttfFilePath));
		FreeTypeFontGenerator.FreeTypeFontParameter p = new FreeTypeFontGenerator.FreeTypeFontParameter();
		p.size = style.size;
		p.color = style.color;
		// FreeType has no bold face switch; a border in the text colour thickens the glyphs.
		if (style.bold) {
			p.borderWidth = 1;
			p.borderColor = style.color;
		}
		if (parameter.appendText != null) {
			// Without appendText, the generator's default character set is used.
			p.characters = FreeTypeFontGenerator.DEFAULT_CHARS + parameter.appendText;
		}
		FreeTypeFontGenerator.FreeTypeBitmapFontData data = generator.generateData(p);
		// The generator is released right after generation; the returned data holds the glyph
		// pages.
		generator.dispose();
		return new ParticleFile(data, data.regions);
	}

    /** 生成参数：样式、附加字符与平台监听。 */
	public static final class ParticleFileLoaderParameters extends AssetLoaderParameters<ParticleFile> {
		public FreeFontStyle style;
		public String appendText;
		public FreeListener listener;
	}
}
