package actors;

import com.badlogic.gdx.scenes.scene2d.Group;

/** The group kind "Container" of UI layouts. */
public class ContainerGroup extends Group {
}
