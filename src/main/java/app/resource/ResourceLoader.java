/*
 * Sets up the libGDX AssetManager with custom loaders for the project's data classes, plus a set
 * of phase loaders that all share one LoadTracker, and then serves assets by class and name.
 * loadResource finds the phase loader for a class and turns the name into a path. It returns the
 * asset if the AssetManager already holds it, and otherwise asks the phase loader for it.
 * unloadGroup and dispose unload managed assets and clear the tracker's path records. Construction
 * also installs this AssetManager on Texture and sets a logging error listener.
 */
package app.resource;

import app.asset.loader.ActionPhaseLoader;
import app.asset.loader.AnimationPhaseLoader;
import app.asset.loader.EncryptedCombinedTexturePhaseLoader;
import app.asset.loader.EncryptedParticlePhaseLoader;
import app.asset.loader.EncryptedSpinePhaseLoader;
import app.asset.loader.EncryptedTextureAtlasPhaseLoader;
import app.asset.loader.FontPhaseLoader;
import app.asset.loader.FreeFontPhaseLoader;
import app.asset.loader.I18nLoader;
import app.asset.loader.MusicLoader;
import app.asset.loader.SoundLoader;
import app.asset.loader.UiLoader;

import app.define.ItemDefine;

import app.asset.AbstractResourceLoader;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.I18NBundle;
import com.lorrolix.common.entity.ActionDefine;

import app.font.ParticleFile;

import game.loader.ActionDefineLoader;
import game.loader.AnimationLoader;
import game.loader.AtlasLoader;
import game.loader.FormattedMaskTextureLoader;
import game.loader.MaskedTextureLoader;
import game.loader.ParticleDataLoader;
import game.loader.ParticleEffectLoader;
import game.loader.ParticleFileLoader;
import game.loader.PlainAtlasLoader;
import game.loader.SkeletonDataLoader;
import game.loader.SkeletonFileLoader;
import game.loader.SkeletonLoader;
import game.loader.UiLayoutLoader;

import effects.EffectPlayer;

import app.util.Logger;

import app.asset.AnimationData;
import app.asset.BitmapFontData;
import app.asset.MusicData;
import app.asset.ParticleData;
import data.SkeletonData;
import data.SkeletonModel;
import app.asset.SpineData;
import app.asset.SpineModel;
import app.asset.TextureData;
import app.ui.UiLayout;

