/*
 * A dialog that lets the player pick one of thirteen rooms, laid out from an XML page whose named
 * groups each receive one RoomItem. initUI wraps the content panel in a vertically scrolling pane
 * sized to the stage, marks the item whose name equals currentRoom and schedules a scroll that
 * centres that room's group. bindListeners must run after initUI, since it walks roomItems and
 * uses views.closeButton, both filled there. Clicking the current room or the close button just
 * hides the dialog; any other room switches the game to that room's screen.
 */
package app.dialog2;

import app.board2.PauseScreenViews;
import app.room.RoomItem;
import app.util.ActorEffects;
import app.util.SoundPlayer;
import cn.lorrolix.buildroom.utils.BuildStepHelper;
import cn.lorrolix.frame.EUIDialog;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VStage;
import cn.lorrolix.screens.RoomAScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Iterator;

public final class SelectRoomDialog extends EUIDialog {
    /**
     * Supplies the width and height used to size the scroll pane, its content group and the footer
     * group.
     */
    public final Stage stage;

    public ScrollPane scrollPane;
    /**
     * Raw list holding the thirteen RoomItem instances in order roomA to roomM; null until initUI
     * runs.
     */
    public ArrayList roomItems;
    public final PauseScreenViews views;
    /**
     * Compared with RoomItem.roomName; set it before initUI so the current mark and initial scroll
     * use it.
     */
    public String currentRoom;

    public SelectRoomDialog(VStage stage) {
        views = new PauseScreenViews();
        this.stage = stage;
    }

    @Override
    public String getPageConfigPath() {
        return "ui/dialog/game/select_room_dialog.xml";
    }
    
    @Override
    public void show() {
    	// Color.CLEAR has alpha 0, so the dialog starts invisible and fades to full opacity over
    	// 0.2 seconds.
    	this.setColor(Color.CLEAR);
    	this.addAction(Actions.alpha(1.0f,0.2f));
    }

