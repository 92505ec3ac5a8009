/*
 * Maps Spine animation names to .skel files under spine/ beneath the asset root and passes a
 * definition's path to loadSpine; because load is final, loadSpine is where subclasses supply the
 * actual loading.
 */
package app.asset.loader;

import com.badlogic.gdx.assets.AssetManager;

import app.asset.AbstractResourceLoader;
import loading.ResourceDefineLoader;
import assets.GameAssets;
import app.define.ResourceDefine;
import app.loading.LoadTracker;
import app.util.StringUtils;

/**spine 动画资源加载器*/
public class SpineLoader extends AbstractResourceLoader implements ResourceDefineLoader {
    
    public SpineLoader(AssetManager am, LoadTracker tracker) {
        super(am, tracker);
    }
    
    /**
     * 加载一批 spine 动画文件。
     */
    @Override
    public final boolean load(ResourceDefine rd) {
        return loadSpine(rd.path);
    }

    /**由子类实现具体的加载*/
    public boolean loadSpine(String path) {
        throw null;
    }

    @Override
    public final String resolvePath(String uri) {
        final String prx = GameAssets.assetRoot;
        // For uri "hero/run" the result is the asset root followed by "hero/run.skel".
        return StringUtils.concat(prx, uri, ".skel");
    }

    @Override
    public final String getFolder(String uri) {
        return StringUtils.concat("spine/", uri);
    }

}
