/*
 * Queues background music with the libGDX AssetManager and resolves single tracks on demand. load
 * lists .mp3 files in the folder from getFolderHandle, adds each file path to the group keyed by
 * the definition path, and queues those not yet loaded. get builds a name with resolvePath, which
 * prefers .mp3 and falls back to .ogg, then blocks until loading completes and returns the Music.
 */
package app.asset.loader;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

import app.asset.AbstractResourceLoader;
import loading.ResourceDefineLoader;
import assets.GameAssets;
import app.define.ResourceDefine;
import app.util.Logger;
import app.loading.LoadTracker;
import app.util.StringUtils;

/**音乐资源加载器*/
public final class MusicLoader extends AbstractResourceLoader implements ResourceDefineLoader {
    
    public MusicLoader(AssetManager am, LoadTracker tracker) {
        super(am, tracker);
    }
    
    /**
     * 加载一批音乐文件。
     * @see {@link AssetManager#load(key, Class)}
     */
    @Override
    public final boolean load(ResourceDefine rd) {
        final String path = rd.path;
        
        Logger.d("loadMusics() - path=" + path);
        
        boolean load = false;
        if( hasFolder(path) ) {
            addGroup(path);
            
            // Only .mp3 files are listed, so .ogg tracks are reached only through get and
            // resolvePath.
            final FileHandle[] fileHandles = getFolderHandle(path).list(".mp3");
            
            if(fileHandles != null && fileHandles.length > 0) {
                for(int i=0; i < fileHandles.length; i++) {
                    FileHandle fh = fileHandles[i];
                    final String uri = fh.path();
                    
                    // Every listed file joins the group before the loaded check, whether or not it
                    // gets queued.
                    addToGroup(path, uri);
                    
                    if( !manager.isLoaded(uri, Music.class) ) {
                        manager.load(uri, Music.class);
                        
                        // load is overwritten on each pass, so the result is true only if the last
                        // file was newly queued.
                        load = true;
                    } else
                        load = false;
                }
                
            }
        }
        
        return load;
    }
    
    @Override
    public final String resolvePath(String uri) {
        final String prx = GameAssets.assetRoot;
        //优先查找mp3格式资源
        String name = StringUtils.concat(prx, uri, ".mp3");
        // When the .mp3 is missing the .ogg name is returned without an existence check; uri
        // "title" gives the asset root followed by "title.ogg".
        if( !fileExists(name) ) {
          //查找 ogg 资源
            name = prx + uri + ".ogg";
            
            Logger.d("getFilePathByUri() - read ogg music files!");
        }
        
        return name;
    }

    @Override
    public final String getFolder(String uri) {
        return StringUtils.concat("music/", uri);
    }

    
    @Override
    public final Object get(String key) {
        final String name = resolvePath(key);
        if( !manager.isLoaded(name, Music.class) )
            manager.load(name, Music.class);
        
        // Blocks the calling thread until all queued assets finish, not only this track.
        manager.finishLoading();
        
        return manager.get(name, Music.class);
    }

}
