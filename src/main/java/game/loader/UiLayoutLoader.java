/*
 * Registers UiLayout with the AssetManager as a one-step asset: nothing is loaded first, and the
 * whole file is handed to UiLayout.read.
 */
package game.loader;

import app.ui.UiLayout;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/**
 * UI 布局加载器：把布局 XML 文件交给 {@link UiLayout#read(FileHandle)} 解析，无依赖。
 */
public final class UiLayoutLoader extends SynchronousAssetLoader<UiLayout, UiLayoutLoader.UiLayoutLoaderParameters> {

	public UiLayoutLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, UiLayoutLoaderParameters parameter) {
		// Null means there are no dependencies, so load runs as soon as the asset is taken up.
		return null;
	}

	@Override
	public UiLayout load(AssetManager assetManager, String fileName, FileHandle file, UiLayoutLoaderParameters parameter) {
		return UiLayout.read(file);
	}

	/**
	 * Holds no options; it is present only to fill the loader's parameter type.
	 */
	public static final class UiLayoutLoaderParameters extends AssetLoaderParameters<UiLayout> {
	}
}
