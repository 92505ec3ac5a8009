/*
 * Synchronous asset loader that parses an XML file into an ActionDefine and names it from the load
 * parameters. It declares no dependencies. Any failure becomes a logged error and a null result,
 * so callers must check for null instead of catching.
 */
package game.loader;

import app.ui.builder.ActionDefineParser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.lorrolix.common.entity.ActionDefine;

/**
 * 动作定义加载器：读取 XML，由 {@link ActionDefineParser} 解析成 {@link ActionDefine}，无依赖。
 * <p>解析失败时记录错误并返回 null。</p>
 */
public final class ActionDefineLoader extends SynchronousAssetLoader<ActionDefine, ActionDefineLoader.ActionDefineLoaderParameters> {
	
	public ActionDefineLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName,
			FileHandle file,
			ActionDefineLoaderParameters parameter) {
		return null;
	}

	@Override
	public ActionDefine load(AssetManager assetManager,
			String fileName, 
			FileHandle file, 
			ActionDefineLoaderParameters parameter) {
		ActionDefine actionDefine = null;
		try {
			String xml = file.readString();
			XmlReader r = new XmlReader();
			XmlReader.Element root = r.parse(xml);
			actionDefine = ActionDefineParser.parse(root, 0);
			// The parameter must be non-null. If it is missing, the resulting exception is thrown
			// inside the try block, so it is logged and yields null instead of propagating.
			actionDefine.name = parameter.name;
		}catch(Exception e) {
			// Every exception ends here, including I/O failures from readString and XML parse
			// errors. The log carries the file name and message, and the result is forced to null.
			Gdx.app.error("ActionLoader", "load() - fileName="+fileName+",error,e="+e.getMessage(),e);
			actionDefine = null;
		}
		return actionDefine;
	}

    /** 载入定义所需的参数——定义名。 */
	public static final class ActionDefineLoaderParameters extends AssetLoaderParameters<ActionDefine>{
		public String name;
	}
}
