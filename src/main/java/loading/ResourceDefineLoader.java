package loading;

import app.define.ResourceDefine;

/**
 * Loads the entry of a resources.xml group whose type it is registered for.
 */
public interface ResourceDefineLoader {
    /**
     * Returns true when something was newly queued on the asset manager.
     */
    boolean load(ResourceDefine define);
}
