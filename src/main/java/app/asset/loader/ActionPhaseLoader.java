/*
 * Queues action definition XML files with the libGDX AssetManager as ActionDefine assets. load
 * checks and prepares a resource path, lists the entries under it, and passes every .xml file in
 * each one to loadAction2, which names the asset after its parent folder and file. getAsset builds
 * one file path directly, queues it the same way and blocks on finishLoading so it can return the
 * loaded asset. toFilePath and toDirPath supply the .xml file path and the action/ folder prefix
 * for this resource kind.
 */
package app.asset.loader;

import app.util.StringUtils;
import app.asset.AbstractResourceLoader;
import loading.ResourceDefineLoader;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.lorrolix.common.entity.ActionDefine;
import app.define.ResourceDefine;
import game.loader.ActionDefineLoader;
import app.util.Logger;
import assets.GameAssets;
import app.loading.LoadTracker;

public final class ActionPhaseLoader extends AbstractResourceLoader implements ResourceDefineLoader {

    public ActionPhaseLoader(AssetManager assetManager, LoadTracker tracker) {
        super(assetManager, tracker);
    }

    @Override
    public final boolean load(final ResourceDefine res) {
        String path = res.path;
        Logger.debug("ActionPhaseLoader.loadActions() - path=" + path);
        boolean hasLoading = false;
        // Nothing is listed or queued when checkPath rejects the path, and load then returns
        // false.
        if (checkPath(path)) {
            prepare(path);
            FileHandle file = getFileHandle(path);
            FileHandle[] dirs = file.list(new ActionDirFilter());
            Logger.debug("ActionPhaseLoader.loadActions() - dirs.length=" + dirs.length);
            if (dirs.length > 0) {
                for(FileHandle dir : dirs){
                    FileHandle[] elementFiles = dir.list(".xml");
                    if(elementFiles != null && elementFiles.length > 0){
                        for (int j = 0; j < elementFiles.length; j++) {
                            FileHandle f = elementFiles[j];
                            String filePath = f.path();
                            // Each file found is passed to linkPath together with the resource
                            // path it was found under.
                            linkPath(path, filePath);
                            hasLoading = loadAction2(filePath);
                        }
                    }
                }
            }
        }
        return hasLoading;
    }

    @Override
    public final String toFilePath(String path) {
        return StringUtils.concat(GameAssets.baseDir, path , ".xml");
    }

    @Override
    public final String toDirPath(String path) {
        return "action/" + path;
    }

    /**
     * Returns true only when the file was not loaded yet and has now been queued; a file that is
     * already loaded is left alone and gives false.
     */
    public final boolean loadAction2(String filePath) {
        Logger.info("loadAction() - filePath=" + filePath);
        if (!assetManager.isLoaded(filePath, ActionDefine.class)) {
            ActionDefineLoader.ActionDefineLoaderParameters parameters = new ActionDefineLoader.ActionDefineLoaderParameters();
            // The group is the last folder before the file: for .../action/hero/attack.xml, index
            // points at the final slash, temp is .../action/hero and group is hero, so the name
            // becomes hero/attack.
            int index = filePath.lastIndexOf("/");
            String temp = filePath.substring(0, index);
            String group =  temp.substring(temp.lastIndexOf("/") + 1);
			String name = filePath.substring(index + 1).replace(".xml", "");
			parameters.name = StringUtils.concat(group, "/", name);
            assetManager.load(filePath, ActionDefine.class, parameters);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final Object getAsset(String path) {
        String filePath = toFilePath(path);
        loadAction2(filePath);
        // finishLoading blocks until the AssetManager's whole queue is loaded, not only this file,
        // so the get call below can return it.
        assetManager.finishLoading();
        return assetManager.get(filePath, ActionDefine.class);
    }

}
