/*
 * The single entry point for game assets. A lazily created singleton owns one ResourceLoader and
 * one SkeletonRenderer. Regions, drawables, images, fonts, Spine actors, actions and frame
 * animations are all built from what that loader returns. Many accessor names (static methods, the
 * alias fields, and the Spines and Effects inner objects) lead back to the same instance and the
 * same lookups. The inner classes read the outer instance's loader and renderer, so every object
 * sees one asset cache.
 */
package assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.lorrolix.common.entity.ActionDefine;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

import animation.AnimationActor;
import app.asset.SpineData;
import app.asset.SpineModel;
import app.asset.TextureData;
import app.define.ItemDefine;
import app.font.ParticleFile;
import app.resource.ResourceLoader;
import app.ui.builder.ActionBuilder;
import skeleton.SkeletonAnimation;
import widget.SpineActor;

/**
 * The one asset facade. Every lookup goes through the ResourceLoader, which loads on demand what
 * no group has loaded yet. Names: regions "atlas/region" (image/atlas.atlas), skeletons
 * "group/name" (spine/group/name.skel), particle effects by bare name (particle/name.p), fonts by
 * free-font name or fnt/name.fnt, actions "dir/Name" (action/dir/Name.xml).
 */
public final class GameAssets {
    /** Prefixes of the asset paths; every folder sits at the root of the internal files. */
    public static String assetRoot = "";
    public static String baseDir = "";
    public static String imageDir = "";
    /** Level files are XOR-coded with the low byte of this key's hashCode. */
    public static String decodeKey = "match3-levels";

    /**
     * Public and static, so it can be assigned directly. getInstance creates it only when it is
     * still null.
     */
    public static GameAssets instance;

    /**
     * Built with the internal-file resolver, so every asset path is relative to the internal
     * assets.
     */
    public final ResourceLoader resourceLoader = new ResourceLoader(new InternalFileHandleResolver());
    /** Loading progress of the whole queue, 0 to 1, through getProgress(). */
    public final AssetManager progressBar = resourceLoader.assetManager;
    /**
     * Shared by every SpineActor created here and exposed by Spines.renderer.
     */
    public final SkeletonRenderer skeletonRenderer = new SkeletonRenderer();
    // Callers reach the same lookups under these names.
    public final GameAssets images = this, tintedImages = this, animations = this, actions = this, assets = this;
    private final Spines spines = new Spines();
    private final Effects effects = new Effects();

    /**
     * Synchronized so that two threads asking first cannot create two instances, each with its own
     * loader.
     */
    public static synchronized GameAssets getInstance() {
        if (instance == null) {
            instance = new GameAssets();
        }
        return instance;
    }

    public static GameAssets instance() {
        return getInstance();
    }

    public static GameAssets get() {
        return getInstance();
    }

    public static GameAssets getLoader() {
        return getInstance();
    }

    public static ResourceLoader getResourceLoader() {
        return getInstance().resourceLoader;
    }

    public static GameAssets textures() {
        return getInstance();
    }

    public static GameAssets getTextures() {
        return getInstance();
    }

    public static GameAssets ui() {
        return getInstance();
    }

    public static GameAssets images() {
        return getInstance();
    }

    public static GameAssets getIcons() {
        return getInstance();
    }

    public static Spines spines() {
        return getInstance().spines;
    }

    public static Spines spineFactory() {
        return getInstance().spines;
    }

    public static Spines getSpineLoader() {
        return getInstance().spines;
    }

    public static Spines spine() {
        return getInstance().spines;
    }

    public static Spines getSkeletons() {
        return getInstance().spines;
    }

    public static Spines actors() {
        return getInstance().spines;
    }

    public static Effects getEffects() {
        return getInstance().effects;
    }

    public static Effects effects() {
        return getInstance().effects;
    }

    public static Effects getActorLoader() {
        return getInstance().effects;
    }

    /** The region "atlas/region", or null when the atlas or the region does not exist. */
    public TextureRegion findRegion(String name) {
        // Splits at the first slash. "map/levelStar1" loads atlas "map" and looks up region
        // "levelStar1", while "a/b/c" gives atlas "a" and region "b/c". A name with no slash makes
        // indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
        int i = name.indexOf('/');
        SpineModel atlas = (SpineModel) resourceLoader.loadResource(SpineModel.class, name.substring(0, i));
        return atlas != null ? atlas.findRegion(name.substring(i + 1)) : null;
    }

