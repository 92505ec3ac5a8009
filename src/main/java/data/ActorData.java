/*
 * Plain holder for one layout entry; every field stays a String until it is parsed.
 */
package data;

/**
 * One actor of a UI layout, as read from the layout XML: every attribute is kept as text and
 * ActorBuilder parses it. An x or y left unset centres the actor in its parent.
 */
public class ActorData {
    public String name, x, y, width, height, visible, scale, rotation, origin, touchable, effect;

    /**
     * Returns this class's scale field; a subclass field with the same name is not seen here.
     */
    public String getScale() {
        return scale;
    }
}
