/*
 * Holds three shared collections and no logic: each group path mapped to its queued file names,
 * plus the sets of loaded and pending paths. They are a plain HashMap and HashSets, so nothing
 * here stops a path from being in both sets or guards concurrent use.
 */
package app.loading;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Group bookkeeping shared by every phase loader: the files queued under each resources.xml path,
 * and which of those paths are still loading or already loaded.
 */
public final class LoadTracker {
    public final Map<String, Set<String>> groupPaths = new HashMap<String, Set<String>>();
    public final Set<String> loadedPaths = new HashSet<String>();
    public final Set<String> pendingPaths = new HashSet<String>();
}
