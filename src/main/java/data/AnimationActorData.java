/*
 * Layout text for a frame animation: its name, looping and flips.
 */
package data;

/** A frame AnimationActor. */
public class AnimationActorData extends ActorData {
    public String animationName, looping, flipX, flipY;
}
