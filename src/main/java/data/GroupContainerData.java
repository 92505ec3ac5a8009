/*
 * Layout text for a container group and its child entries.
 */
package data;

import java.util.ArrayList;

/** A ContainerGroup with child actors. */
public class GroupContainerData extends ActorData {
    public String transform;
    /**
     * Final list that is filled in place.
     */
    public final ArrayList<ActorData> children = new ArrayList<ActorData>();
}
