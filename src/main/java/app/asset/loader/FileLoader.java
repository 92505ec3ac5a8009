/*
 * Hands a resource definition's path to loadFile and returns its result; load is final, so
 * subclasses change how files load only by overriding loadFile.
 */
package app.asset.loader;

import com.badlogic.gdx.assets.AssetManager;

import app.asset.AbstractResourceLoader;
import loading.ResourceDefineLoader;
import app.define.ResourceDefine;
import app.loading.LoadTracker;

/**文件类型加载器*/
public class FileLoader extends AbstractResourceLoader implements ResourceDefineLoader {
    
    public FileLoader(AssetManager am, LoadTracker tracker) {
        super(am, tracker);
    }
    
    /**
     * 加载一批文件，子类实现具体的细节。
     */
    @Override
    public final boolean load(ResourceDefine rd) {
        // Only rd.path reaches loadFile; the definition's other properties are ignored here.
        return loadFile(rd.path);
    }

    /**加载一个具体的文件*/
    public boolean loadFile(String name) {
        throw null;
    }

}
