/*
 * Keeps the bookkeeping shared by phase loaders in the LoadTracker: the loaded paths, the pending
 * paths, and a map from a group path to the set of files queued under it. A subclass's load calls
 * prepare or addGroup to mark a path pending and create its set, then calls linkPath for each file
 * it queues. checkPath lets it skip paths that are already loaded or pending. The paired names,
 * such as manager and assetManager, or getAsset and get, refer to the same object or delegate to
 * one another.
 */
package app.asset;

import java.util.HashSet;
import java.util.Set;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;

import app.define.ResourceDefine;
import app.loading.LoadTracker;
import loading.ResourceDefineLoader;

/**
 * Base of the phase loaders: queues a resources.xml entry on the shared asset manager and records
 * which files it queued under the entry's path, so the group can be unloaded again. Names given
 * on demand are turned into a folder path and then a file path by the subclass.
 */
public abstract class AbstractResourceLoader implements ResourceDefineLoader {
    public final AssetManager assetManager;
    public final AssetManager manager;
    public final LoadTracker tracker;

    public AbstractResourceLoader(AssetManager assetManager, LoadTracker tracker) {
        this.assetManager = assetManager;
        this.manager = assetManager;
        this.tracker = tracker;
    }

    @Override
    public abstract boolean load(ResourceDefine define);

    /** Loads one asset by name, blocking until it is loaded. */
    public Object getAsset(String path) {
        return get(path);
    }

    public Object get(String path) {
        // By default every on-demand load throws, so getAsset works only in subclasses that
        // override get.
        throw new UnsupportedOperationException(getClass().getSimpleName() + " loads no asset on demand: " + path);
    }

    /** Folder-relative name to file path, e.g. "image/core" to "image/core.atlas". */
    public String toFilePath(String path) {
        return resolvePath(path);
    }

    public String resolvePath(String path) {
        // Returns the name unchanged by default, so a subclass that does not override this treats
        // names as file paths.
        return path;
    }

    /** Asset name to its path under the type's folder, e.g. "core" to "image/core". */
    public String toDirPath(String path) {
        return getFolder(path);
    }

    public String getFolder(String path) {
        // Also returns the name unchanged unless a subclass overrides it.
        return path;
    }

    /** True when the path is neither loaded nor being loaded yet. */
    protected boolean checkPath(String path) {
        return !tracker.loadedPaths.contains(path) && !tracker.pendingPaths.contains(path);
    }

    protected boolean hasFolder(String path) {
        return checkPath(path);
    }

    /** Starts the group of the path: it is pending until ResourceManager.markLoaded. */
    protected void prepare(String path) {
        tracker.pendingPaths.add(path);
        // An existing set is kept, so preparing the same path twice does not drop files already
        // linked to it.
        if (!tracker.groupPaths.containsKey(path)) {
            tracker.groupPaths.put(path, new HashSet<String>());
        }
    }

    protected void addGroup(String path) {
        prepare(path);
    }

    /** Records a queued file under the group of the path. */
    protected void linkPath(String path, String filePath) {
        Set<String> files = tracker.groupPaths.get(path);
        // Creating the set here lets a file be linked even if prepare was never called, but the
        // path is then not marked pending.
        if (files == null) {
            files = new HashSet<String>();
            tracker.groupPaths.put(path, files);
        }
        files.add(filePath);
    }

    protected void addToGroup(String path, String filePath) {
        linkPath(path, filePath);
    }

    protected FileHandle getFileHandle(String path) {
        // Paths go through the manager's own resolver, so fileExists checks the same location the
        // manager would load from.
        return assetManager.getFileHandleResolver().resolve(path);
    }

    protected FileHandle getFolderHandle(String path) {
        return getFileHandle(path);
    }

    protected boolean fileExists(String path) {
        return getFileHandle(path).exists();
    }
}