import app.loading.LoadTracker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class ResourceLoader implements Disposable {
    /**
     * The AssetManager and every custom loader built below share this resolver, so they all
     * resolve paths the same way.
     */
    public final FileHandleResolver fileResolver;
    public final AssetManager assetManager;
    /**
     * Shared by every phase loader. It records the paths of each group along with pending and
     * loaded paths, and unloadGroup and dispose clear these records.
     */
    public final LoadTracker groups;
    /**
     * Maps an asset class to the phase loader that loadResource uses. Several classes can share
     * one loader: Texture, BitmapFontData and SpineModel all map to textureLoader.
     */
    public final HashMap loaderByClass = new HashMap();
    public EncryptedTextureAtlasPhaseLoader textureLoader;
    public EncryptedCombinedTexturePhaseLoader textureImageLoader;
    public EncryptedSpinePhaseLoader skeletonLoader;
    public EncryptedParticlePhaseLoader particleLoader;
    public MusicLoader musicLoader;
    public SoundLoader soundLoader;
    public FontPhaseLoader bitmapFontLoader;
    public FreeFontPhaseLoader actionLoader;
    public I18nLoader i18nLoader;
    public UiLoader uiLoader;
    public AnimationPhaseLoader animationLoader;
    public ActionPhaseLoader actionDefineLoader;

    public ResourceLoader(InternalFileHandleResolver resolver) {
        this.fileResolver = resolver;
        this.assetManager = new AssetManager(this.fileResolver);
        this.groups = new LoadTracker();
        // Custom AssetManager loaders for the project's classes. The AssetManager refuses to load
        // a type that has no registered loader, so these must be in place before any asset of
        // these types is queued.
        this.assetManager.setLoader(SkeletonData.class, new SkeletonDataLoader(this.fileResolver));
        this.assetManager.setLoader(ParticleData.class, new ParticleDataLoader(this.fileResolver));
        this.assetManager.setLoader(AnimationData.class, new FormattedMaskTextureLoader(this.fileResolver));
        this.assetManager.setLoader(SpineModel.class, new PlainAtlasLoader(this.fileResolver));
        this.assetManager.setLoader(BitmapFontData.class, new AtlasLoader(this.fileResolver));
        this.assetManager.setLoader(MusicData.class, new MaskedTextureLoader(this.fileResolver));
        this.assetManager.setLoader(TextureData.class, new ParticleEffectLoader(this.fileResolver));
        this.assetManager.setLoader(SkeletonModel.class, new SkeletonFileLoader(this.fileResolver));
        this.assetManager.setLoader(SpineData.class, new SkeletonLoader(this.fileResolver));
        this.assetManager.setLoader(ActionDefine.class, new ActionDefineLoader(this.fileResolver));
        this.assetManager.setLoader(ItemDefine.class, new AnimationLoader(this.fileResolver));
        this.assetManager.setLoader(UiLayout.class, new UiLayoutLoader(this.fileResolver));
        this.assetManager.setLoader(ParticleFile.class, new ParticleFileLoader(this.fileResolver));
        // When a listener is set, the AssetManager reports a failed load to it instead of throwing
        // from update.
        this.assetManager.setErrorListener(new LoadErrorListener());
        // Texture uses this manager when it reloads managed textures after the graphics context is
        // lost.
        Texture.setAssetManager(this.assetManager);
        // Every phase loader gets the same AssetManager and tracker, so all of them record into
        // one shared set of group paths.
        this.textureLoader = new EncryptedTextureAtlasPhaseLoader(this.assetManager, this.groups);
        this.textureImageLoader = new EncryptedCombinedTexturePhaseLoader(this.assetManager, this.groups);
        this.skeletonLoader = new EncryptedSpinePhaseLoader(this.assetManager, this.groups);
        this.particleLoader = new EncryptedParticlePhaseLoader(this.assetManager, this.groups);
        this.musicLoader = new MusicLoader(this.assetManager, this.groups);
        this.soundLoader = new SoundLoader(this.assetManager, this.groups);
        this.bitmapFontLoader = new FontPhaseLoader(this.assetManager, this.groups);
        this.actionLoader = new FreeFontPhaseLoader(this.assetManager, this.groups);
        this.i18nLoader = new I18nLoader(this.assetManager, this.groups);
        this.uiLoader = new UiLoader(this.assetManager, this.groups);
        this.animationLoader = new AnimationPhaseLoader(this.assetManager, this.groups);
        this.actionDefineLoader = new ActionPhaseLoader(this.assetManager, this.groups);

        this.loaderByClass.put(Texture.class, this.textureLoader);
        this.loaderByClass.put(BitmapFontData.class, this.textureLoader);
        this.loaderByClass.put(SpineModel.class, this.textureLoader);
        this.loaderByClass.put(SkeletonData.class, this.textureImageLoader);
        this.loaderByClass.put(MusicData.class, this.textureImageLoader);
        this.loaderByClass.put(SkeletonModel.class, this.skeletonLoader);
        this.loaderByClass.put(SpineData.class, this.skeletonLoader);
        this.loaderByClass.put(ParticleEffect.class, this.particleLoader);
        this.loaderByClass.put(TextureData.class, this.particleLoader);
        this.loaderByClass.put(Music.class, this.musicLoader);
        this.loaderByClass.put(Sound.class, this.soundLoader);
        this.loaderByClass.put(BitmapFont.class, this.bitmapFontLoader);
        this.loaderByClass.put(ParticleFile.class, this.actionLoader);
        this.loaderByClass.put(ActionDefine.class, this.actionDefineLoader);
        this.loaderByClass.put(ItemDefine.class, this.animationLoader);
        this.loaderByClass.put(UiLayout.class, this.uiLoader);
        // I18NBundle maps to i18nLoader, which is what LocalizedStrings.getBundle reaches through
        // loadResource.
        this.loaderByClass.put(I18NBundle.class, this.i18nLoader);
    }

    // Returns the asset if already loaded, otherwise loads it through the loader registered for its type
    public final Object loadResource(Class type, String name) {
        AbstractResourceLoader loader = (AbstractResourceLoader) this.loaderByClass.get(type);
        if (loader != null) {
            // The name goes through the loader's toDirPath and then its toFilePath. The first
            // result is what getAsset receives, and the second is the key checked in the
            // AssetManager.
            String uri = loader.toDirPath(name);
            String path = loader.toFilePath(uri);
            Object object = null;
            // When EffectPlayer.isNotEmpty rejects the path, the AssetManager check is skipped and
            // loading goes straight to getAsset.
            if (EffectPlayer.isNotEmpty(path) && this.assetManager.isLoaded(path, type)) {
                object = this.assetManager.get(path, type);
            }
            if (object != null) {
                return object;
            } else {
                // Any exception from getAsset is logged and becomes a null return, so callers must
                // be ready for null.
                try {
                    Logger.info("ResourceLoader.loadResourceByUri() - uri=" + uri + ",type=" + type);
                    AbstractResourceLoader loader2 = (AbstractResourceLoader) this.loaderByClass.get(type);
                    return loader2 != null ? loader2.getAsset(uri) : null;
                } catch (Exception error) {
                    String errorMsg = error.toString();
                    Logger.warn("getResource() - name=" + name + ",type=" + type + ",error=" + errorMsg);
                    error.printStackTrace();
                    return null;
                }
            }
        } else {
            // A type with no entry in loaderByClass gives a warning and null rather than an
            // exception.
            Logger.warn("BaseLoader is null, type=" + type.getName());
            return null;
        }
    }

    public final void unloadGroup(String group) {
        // groupPaths maps a group name to the set of asset paths recorded for it.
        Set paths = (Set) this.groups.groupPaths.get(group);
        if (paths != null && paths.size() > 0) {
            Iterator iterator = paths.iterator();

            while (iterator.hasNext()) {
                String item = (String) iterator.next();
                // Only paths the AssetManager currently holds are unloaded, and the others are
                // skipped.
                if (this.assetManager.isLoaded(item)) {
                    this.assetManager.unload(item);
                    Logger.debug(item + " unloaded.");
                }
            }
        }

        // The group's tracker records are cleared even when nothing was unloaded. On a repeat call
        // only these removals run, because the group is already gone from groupPaths.
        this.groups.groupPaths.remove(group);
        this.groups.pendingPaths.remove(group);
        this.groups.loadedPaths.remove(group);
    }

    @Override
    public final void dispose() {
        Logger.debug("ResouceLoader.dispose()");
        // Disposing the AssetManager releases every asset it loaded, and the tracker is then
        // emptied to match.
        this.assetManager.dispose();
        this.groups.groupPaths.clear();
        this.groups.loadedPaths.clear();
        this.groups.pendingPaths.clear();
    }
}
