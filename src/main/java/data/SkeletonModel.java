/*
 * Pairs a parsed Spine skeleton with its atlas model, both public.
 */
package data;

import app.asset.SpineModel;

/**
 * A Spine skeleton read from JSON by {@link game.loader.SkeletonFileLoader}, with its atlas.
 */
public class SkeletonModel {
    public SpineModel atlas;
    /**
     * Fully qualified because data.SkeletonData shares the simple name.
     */
    public com.esotericsoftware.spine.SkeletonData skeletonData;
}