    public TextureRegion getRegion(String name) {
        TextureRegion region = findRegion(name);
        if (region == null) {
            // Use get() or findRegion instead when a missing region should give null rather than
            // an exception.
            throw new GdxRuntimeException("Region not found: " + name);
        }
        return region;
    }

    public TextureRegionDrawable getDrawable(String name) {
        // A new drawable wraps the atlas's region on every call, so no drawable is shared between
        // callers.
        return new TextureRegionDrawable(getRegion(name));
    }

    public TextureRegionDrawable getRegionDrawable(String name) {
        return getDrawable(name);
    }

    public BaseDrawable getDrawable(String name, boolean flipX, boolean flipY) {
        return new TextureRegionDrawable(flipped(name, flipX, flipY));
    }

    /** Stretches only the middle; the pads are the fixed left, right, top and bottom edges. */
    public NinePatchDrawable getPaddedDrawable(String name, int left, int right, int top, int bottom, boolean flipX, boolean flipY) {
        // Example: pads 10, 10, 8, 8 on a 64 by 40 region keep the 10-pixel sides and 8-pixel top
        // and bottom fixed, and stretch the 44 by 24 middle.
        return new NinePatchDrawable(new NinePatch(flipped(name, flipX, flipY), left, right, top, bottom));
    }

    /** As getPaddedDrawable, with no minimum size, so it fits any actor size. */
    public NinePatchDrawable getAutoFitDrawable(String name, int left, int right, int top, int bottom, boolean flipX, boolean flipY) {
        NinePatchDrawable drawable = getPaddedDrawable(name, left, right, top, bottom, flipX, flipY);
        // By default, the minimum size is the sum of the pads. Setting it to 0 lets a layout
        // shrink the drawable below its edges.
        drawable.setMinSize(0, 0);
        return drawable;
    }

    private TextureRegion flipped(String name, boolean flipX, boolean flipY) {
        // The region comes from getRegion, so a missing name throws even when no flip is asked.
        TextureRegion region = getRegion(name);
        if (flipX || flipY) {
            // TextureRegion.flip changes the region in place. Flipping a copy keeps the atlas's
            // shared region unflipped for every other user.
            region = new TextureRegion(region);
            region.flip(flipX, flipY);
        }
        return region;
    }

    /** The drawable of the region, or null when it does not exist. */
    public Drawable get(String name) {
        TextureRegion region = findRegion(name);
        return region != null ? new TextureRegionDrawable(region) : null;
    }

    public Drawable find(String name) {
        return get(name);
    }

    public Image getImage(String name) {
        return new Image(getRegion(name));
    }

    public Image createImage(String name) {
        return getImage(name);
    }

    public Actor getActor(String name) {
        return getImage(name);
    }

    /** A font from the free-font config by its name, otherwise fnt/name.fnt. */
    public BitmapFont getFont(String name) {
        // A font already loaded as ParticleFile under this name wins. Only otherwise is the name
        // loaded as a BitmapFont resource.
        if (resourceLoader.assetManager.isLoaded(name, ParticleFile.class)) {
            return resourceLoader.assetManager.get(name, ParticleFile.class);
        }
        return (BitmapFont) resourceLoader.loadResource(BitmapFont.class, name);
    }

    public FntLabel createFntLabel(String font, String text, Color color) {
        return new FntLabel(text, new Label.LabelStyle(getFont(font), color));
    }

    public SkeletonData getSkeletonData(String name) {
        // The cast result is dereferenced at once, so a skeleton the loader cannot supply ends in
        // an exception here rather than a null return.
        return ((SpineData) resourceLoader.loadResource(SpineData.class, name)).skeletonData;
    }

    public SpineActor createSpineActor(String name, float scale) {
        return new SpineActor(getSkeletonData(name), scale, skeletonRenderer);
    }

    public SpineActor createSpineActor(String name) {
        return createSpineActor(name, 1f);
    }

    public SpineActor createSpine(String name) {
        return createSpineActor(name, 1f);
    }

    /** A Spine actor playing the animation once in the skin (null keeps the default skin). */
    public Actor createActor(String name, float scale, String skin, String animation, Runnable complete) {
        SpineActor actor = createSpineActor(name, scale);
        if (skin != null) {
            actor.setSkin(skin);
        }
        // Looping is off, so the animation plays once and then calls complete, which may be null.
        // A null skin skips setSkin and keeps the default skin.
        actor.setAnimation(animation, false, complete);
        return actor;
    }

    public Actor createEffect(String name, String animation) {
        return createActor(name, 1f, null, animation, null);
    }

