package cn.lorrolix.match3.screen;

import c.a.b.b.g.j;

import cn.lorrolix.gdx.VGame;
import cn.lorrolix.gdx.VScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import e.a.l;
import e.a.u1.c.i1.c.d_2;
import e.a.u1.c.i1.c.i;
import e.a.u1.c.i1.c.k;
import e.a.u1.c.i1.d.v2;
import e.a.u1.c.j1.e_2;

import f.d.b.j.b;
import f.d.b.j.q;

/**
 * Room-building screen with coin and star counters at the top and back and house buttons.
 */
public class BuildScreen extends VScreen{

	public l ui = new l();
	public  Group itemsGroup;
	public  k myCoinItem;
	public  k myStarItem;
	public  BuildRoomGroup buildRoomGroup;
	
	private static final String NEW_KEY = "new_buildRoomC_01";
	public String roomName;
	
	public BuildScreen(VGame game) {
	    super(game);
    }

	/**
	 * The newRoom marker is visible while the stored flag is true. An absent key counts as true,
	 * and setNotNew stores false.
	 */
	private void checkNew(){
		boolean visible = j.W(e_2.f().a_4, NEW_KEY, true);
		ui.e.setVisible(visible);
	}
	
    private BuildRoomGroup getBuildRoomGroup(){
    	BuildRoomGroup roomGroup = new BuildRoomGroup(this);
    	return roomGroup;
    }
	
	private void initTopBag(){
		//金币
		myCoinItem = new d_2(false);
		//星星
		myStarItem = new i(false);
		
		itemsGroup = new Group();
		itemsGroup.setTouchable(Touchable.childrenOnly);
		float currX = 0;
		Actor[] items = new Actor[]{myCoinItem, myStarItem};
		// Items are laid out left to right with an 8-unit gap. For example, widths 100 and 120
		// give currX 100, then 108 + 120 = 228, the group width.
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
		// The group sits 8 units from the right edge, flush with the top of the stage.
		itemsGroup.setPosition(stage.getWidth()-itemsGroup.getWidth()-8, stage.getHeight()-itemsGroup.getHeight());
		addActor(itemsGroup);
		showTopBag();
	}
	
	private void openHouseDialog(){
		v2 dialog = new v2(getStage());
		dialog.b = roomName;
		stage.addActor(dialog);
		q.c(dialog, dialog.getParent());
		q.u(dialog.a.g, dialog.e_3, 18);
	}
	
	private void postProcessUI(){
		q.u(itemsGroup,stage,Align.topRight);
		q.u(ui.d,stage,Align.topLeft);
		q.u(ui.b, stage,Align.bottom);
	}
	
	private void setNotNew(){
		j.e1(e_2.f().a_4, NEW_KEY, false, true);
		ui.e.setVisible(false);
	}
	
	private void showTopBag(){
		myCoinItem.k();
		myStarItem.k();
	}
	
    @Override
    public void bindListeners() {
    	ui.g.addListener(new ClickListener(){
    		public void clicked(InputEvent event, float x, float y) {
    			b.d("sound.button.click");
    			game.goScreen(LevelScreen.class);
            };
    	});
    	
    	ui.h.addListener(new ClickListener(){
    		public void clicked(InputEvent event, float x, float y) {
    			b.d("sound.button.click");
    			openHouseDialog();
    			// The dialog opens first, then the marker is cleared permanently.
    			setNotNew();
            };
    	});
    }
	
	@Override
	public void initScreenUIs() {
		j.x0();
        super.bindUI("ui/screen/build_screen.xml");
		Group root = stage.getRoot();
		ui.a = (Label) root.findActor("progressLabel");
		ui.b = (Group) root.findActor("buttonGroup");
		ui.c = (Group) root.findActor("contentGroup");
		ui.d = (Group) root.findActor("progressGroup");
		ui.e = (Image) root.findActor("newRoom");
		ui.f = (Image) root.findActor("ok");
		ui.g = (ImageButton) root.findActor("back");
		ui.h = (ImageButton) root.findActor("house");
		ui.i = (f.d.b.g.c.a.j) root.findActor("progressBar");
		// Must follow the lookups because it uses ui.e. initTopBag must come before postProcessUI,
		// which aligns itemsGroup.
		checkNew();
		
		initTopBag();
		//ui内容组
		ui.c.setSize(stage.getWidth(), stage.getHeight());
		q.a(ui.c);
		buildRoomGroup = getBuildRoomGroup();
		ui.c.addActor(buildRoomGroup);
		q.a(buildRoomGroup);
		
		postProcessUI();
	}
	
}
