/*
 * Queues sound effects with the libGDX AssetManager and resolves single sounds on demand. load
 * lists .mp3 files in the folder from getFolderHandle, records each path in the group keyed by the
 * definition path, and queues those not loaded yet. get resolves a name by the .mp3-first,
 * .ogg-fallback rule, forces loading to finish and returns the Sound.
 */
package app.asset.loader;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

import app.asset.AbstractResourceLoader;
import loading.ResourceDefineLoader;
import assets.GameAssets;
import app.define.ResourceDefine;
import app.util.Logger;
import app.loading.LoadTracker;
import app.util.StringUtils;

/**声音资源加载器*/
public final class SoundLoader extends AbstractResourceLoader implements ResourceDefineLoader {
    
	public SoundLoader(AssetManager am, LoadTracker tracker) {
		super(am, tracker);
	}

	/**
	 * 加载一批声音文件。
	 * @see {@link AssetManager#load(key, Class)}
	 */
	@Override
	public final boolean load(ResourceDefine rd) {
		final String path = rd.path;
		
		Logger.d("loadSounds() - path=" + path);
		
		boolean load = false;
		if( hasFolder(path) ) {
		    addGroup(path);
		    
			// Batch loading picks up only .mp3 files; .ogg sounds come only through get.
			final FileHandle[] fileHandles = getFolderHandle(path).list(".mp3");
			
			if(fileHandles != null && fileHandles.length > 0) {
			    for(int i=0; i < fileHandles.length; i++) {
			        FileHandle fh = fileHandles[i];
			        final String uri = fh.path();
			        
			        addToGroup(path, uri);
			        
		            if( !manager.isLoaded(uri, Sound.class) ) {
		                manager.load(uri, Sound.class);
		                
		                // Each pass overwrites load, so only the last file decides the returned
		                // value.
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
		// The .ogg path is used without checking it exists; uri "hit" gives the asset root
		// followed by "hit.ogg".
		if( !fileExists(name) ) {
		  //查找 ogg 资源
		    name = prx + uri + ".ogg";

			Logger.d("ResourceLoader.createResourceByUri() - read ogg sound files!");
		}

		return name;
	}

	@Override
	public final String getFolder(String uri) {
		return StringUtils.concat("sound/", uri);
	}

	@Override
	public final Object get(String key) {
		final String name = resolvePath(key);
		if( !manager.isLoaded(name, Sound.class) )
			manager.load(name, Sound.class);
		
		// Blocks until all pending assets load so manager.get finds the sound.
		manager.finishLoading();
		return manager.get(name, Sound.class);
	}
	
}
