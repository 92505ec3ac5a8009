/*
 * Lets the player pick an avatar from a grid of 30 heads. initProperties loads the stored user,
 * remembers the current picture and creates headViews. initUI then fills the grid, and
 * bindListeners attaches a handler to every head, so that call order is required. Clicking a head
 * records its name and moves a marker image onto it. Closing saves and submits the choice only if
 * it changed, then hides through an effect that runs the callback and removes the dialog.
 */
package app.dialog;

import cn.lorrolix.frame.PopDialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.HashMap;

import app.gamedata.GameDataStore;
import app.gamedata.ProfileSubmitter;
import app.user.UserSession;
import widget.ButtonActor;
import effects.EffectPlayer;
import app.util.ActorEffects;
import app.util.SoundPlayer;
import binding.ViewBinder;
import assets.GameAssets;

public final class SelectHeadDialog extends PopDialog {

    public UserSession user;
    public ArrayList<Actor> headViews;
    public String selectedHeadPic;
    public String initialHeadPic;
    /**
     * Passed to hide when the close button is clicked; hide skips it when null.
     */
    public Runnable hideCallback;

    public final ViewBinder ui = new ViewBinder(3);

    public SelectHeadDialog() {
        super(false);
    }

    @Override
    public final void initProperties() {
        this.headViews = new ArrayList();
        this.user = GameDataStore.getInstance().loadUserData();
        this.initialHeadPic = this.user.user.getHeadPicFileName();
    }

    @Override
    public final void initUI() {
        this.ui.bind(this);
        Group group = new Group();
        // Heads are numbered 1 to 30 across the rows, and the number picks both the asset and the
        // actor name.
        int startIndex = 1;

        // Rows run from i=5 down to 0, so head1 to head5 sit on the top row at y=525. For example,
        // head7 is in row i=4, column j=1, at (105, 420).
        for(int i = 5; i >= 0; --i) {
            for(int j = 0; j < 5; ++j) {
                Actor headActor = GameAssets.getInstance().getActor("common/head" + startIndex);
                headActor.setSize(90.0F, 90.0F);
                // The name doubles as the stored head picture file name and as the key findActor
                // uses to locate the head.
                headActor.setName("head" + startIndex);
                headActor.setPosition((float)j * 105.0F, (float)i * 105.0F);
                group.addActor(headActor);
                this.headViews.add(headActor);
                ++startIndex;
            }
        }

        // sizeBy adds to the new group's zero size, giving 510x615: 4*105+90 wide and 5*105+90
        // tall, matching the grid.
        group.sizeBy(510.0F, 615.0F);
        ((Group)this.ui.contentView).addActor(group);
        ActorEffects.playEnter(group);
    }

    @Override
    public final void show() {
        SoundPlayer.play("game/sound.popup.open");
        this.setColor(Color.CLEAR);
        EffectPlayer.runAction(this, "action_common/DialogShow");
    }

    @Override
    public final void bindListeners() {
        ((ButtonActor)this.ui.mainView).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.close");
                // Saves only when a head was clicked and differs from the starting one. Calling
                // equals on selectedHeadPic keeps a null initial picture from throwing.
                if (SelectHeadDialog.this.selectedHeadPic != null && !SelectHeadDialog.this.selectedHeadPic.equals(SelectHeadDialog.this.initialHeadPic)) {
                    SelectHeadDialog.this.user.user.setHeadPicFileName(SelectHeadDialog.this.selectedHeadPic);
                    GameDataStore.getInstance().saveUser(SelectHeadDialog.this.user);
                    ProfileSubmitter.submitHeadImage2();
                }

                SelectHeadDialog.this.hide(SelectHeadDialog.this.hideCallback);
            }
        });

        for(Actor actor: this.headViews) {
            actor.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    SoundPlayer.play("common/sound.button.close");
                    String headName = actor.getName();
                    SelectHeadDialog.this.selectedHeadPic = headName;
                    if (SelectHeadDialog.this.selectedHeadPic != null) {
                        // Resolves the recorded name to an actor in this dialog's tree before
                        // positioning the marker.
                        Actor selectedActor = SelectHeadDialog.this.findActor(SelectHeadDialog.this.selectedHeadPic);
                        if (selectedActor != null) {
                            ((Image)SelectHeadDialog.this.ui.actionView).setVisible(true);
                            // The head's lower-left corner in dialog coordinates; the marker is
                            // placed 40 units right and 5 units down from it.
                            Vector2 vector2 = selectedActor.localToAscendantCoordinates(SelectHeadDialog.this, new Vector2(0.0F, 0.0F));
                            ((Image)SelectHeadDialog.this.ui.actionView).setPosition(vector2.x + 40.0F, vector2.y - 5.0F);
                        }
                    }

                }
            });
        }

    }

    @Override
    public final String getPageConfigPath() {
        return "ui/dialog/common/select_head_dialog.xml";
    }

    @Override
    public final void hide(final Runnable callback) {
        // The DialogHide effect receives the completion runnable under the key r.runnable. That
        // runnable calls the caller's callback before removing the dialog.
        HashMap params = new HashMap();
        params.put("r.runnable", new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.run();
                }

                SelectHeadDialog.this.remove();
            }
        });
        EffectPlayer.runAction(this, "action_common/DialogHide", params);
    }
}
