package data;

/** A SpineActor; scale is applied when it is created. */
public class SkeletonActorData extends ActorData {
    public String skeletonName, animation, skin, looping, scale, flipX, flipY;
}
