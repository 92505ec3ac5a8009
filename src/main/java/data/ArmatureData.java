package data;

/** An armature actor; scale is applied when it is created. */
public class ArmatureData extends ActorData {
    /**
     * Hides ActorData.scale, so getScale returns the inherited field.
     */
    public String armatureName, scale;
}
