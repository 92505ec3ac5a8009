/*
 * Binds five named children of a layout group into untyped slots; variant chooses which names are
 * used. Variant 0 takes a levels label, a content group, a close image, and start and stop
 * buttons. Any other value takes level, section and star labels plus arrow and location images.
 * Each slot is then mirrored as an Actor field.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import widget.ButtonActor;

public final class ComponentProvider {
    public final int variant;
    // What these slots hold depends on the variant.
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    /**
     * The actors bindActors found, in slot order.
     */
    public Actor firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider;

    public ComponentProvider(int v) {
        this.variant = v;
    }

    public final void bindActors(Group root) {
        // A found child of a different type throws ClassCastException. A missing child leaves its
        // slot null.
        switch (this.variant) {
            case 0:
                this.first = (Label) root.findActor("levelsLabel");
                this.second = (Group) root.findActor("contentGroup");
                this.third = (Image) root.findActor("close");
                this.fourth = (ButtonActor) root.findActor("start");
                this.fifth = (ButtonActor) root.findActor("stop");
                break;
            default:
                this.first = (Label) root.findActor("levelLabel");
                this.second = (Label) root.findActor("sectionLabel");
                // In this branch the star label goes to the fourth slot and the arrow to the
                // third, so assignment order differs from slot order.
                this.fourth = (Label) root.findActor("starLabel");
                this.third = (Image) root.findActor("arrow");
                this.fifth = (Image) root.findActor("location");
        }
        firstProvider = (Actor) first;
        secondProvider = (Actor) second;
        thirdProvider = (Actor) third;
        fourthProvider = (Actor) fourth;
        fifthProvider = (Actor) fifth;
    }
}