    /** A particle effect actor. */
    public Actor createActor(String name) {
        return effects.createActor(name);
    }

    public Action getAction(String name) {
        // The ActionDefine is loaded as a resource and turned into an Action by ActionBuilder.
        return ActionBuilder.build((ActionDefine) resourceLoader.loadResource(ActionDefine.class, name));
    }

    /** A frame animation "dir/name" (animation/dir/name.xml); its frames are atlas regions. */
    public AnimationActor createAnimation(String name, boolean looping) {
        ItemDefine define = (ItemDefine) resourceLoader.loadResource(ItemDefine.class, name);
        TextureRegion[] frames = new TextureRegion[define.parts.length];
        for (int i = 0; i < frames.length; i++) {
            // Each frame goes through getRegion, so one missing frame region throws and no actor
            // is made.
            frames[i] = getRegion(define.parts[i].path);
        }
        // With frames at 1/12 s each, 6 parts give a half-second animation. Whether it repeats is
        // set by looping.
        return new AnimationActor(new Animation<TextureRegion>(FRAME_DURATION, frames), looping);
    }

    /**
     * Twelve frames per second for every frame animation built by createAnimation.
     */
    private static final float FRAME_DURATION = 1 / 12f;

    /** Unloads the files loaded for a resources.xml path. */
    public void unload(String path) {
        resourceLoader.unloadGroup(path);
    }

    /** Spine skeletons as game actors (SpineActor) or as drawn animations (SkeletonAnimation). */
    public final class Spines {
        public final SkeletonRenderer renderer = skeletonRenderer;

        public SkeletonData get(String name) {
            return getSkeletonData(name);
        }

        public SkeletonAnimation loadAnimation(String name, float scale) {
            // Unlike the actor methods, the skeleton renderer is not passed in; the animation only
            // receives the data and scale.
            return new SkeletonAnimation(getSkeletonData(name), scale);
        }

        public SkeletonAnimation loadAnimation(String name) {
            return loadAnimation(name, 1f);
        }

        public SkeletonAnimation getSkeleton(String name) {
            return loadAnimation(name, 1f);
        }

        public SkeletonAnimation createSkeleton(String name) {
            return loadAnimation(name, 1f);
        }

        public SpineActor createSpineActor(String name, float scale) {
            return GameAssets.this.createSpineActor(name, scale);
        }

        /**
         * The int scale widens to float; a scale of 2 builds the same actor as
         * createSpineActor(name, 2f).
         */
        public SpineActor createActor(String name, int scale) {
            return createSpineActor(name, scale);
        }

        public SpineActor createActor(String name) {
            return createSpineActor(name, 1f);
        }

        public SpineActor getSpineActor(String name) {
            return createSpineActor(name, 1f);
        }

        public SpineActor newSpine(String name) {
            return createSpineActor(name, 1f);
        }

        public Actor createArmature(String name, float scale) {
            return createSpineActor(name, scale);
        }
    }

    /** Particle effects as actors, and one-shot Spine effects. */
    public final class Effects {
        /** A new actor playing its own copy of the effect; it removes itself once complete. */
        public Actor createActor(String name) {
            // The loaded effect is passed to the ParticleEffect copy constructor, so each actor
            // runs its own emitters, not the cached instance.
            ParticleEffect effect = new ParticleEffect((TextureData) resourceLoader.loadResource(TextureData.class, name));
            // Started before the actor exists, so the first act call already advances a running
            // effect.
            effect.start();
            return new EffectActor(effect);
        }

        public Actor create(String name) {
            return createActor(name);
        }

        public Actor find(String name) {
            return createActor(name);
        }

        public Actor createAnimatedActor(String name, String animation) {
            return createEffect(name, animation);
        }

        public Actor createSkinnedActor(String name, float scale, String skin, String animation, Runnable complete) {
            return GameAssets.this.createActor(name, scale, skin, animation, complete);
        }

        public SpineActor createSpineActor(String name, float scale) {
            return GameAssets.this.createSpineActor(name, scale);
        }
    }

    /** Draws a particle effect at the actor's position. */
    public static final class EffectActor extends Actor {
        public final ParticleEffect effect;

        public EffectActor(ParticleEffect effect) {
            this.effect = effect;
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            // The position is set before each update, so the effect follows the actor if it moves.
            effect.setPosition(getX(), getY());
            effect.update(delta);
            if (effect.isComplete()) {
                // The actor removes itself from its parent once every emitter has finished. An
                // effect that never reports complete stays on stage.
                remove();
            }
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            effect.draw(batch);
        }
    }
}
