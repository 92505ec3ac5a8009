/*
 * Top bar of a bring-down level. Its layout comes from "ui/common/bringDownTopView.xml" through
 * UiBinder. Each level target gets its own SimpleTargetActor attached to the bar.
 */
package bringdown;

import app.actors.Behavior;
import app.actors.SimpleTargetActor;
import app.board.LevelHud;
import app.util.UiBinder;
import app.view.TopBarView;
import cn.lorrolix.match3.core.entity.LevelTarget;

/**
 * The top bar of a bring-down level: its target is the goals still to bring down to an exit.
 */
public final class BringDownBar extends TopBarView {
    public BringDownBar(LevelHud hud) {
        super(hud);
    }

    @Override
    public void bindUI() {
        // The short name expands to "ui/common/bringDownTopView.xml", which must already be
        // loaded.
        UiBinder.bind(this, "bringDownTopView");
    }

    @Override
    public Behavior createTargetView(LevelTarget target) {
        Behavior view = new SimpleTargetActor(target);
        // The view is attached to this bar before it is returned, so the caller does not add it
        // again.
        view.attachTo(this);
        return view;
    }
}
