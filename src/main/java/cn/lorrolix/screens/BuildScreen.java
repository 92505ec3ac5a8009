/*
 * Sets up the build screen. initScreenUIs binds a layout, looks up its actors by name, adds a coin
 * and star bar and a BuildRoomGroup filling the content group, then aligns the groups to the stage
 * edges. bindListeners sends the back button to LevelScreen and makes the house button open a room
 * dialog. A stored flag decides whether the new-room marker shows, and the first press on the
 * house button clears it for good.
 */
package cn.lorrolix.screens;

import app.ads.AdHelper;
import app.board2.BuildScreenViews;
import app.dialog2.SelectRoomDialog;
import app.gamedata.GameDataStore;
import app.items.BaseItem;
import app.items.CoinItem;
import app.items.StarItem;
import app.util.ActorEffects;
import app.util.PrefLoader;
import app.util.SoundPlayer;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import widget.PaddedProgressBar;

public class BuildScreen extends VScreen{

	public BuildScreenViews ui = new BuildScreenViews();
	public  Group itemsGroup;
	public  BaseItem myCoinItem;
	public  BaseItem myStarItem;
	public  BuildRoomGroup buildRoomGroup;
	
	/**
	 * Preference key for the marker. A missing key reads as true, so the marker shows until the
	 * flag is stored.
	 */
	private static final String NEW_KEY = "new_buildRoomC_01";
	/**
	 * Not set in this class; it is passed on as the dialog's current room.
	 */
	public String roomName;
	
	public BuildScreen(VGame game) {
	    super(game);
    }

	private void checkNew(){
		boolean visible = PrefLoader.getBoolean(GameDataStore.getInstance().settingsPrefs, NEW_KEY, true);
		ui.newRoom.setVisible(visible);
	}
	
    private BuildRoomGroup getBuildRoomGroup(){
    	BuildRoomGroup roomGroup = new BuildRoomGroup(this);
    	return roomGroup;
    }
	
	/**
	 * Lays the items out left to right with an 8 px gap. For example, widths 100 and 80 put the
	 * star at x=108 and make the group 188 wide, using the height of the first item. The group
	 * starts 8 px in from the right edge at the top, and postProcessUI later realigns it.
	 */
	private void initTopBag(){
		//金币
		myCoinItem = new CoinItem(false);
		//星星
		myStarItem = new StarItem();
		
		itemsGroup = new Group();
		// childrenOnly lets the items take touches while the group's own area passes them through.
		itemsGroup.setTouchable(Touchable.childrenOnly);
		float currX = 0;
		Actor[] items = new Actor[]{myCoinItem, myStarItem};
		for(int i=0;i<items.length;i++){
			Actor item = items[i];
			itemsGroup.addActor(item);
			if(i==0){
				item.setPosition(0, 0);
			}else{
				item.setPosition(currX+8, 0);
			}
			currX = item.getX()+item.getWidth();
		}
		itemsGroup.setSize(currX, items[0].getHeight());
		itemsGroup.setPosition(stage.getWidth()-itemsGroup.getWidth()-8, stage.getHeight()-itemsGroup.getHeight());
		stage.addActor(itemsGroup);
		showTopBag();
	}
	
	private void openHouseDialog(){
		SelectRoomDialog dialog = new SelectRoomDialog(getStage());
		// currentRoom is set before build() is called.
		dialog.currentRoom = roomName;
		dialog.build();
	}
	
	private void postProcessUI(){
		ActorEffects.alignToStage(itemsGroup,stage,Align.topRight);
		ActorEffects.alignToStage(ui.progressGroup,stage,Align.topLeft);
		ActorEffects.alignToStage(ui.buttonGroup, stage,Align.bottom);
	}
	
	private void setNotNew(){
		// Stores false so that later visits hide the marker too.
		PrefLoader.putBoolean(GameDataStore.getInstance().settingsPrefs, NEW_KEY, false, true);
		ui.newRoom.setVisible(false);
	}
	
	private void showTopBag(){
		myCoinItem.show();
		myStarItem.show();
	}
	
    @Override
    public void bindListeners() {
    	ui.back.addListener(new ClickListener(){
    		public void clicked(InputEvent event, float x, float y) {
    			SoundPlayer.playSound("common/sound.button.click");
    			game.goScreen(LevelScreen.class);
            };
    	});
    	
    	ui.house.addListener(new ClickListener(){
    		public void clicked(InputEvent event, float x, float y) {
    			SoundPlayer.playSound("common/sound.button.click");
    			openHouseDialog();
    			setNotNew();
            };
    	});
    }
	
	@Override
	public void initScreenUIs() {
		// No banner is shown on this screen.
		AdHelper.showBanner(false);
        super.bindUI("ui/screen/build_screen.xml");
		Group root = stage.getRoot();
		ui.progressLabel = (Label) root.findActor("progressLabel");
		ui.buttonGroup = (Group) root.findActor("buttonGroup");
		ui.contentGroup = (Group) root.findActor("contentGroup");
		ui.progressGroup = (Group) root.findActor("progressGroup");
		ui.newRoom = (Image) root.findActor("newRoom");
		ui.ok = (Image) root.findActor("ok");
		ui.back = (ImageButton) root.findActor("back");
		ui.house = (ImageButton) root.findActor("house");
		ui.progressBar = (PaddedProgressBar) root.findActor("progressBar");
		// Must follow the lookups because it uses ui.newRoom. initTopBag must come before postProcessUI,
		// which aligns itemsGroup.
		checkNew();
		
		initTopBag();
		//ui内容组
		ui.contentGroup.setSize(stage.getWidth(), stage.getHeight());
		ActorEffects.apply(ui.contentGroup);
		buildRoomGroup = getBuildRoomGroup();
		ui.contentGroup.addActor(buildRoomGroup);
		ActorEffects.apply(buildRoomGroup);
		
		postProcessUI();
	}
	
}
