/*
 * Synchronous asset loader that reads a file into an ItemDefine through AnimationReader and
 * declares no dependencies. If reading fails, it logs the error and returns null.
 */
package game.loader;

import app.define.ItemDefine;
import app.util.AnimationReader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/**
 * 动画加载器：由 {@link AnimationReader} 把文件读成 {@link ItemDefine}，无依赖。
 * <p>读取失败时记录错误并返回 null。</p>
 */
public final class AnimationLoader extends SynchronousAssetLoader<ItemDefine, AnimationLoader.AnimationLoaderParameters> {
	
	public AnimationLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName,
			FileHandle file,
			AnimationLoaderParameters parameter) {
		return null;
	}

	@Override
	public ItemDefine load(AssetManager assetManager,
			String fileName, 
			FileHandle file, 
			AnimationLoaderParameters parameter) {
		ItemDefine itemDefine = null;
		try {
			itemDefine = AnimationReader.read(file);
			// A null parameter throws here even after reading has succeeded, so the catch discards
			// the read result and returns null.
			String animationName = parameter.animationName;
		}catch(Exception e) {
			// Any exception is logged with the file name and message before null is returned.
			Gdx.app.error("AnimationLoader", "load() - fileName="+fileName+",error,e="+e.getMessage(),e);
			itemDefine = null;
		}
		return itemDefine;
	}

    /** 载入动画所需的参数——动画名。 */
	public static final class AnimationLoaderParameters extends AssetLoaderParameters<ItemDefine>{
		public String animationName;
	}
}
