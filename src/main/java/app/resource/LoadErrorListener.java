/*
 * Receives asset load failures from the libGDX AssetManager and logs them with the failing asset's
 * descriptor and the exception.
 */
package app.resource;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;

import app.util.Logger;

public final class LoadErrorListener implements AssetErrorListener {
    @Override
    public final void error(AssetDescriptor descriptor, Throwable error) {
        Logger.error("ResourceLoader Load reource error, asset="
                + descriptor, error);
    }
}
