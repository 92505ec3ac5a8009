package widget;

import com.badlogic.gdx.scenes.scene2d.Group;

/** Base group of the dialogs, items and list lines built from a layout. */
public class DayViewBase extends Group {
}
