/*
 * Maps texture names to image files under texture/ beneath the asset root, preferring .png, and
 * passes a definition's path to loadTexture, which subclasses override since load is final.
 */
package app.asset.loader;

import com.badlogic.gdx.assets.AssetManager;

import app.asset.AbstractResourceLoader;
import loading.ResourceDefineLoader;
import assets.GameAssets;
import app.define.ResourceDefine;
import app.util.Logger;
import app.loading.LoadTracker;
import app.util.StringUtils;

/**纹理资源加载器*/
public class TextureLoader extends AbstractResourceLoader implements ResourceDefineLoader {
    
    public TextureLoader(AssetManager am, LoadTracker tracker) {
        super(am, tracker);
    }
    
    /**
     * 加载一批纹理文件。
     */
    @Override
    public final boolean load(ResourceDefine rd) {
        return loadTexture(rd.path);
    }
    
    /**由子类实现具体的加载*/
    public boolean loadTexture(String path) {
        throw null;
    }

    @Override
    public final String resolvePath(String uri) {
        final String prx = GameAssets.assetRoot;
        //优先查找png格式资源
        String name = StringUtils.concat(prx, uri, ".png");
        // Only the .png is checked; when it is absent the .jpg name is returned unchecked, so uri
        // "bg" yields the asset root followed by "bg.jpg" even if neither file exists.
        if( !fileExists(name) ) {
            //查找 jpg 资源
            name = prx + uri + ".jpg";

            Logger.d("ResourceLoader.createResourceByUri() - read jpg image files!");
        }
        
        return name;
    }

    @Override
    public final String getFolder(String uri) {
        return StringUtils.concat("texture/", uri);
    }

}