    @Override
    public void bindListeners() {
        for(Iterator localIterator = roomItems.iterator(); localIterator.hasNext();) {
            final RoomItem roomItem = (RoomItem)localIterator.next();
            roomItem.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                	SoundPlayer.play("common/sound.button.click");
                    // Picking the room already shown only closes the dialog instead of reloading
                    // the same screen.
                    if(roomItem.roomName.equals(currentRoom))
                    {
                        hide(null);
                    } else
                    {
                        // A name with no matching class falls back to RoomAScreen, so a click
                        // always leads to some screen.
                        Class roomClass = BuildStepHelper.findRoomClass(roomItem.roomName);
                        GameHolder.get().goScreen(roomClass == null ? RoomAScreen.class : roomClass);
                    }
                }

            });
        }

        views.closeButton.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {
            	SoundPlayer.play("common/sound.button.click");
                hide(null);
            }

        });
    }

    @Override
    public void initUI() {
    	
        views.panelGroup = (Group)findActor("contentGroup");
        views.menuGroup = (Group)findActor("roomAGroup");
        views.soundGroup = (Group)findActor("roomBGroup");
        views.musicGroup = (Group)findActor("roomCGroup");
        views.resumeGroup = (Group)findActor("roomDGroup");
        views.restartGroup = (Group)findActor("roomEGroup");
        views.quitGroup = (Group)findActor("roomFGroup");
        views.helpGroup = (Group)findActor("roomGGroup");
        views.shopGroup = (Group)findActor("roomHGroup");
        views.levelGroup = (Group)findActor("roomIGroup");
        views.infoGroup = (Group)findActor("roomJGroup");
        views.bgGroup = (Group)findActor("roomKGroup");
        views.overlayGroup = (Group)findActor("roomLGroup");
        views.buttonsGroup = (Group)findActor("roomMGroup");
        views.footerGroup = (Group)findActor("scrollGroup");
        Image bg = (Image)findActor("bg");
        Image remind = (Image)findActor("newRoomRemind");
        views.closeButton = (ImageButton)findActor("close");
        ImageButton lock = (ImageButton)findActor("lock");
        Label soon = (Label)findActor("commonSoon");
    	
        float closeRightMargin = views.closeButton.getParent().getWidth() - views.closeButton.getX(Align.right);
        views.footerGroup.setWidth(stage.getWidth());
        ActorEffects.centerIn(views.footerGroup, views.footerGroup.getParent());
        views.closeButton.setX(views.closeButton.getParent().getWidth() - views.closeButton.getWidth() - closeRightMargin);
        Group group = new Group();
        group.setSize(stage.getWidth(), views.panelGroup.getHeight());
        scrollPane = new ScrollPane(group);
        // Horizontal scrolling is off and vertical is on, so the list only moves up and down.
        scrollPane.setScrollingDisabled(true, false);
        // With false, starting a drag does not cancel touch focus held by the room items
        // underneath.
        scrollPane.setCancelTouchFocus(false);
        scrollPane.setSize(stage.getWidth(), stage.getHeight());
        scrollPane.setSmoothScrolling(false);
        // Index 0 puts the pane first in draw order, so the footer group's other children draw
        // over it.
        views.footerGroup.addActorAt(0, scrollPane);
        ActorEffects.centerIn(scrollPane, scrollPane.getParent());
        // The content group is as wide as the stage and as tall as the panel, so the scroll range
        // is the panel's height less the pane's.
        group.addActor(views.panelGroup);
        ActorEffects.centerIn(views.panelGroup, views.panelGroup.getParent());
        RoomItem roomA = new RoomItem("roomA");
        RoomItem roomB = new RoomItem("roomB");
        RoomItem roomC = new RoomItem("roomC");
        RoomItem roomD = new RoomItem("roomD");
        RoomItem roomE = new RoomItem("roomE");
        RoomItem roomF = new RoomItem("roomF");
        RoomItem roomG = new RoomItem("roomG");
        RoomItem roomH = new RoomItem("roomH");
        RoomItem roomI = new RoomItem("roomI");
        RoomItem roomJ = new RoomItem("roomJ");
        RoomItem roomK = new RoomItem("roomK");
        RoomItem roomL = new RoomItem("roomL");
        RoomItem roomM = new RoomItem("roomM");
        views.menuGroup.addActor(roomA);
        views.soundGroup.addActor(roomB);
        views.musicGroup.addActor(roomC);
        views.resumeGroup.addActor(roomD);
        views.restartGroup.addActor(roomE);
        views.quitGroup.addActor(roomF);
        views.helpGroup.addActor(roomG);
        views.shopGroup.addActor(roomH);
        views.levelGroup.addActor(roomI);
        views.infoGroup.addActor(roomJ);
        views.bgGroup.addActor(roomK);
        views.overlayGroup.addActor(roomL);
        views.buttonsGroup.addActor(roomM);
        roomItems = new ArrayList();
        roomItems.add(roomA);
        roomItems.add(roomB);
        roomItems.add(roomC);
        roomItems.add(roomD);
        roomItems.add(roomE);
        roomItems.add(roomF);
        roomItems.add(roomG);
        roomItems.add(roomH);
        roomItems.add(roomI);
        roomItems.add(roomJ);
        roomItems.add(roomK);
        roomItems.add(roomL);
        roomItems.add(roomM);
        RoomItem roomItem;
        // Shows the current mark only on the item whose name equals currentRoom; a null or unknown
        // name marks nothing.
        for(Iterator localIterator = roomItems.iterator(); localIterator.hasNext();) {
            roomItem = (RoomItem)localIterator.next();
            if(roomItem.roomName.equals(currentRoom))
            {
                roomItem.views.currentMark.setVisible(true);
            }
        }

        // This default is applied after the marking loop, so it affects only the scroll target
        // below.
        if(currentRoom == null)
        {
            currentRoom = "roomA";
        }
        float scrollY;
        float centerY;
        // scroll so that the current room's group sits in the middle of the view
        switch(currentRoom)
        {
        case "roomA": 
        	centerY = views.menuGroup.getY(Align.center);
        	break;
        case "roomB": 
        	centerY = views.soundGroup.getY(Align.center);
        	break;
        case "roomC": 
        	centerY = views.musicGroup.getY(Align.center);
        	break;
        case "roomD": 
        	centerY = views.resumeGroup.getY(Align.center);
        	break;
        case "roomE": 
        	centerY = views.restartGroup.getY(Align.center);
        	break;
        case "roomF": 
        	centerY = views.quitGroup.getY(Align.center);
        	break;
        case "roomG": 
        	centerY = views.helpGroup.getY(Align.center);
        	break;
        case "roomK": 
        	centerY = views.bgGroup.getY(Align.center);
        	break;
        case "roomH": 
        	centerY = views.shopGroup.getY(Align.center);
        	break;
        case "roomI": 
        	centerY = views.levelGroup.getY(Align.center);
        	break;
        case "roomJ": 
        	centerY = views.infoGroup.getY(Align.center);
        	break;
        	case "roomL": 
            	centerY = views.overlayGroup.getY(Align.center);
            	break;
            case "roomM": 
            	centerY = views.buttonsGroup.getY(Align.center);
            	break;
        	
        default:
        	centerY = 0;
        	break;
        } 
        // Scroll target puts the group's centre at mid-view. For example, a centre at 900 in a
        // 480-high pane gives 900 - 240 = 660. Unknown names fall to the default centre of 0,
        // giving minus half the pane height.
        scrollY = centerY - scrollPane.getHeight() / 2.0F;
        // The scroll is not applied here; the pane runs it as an action after a 0.1 second delay.
        scrollPane.addAction(Actions.delay(0.1F, Actions.run(new ScrollToYRunnable(scrollPane, scrollY))));
    }

    @Override
    public void postProcessUI() {
        // This keeps the close button's layout distance from the stage's top-right corner after layout.
        ActorEffects.alignTo(views.closeButton, stage, Align.top|Align.right);
    }

    @Override
    public void hide(Runnable runnable) {
        // Removes the dialog immediately, without a matching fade-out, then runs the optional
        // callback; null is allowed.
        remove();
        if(runnable != null)
        {
            runnable.run();
        }
    }

}
