/*
 * Plain holder for a Spine entry; every field stays text until the actor is built.
 */
package data;

/**
 * Layout entry of a Spine actor: skeleton "group/name", the animation to start, its skin
 * ("default" keeps the skeleton's) and the texts of looping, scale and flips.
 */
public class SkeletonData extends ActorData {
    public String skeletonName;
    public String animation;
    public String skin;
    public String looping;
    /**
     * Hides ActorData.scale; reads through an ActorData reference, such as getScale, see the
     * inherited field.
     */
    public String scale;
    public String flipX;
    public String flipY;
}
