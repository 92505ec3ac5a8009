/*
 * Maps particle effect names to .p files under particle/ beneath the asset root and passes a
 * definition's path to loadParticles, which is where subclasses supply loading since load is
 * final.
 */
package app.asset.loader;

import com.badlogic.gdx.assets.AssetManager;

import app.asset.AbstractResourceLoader;
import loading.ResourceDefineLoader;
import assets.GameAssets;
import app.define.ResourceDefine;
import app.loading.LoadTracker;
import app.util.StringUtils;

/**粒子资源加载器*/
public class ParticleLoader extends AbstractResourceLoader implements ResourceDefineLoader {
    
    public ParticleLoader(AssetManager am, LoadTracker tracker) {
        super(am, tracker);
    }

    @Override
    public final boolean load(ResourceDefine rd) {
        return loadParticles(rd.path);
    }
    
    /**由子类实现具体的加载*/
    public boolean loadParticles(String path) {
        throw null;
    }

    @Override
    public final String resolvePath(String uri) {
        final String prx = GameAssets.assetRoot;
        // For uri "fx/fire" the result is the asset root followed by "fx/fire.p".
        return StringUtils.concat(prx, uri, ".p");
    }

    @Override
    public final String getFolder(String uri) {
        return StringUtils.concat("particle/", uri);
    }

}
