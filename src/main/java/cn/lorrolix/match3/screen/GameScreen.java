/*
 * Game screen for one level. Level data arrives through setContextMap or setLevelData and must be
 * set before initScreenUIs, because that method builds model from levelData and then builds view
 * from model. initOthers then reads model to pick a background and to add an extra actor. The
 * state field tracks pause, and dispose clears a shared object pool.
 */
package cn.lorrolix.match3.screen;

import c.a.b.b.g.j;

import cn.lorrolix.gdx.VGame;
import cn.lorrolix.gdx.VScreen;
import cn.lorrolix.gdx.VUtil;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pools;
import com.lorrolix.common.LorroLix;

import e.a.c0;
import e.a.u1.c.a1.d_2;
import e.a.u1.c.c_2;
import e.a.u1.c.f0;
import e.a.u1.c.j1.e_2;
import e.a.u1.c.p0;
import e.a.u1.c.q0;
import e.a.u1.c.x0;
import e.a.u1.c.z;

import f.d.b.g.b.a;
import f.d.b.g.b.b;
import f.d.b.j.q;

import java.util.Map;

public class GameScreen extends VScreen implements c_2 {

	public static final String key_levelData = "levelData";
	public static final int STATE_NORMAL = 0;
	public static final int STATE_PAUSE  = 1;
	
	public c0 ui = new c0();
	public int level = 1;
	/**
	 * Holds STATE_NORMAL or STATE_PAUSE; initProperties and eventResume reset it to normal.
	 */
	public int state;
	public f0 model;
	public x0 view;
	private LevelDataDefinition levelData;
	
	public GameScreen(VGame game) {
		super(game);
	}

	@Override
	public void back() {
		
	}
	
	private void checkEvent(){
		// The "page_game" event is sent only when this lookup under "event_page_game" returns
		// false. j.e1 is then called with the same key and true, and that call happens even when
		// no analysis service is set.
		boolean ev = j.W(e_2.f().a_4, "event_page_game", false);
		if (!ev) {
			f.d.b.e.c_2 eventService = LorroLix.analysisSevice;
			if (eventService != null) {
				eventService.n("page_game");
			}
			j.e1(e_2.f().a_4, "event_page_game", true, true);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		// Pools.get returns the global pool for the class, so this drops every pooled d_2
		// instance, not only those this screen used.
		Pools.get(d_2.class).clear();
	}

	public void eventGameOver(boolean currAchievePassConditionCumulative) {
		
	}

	public void eventPause() {
		f.d.b.j.b.a();
		// Only a normal state moves to pause, so a second pause call leaves state unchanged.
		if (state == STATE_NORMAL) {
			state = STATE_PAUSE;
		}
	}

	@Override
	public void eventResume() {
		state = STATE_NORMAL;
	}
	
    private void initOthers(){
    	//设置背景
    	PassConditionType passConditionType = model.d.getPassConditionType();
    	String bgName = z.c.get(passConditionType);
		((Image)$("gameBg")).setDrawable(q.f(bgName));
		
		//设置雪花
		Group bgGroup = (Group)$("bgGroup");
		Actor snow = null; 
		// The type here is read from model.e, while the background uses model.d. Each of the four
		// types adds one actor at x 360, at y 1280, or at y 326 for bringDown; any other type adds
		// nothing.
		if(model.e.getPassCondition().getPassConditionType()==PassConditionType.takeHome){
			snow = new b(new a.a_2("snowFlower"));
			snow.setPosition(360, 1280);
		}else if(model.e.getPassCondition().getPassConditionType()==PassConditionType.findMaps){
			snow = new b(new a.a_2("snowLeaf"));
			snow.setPosition(360, 1280);
		}else if(model.e.getPassCondition().getPassConditionType()==PassConditionType.findGolds){
			snow = new b(new a.a_2("snowSnow"));
			snow.setPosition(360, 1280);
		}else if(model.e.getPassCondition().getPassConditionType()==PassConditionType.bringDown){
			snow = new b(new a.a_2("snowBubble"));
			snow.setPosition(360, 326);
		}
		if(snow!=null){
			bgGroup.addActor(snow);
		}
    }
	
	public int getLevel() {
		return level;
	}

	@Override
	public x0 getView() {
		return view;
	}

	@Override
	public void initAudios() {
		f.d.b.j.b.b("music.game.bg");
	}

	@Override
	public void initProperties() {
		state = STATE_NORMAL;
		f.d.b.e.c_2 eventService = LorroLix.analysisSevice;
		if (eventService != null)
			eventService.b(level + "");
	}

	@Override
    public void initScreenUIs() {
        super.bindUI("ui/screen/game_screen.xml");
		Group root = stage.getRoot();
		Group bgGroup = (Group) root.findActor("bgGroup");
		Image gameBg = (Image) root.findActor("gameBg");
		
		// levelData must already be set here.
		model=new f0(this, levelData);
		view =new x0(model,stage,game);
		int maxLevel = e_2.f().l();
		// With the e_2.f().l() value at 7, level 5 gives true and level 8 gives false.
		model.k0 = level <= maxLevel;
		p0 init = new p0(view);
		// The run action is queued on view.a_4, so it executes during a later update of that
		// actor, after this method returns.
		view.a_4.addAction(Actions.sequence(Actions.delay(0f), Actions.run(new q0(view, init))));
		
		// Must follow model creation, since initOthers reads model.d and model.e.
		initOthers();
		super.setShowBannerBg(!j.v0());
		j.H1();
		
		checkEvent();
    }

	@Override
	public void setContextMap(Map<String, Object> params) {
		// A null map or a missing key leaves levelData and level unchanged.
		if(params==null) return;
		if(params.containsKey(key_levelData)){
			levelData = VUtil.getObjectValue(params, key_levelData, null, LevelDataDefinition.class);
			level=levelData.getLevel();
		}
	}

	public void setLevelData(LevelDataDefinition level) {
		this.levelData = level;
		this.level = level.getLevel();
	}

}
