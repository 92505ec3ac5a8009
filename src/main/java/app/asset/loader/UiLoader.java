/*
 * Queues UI layout XML files with the libGDX AssetManager as UiLayout assets: load lists .xml
 * files in the folder from getFolderHandle and queues each one not already loaded.
 */
package app.asset.loader;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;

import app.asset.AbstractResourceLoader;
import loading.ResourceDefineLoader;
import app.define.ResourceDefine;
import app.util.Logger;
import app.loading.LoadTracker;
import app.ui.UiLayout;

/**UI 加载器*/
public final class UiLoader extends AbstractResourceLoader implements ResourceDefineLoader {
    
    public UiLoader(AssetManager am, LoadTracker tracker) {
        super(am, tracker);
    }

    /**
     * 加载一批 UI 文件。
     * @see {@link AssetManager#load(key, Class)}
     */
    @Override
    public final boolean load(ResourceDefine rd) {
        final String path = rd.path;
        
        Logger.d("loadUIs() - path=" + path);
        
        boolean load = false;
        if( hasFolder(path) ) {
            // Registers a group named by the path; the loop below never calls addToGroup, so the
            // group stays empty here.
            addGroup(path);
            
            //获取所有Ui布局文件
            final FileHandle[] fileHandles = getFolderHandle(path).list(".xml");
            
            if(fileHandles != null && fileHandles.length > 0) {
                for(int i=0; i < fileHandles.length; i++) {
                    FileHandle fh = fileHandles[i];
                    final String uri = fh.path();

                    if( !manager.isLoaded(uri, UiLayout.class) ) {
                        manager.load(uri, UiLayout.class);

                        // load is never reset to false, so one newly queued file anywhere in the
                        // list is enough for a true result.
                        load = true;
                    }
                }
            }
        }
        return load;
    }

}
