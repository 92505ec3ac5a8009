/*
 * Builds and runs the level map screen of a match-3 game: one page of up to 50 levels laid out
 * from an XML map file, a bobbing player head on the current level, a top bar of counters and side
 * feature buttons. Context keys given through setContextMap pick the page to show and decide which
 * dialogs may open on their own. After initScreenUIs builds the stage, a one-second delay starts
 * checkShowDialogChain. That method opens at most one dialog, and several of those dialogs call
 * the chain again when closed until it reaches showButtons. Paging restarts LevelScreen with a new
 * positionLevel, either from a door on the map or by holding a drag at the scroll end.
 * hiddenButtons and showButtons shift the side groups and top items by equal and opposite offsets,
 * and also switch the canBack flag that back() checks.
 */
package cn.lorrolix.match3.screen;

import c.a.b.b.g.j;

import cn.lorrolix.gdx.GameHolder;
import cn.lorrolix.gdx.VGame;
import cn.lorrolix.gdx.VScreen;
import cn.lorrolix.gdx.VUtil;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.reward.RewardType;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.match3.core.enums.LevelState;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import e.a.j0;
import e.a.u1.c.b1.h;
import e.a.u1.c.b1.m;
import e.a.u1.c.b1.o;
import e.a.u1.c.b1.s;
import e.a.u1.c.i1.a.e_2;
import e.a.u1.c.i1.a.g_2;
import e.a.u1.c.i1.c.d_2;
import e.a.u1.c.i1.c.i;
import e.a.u1.c.i1.c.k;
import e.a.u1.c.i1.c.n;
import e.a.u1.c.i1.d.g1;
import e.a.u1.c.i1.d.l1;
import e.a.u1.c.i1.d.n1;
import e.a.u1.c.i1.d.o3;
import e.a.u1.c.i1.d.u;
import e.a.u1.c.i1.d.v0;
import e.a.u1.c.i1.d.w;
import e.a.u1.c.i1.d.w2;
import e.a.u1.c.i1.d.y2;
import e.a.u1.c.i1.d.z;
import e.a.u1.c.i1.d.z0;

import f.a.c.a.a;
import f.d.b.e.c_2;
import f.d.b.j.q;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图界面
 *
 */
public class LevelScreen extends VScreen {
	/** 
	 * 每页多少关卡
	 */
	public static final int PAGE_SIZE = 50;

	/**
	 * 每多少关获取一次大奖
	 */
	public static final int REWARD_SIZE = 25;

	/**
	 * 跳到某个关卡
	 */
	public static final String key_positionLevel = "positionLevel";
	/**
	 * 是否首次登录奖励弹窗
	 */
	public static final String key_firstLoginReward = "firstLoginReward";

	/**
	 * 是否自动跳到下一关，
	 */
	public static final String key_autoMoveToNextLevel = "autoMoveToNextLevel";
	/**
	 * 自动打开挑战弹窗
	 */
	public static final String key_autoOpenChallengeDialog = "autoOpenChallengeDialog";
	/**
	 * 自动切换到下一个挑战关卡
	 */
	public static final String key_autoMoveToNextChallenge = "autoMoveToNextChallenge";

	/**
	 * Top bar counters; hiddenButtons lifts each by its own height and fades it, and showButtons
	 * brings it back down.
	 */
	public k myLifeItem;
	public k myCoinItem;
	public k myStarItem;
	public k myBoosterItem;
	/**
	 * Holds the four top items; childrenOnly lets taps reach the items while the empty part of the
	 * group passes them through.
	 */
	public Group itemsGroup;
	/**
	 * Scrolls contentGroup vertically only; its scroll percent (0 at the top end, 1 at the bottom
	 * in libGDX) drives the page-switch drag.
	 */
	public ScrollPane pane;
	public g_2 room;
	public e_2 lottery;
	public Group headGroup;
	public g_2 savingCoins;
	/**
	 * User record loaded in initProperties; its field b is set from the login service on every
	 * build.
	 */
	public m gameUser;
	public g_2 dailyChallenge;
	public g_2 dailyCheckIn;
	
	/**
	 * Reward for the chest halfway up the page, rebuilt in initProperties as 200 coins plus one
	 * random booster.
	 */
	public h dailyReward1;
	/**
	 * Reward for the chest at the end of the page, built the same way as dailyReward1 but with its
	 * own random booster.
	 */
	public h dailyReward2;
	
	/**
	 * 可以返回
	 */
	public boolean canBack=true;
	
	/**
	 * 当前练习到的最新的level
	 */
	private int passLevel;
	
	/**
	 * First level of the shown page, (currentSection-1)*50+1; section 3 gives 101.
	 */
	private int startLevel;
	/**
	 * Last level of the shown page, clamped to 3000; section 3 gives 150.
	 */
	private int endLevel;
	//总共章节数
	private int totalSections;
	//打开的章节
	private int openedSections;
	//当前章节
	private int currentSection;
	/**
	 * Layout file for the page; the number passed in cycles 1..7, so section 8 uses (8-1)%7+1 = 1
	 * again.
	 */
	private String mapUiFilePath;
	/**
	 * Level to centre the map on; 0 means none was given, and positionY then uses passLevel+1.
	 */
	private int positionLevel;
	private boolean firstLoginReward;
	/**
	 * Set from the context map and cleared by autoMoveToNextLevel() as soon as it runs, so a chain
	 * re-entry does not repeat the move.
	 */
	private boolean autoMoveToNextLevel;
	
	private boolean autoOpenChallengeDialog;
	/**
	 * Passed to the challenge dialog as its nextDay argument; it is not cleared here.
	 */
	private boolean autoMoveToNextChallenge;
	
	public MapPage page;
	
	/**
	 * Time in ms when the current end-of-scroll drag began; 0 means no such drag is running.
	 */
	private long touchTime=0;
	
	/**
	 * Milliseconds a drag must be held at a scroll end before release switches page.
	 */
	private static final long TOUCH_TIME=500;

	/**
	 * Scrolled content; initLevels sets its height to the page height so the whole map can be
	 * scrolled.
	 */
	public Group contentGroup;
	/**
	 * Holder for the actors looked up by name in initScreenUIs; every handler reads its fields, so
	 * lookup must come before bindListeners is used.
	 */
	public j0 ui=new j0();
	/**
	 * Set while dragging at the top end with a later section open; leads to loadNextPage on a long
	 * enough hold.
	 */
	private boolean dragedDown=false;
	/**
	 * Set while dragging at the bottom end with an earlier section; leads to loadPrevPage.
	 */
	private boolean dragedUp=false;

	public LevelScreen(VGame game) {
		super(game);
	}
	
	/**
	 * Moves the head from the current level to the next one and then opens that level's condition
	 * dialog. When passLevel is a multiple of 25 the head first goes to chest 1, and doReward1
	 * runs the dialog afterwards. When it is a multiple of 50 the chest-2 branch replaces that
	 * whole runnable, because 50 is also a multiple of 25. For example, passLevel 25 goes chest 1,
	 * then level 26, then the dialog; passLevel 50 goes to chest 2, and doReward2 reloads the
	 * screen at 51.
	 */
	private void autoMoveToNextLevel(){
		autoMoveToNextLevel=false;
		int nextPassLevel=passLevel+1;
		// 3000 is the top level number used across this screen.
		if(nextPassLevel>3000){
			nextPassLevel=3000;
		}
		// Null when the next level lies on another page; the chest branches below then supply the
		// target.
		Actor actor=contentGroup.findActor("level"+nextPassLevel);
		final int finalNextLevel=nextPassLevel;
		Runnable runnable=new Runnable() {
			public void run() {
				showPassConditionDialog(finalNextLevel);
			}
		};
		
		if(passLevel%REWARD_SIZE==0){
			actor=page.rewardGroup1;
			final Actor fActor=actor;
			final Runnable nextRunnable=runnable;
			runnable=new Runnable() {
				public void run() {
					doReward1(fActor, nextRunnable);
				}
			};
		}
		
		if(passLevel%PAGE_SIZE==0){
			actor=page.rewardGroup2;
			final Actor fActor=actor;
			runnable=new Runnable() {
				public void run() {
					doReward2(fActor);
				}
			};
		}
		
		// With no target actor nothing moves and the runnable never runs.
		if(actor!=null){
			// The target's lower-left corner in contentGroup coordinates; headGroup is a child of
			// contentGroup, so moveTo can use the same space.
			Vector2 pos=actor.localToAscendantCoordinates(contentGroup, new Vector2(0,0));
			if(pos!=null){
				headGroup.addAction(Actions.sequence(Actions.moveTo(pos.x, pos.y, 0.6f, Interpolation.pow2),Actions.delay(0.2f),
						Actions.run(runnable)));
			}
		}
	}
	
	/**
	 * The "page_map" analysis call is made only when j.W returns false for the "event_page_map"
	 * key, and j.e1 is then called with true for that key.
	 */
	private void checkEvent(){
		if(!j.W(e.a.u1.c.j1.e_2.f().a_4,"event_page_map",false)){
			c_2 analysisSevice=LorroLix.analysisSevice;
			if(analysisSevice!=null){
				analysisSevice.n("page_map");
			}
			j.e1(e.a.u1.c.j1.e_2.f().a_4,"event_page_map",true,true);
		}
	}

	/**
	 * 检查并且串弹
	 */
	private void checkShowDialogChain(){
		// Branches are tried in priority order and only the first true one runs. The first four
		// dialogs call this method again on close, so each condition must turn false before that:
		// firstLoginReward and autoOpenChallengeDialog are cleared when shown, and the VIP dialogs
		// store a time or date that their checks then reject.
		if(firstLoginReward){
			//首次登陆奖励
			showFirstLoginRewardDialog();
		}else if(autoOpenChallengeDialog){
			//挑战
			showDailyChallengeDialog(autoMoveToNextChallenge);
		}else if(needShowBuyVipDialog()){
			//vip推荐
			showBuyVipDialog();
		}else if(needShowVipDailyReward()){
			//今天还没领取vip奖
			showVipDailyRewardDialog();
		}else if(needAutoMoveToNextLevel()){
			//自动跳到某个关卡
			autoMoveToNextLevel();
		}else{
			//显示按钮
			showButtons();
			//查看是否有待显示的幸运礼包
			if(!e.a.v1.e_2.d().g("level"+"_"+e.a.u1.c.j1.e_2.f().k(),getStage().getRoot(), null)){
				// Reached only when e.a.v1.e_2.d().g returns false for the "level_" key built from
				// e_2.f().k().
				checkShowLuckyPack();		
			};
		}
	}
	
	/**
	 * 随机显示幸运大礼包
	 */
	private void checkShowLuckyPack(){
		// The pack is hidden, parked just off the left edge and shifted by a random -200..100
		// relative to its current y. This runs before the checks below, so it stays hidden when
		// they fail.
		ui.m.setVisible(false);
		ui.m.setX(-ui.m.getWidth());
		ui.m.moveBy(0, MathUtils.random(-200,100));
		if(!j.v()){
			return;
		}
		//检查解锁
		if(e.a.u1.c.j1.e_2.f().l()>=5){
			//检查间隔，每个4分钟显示一次
			long lastTime=j.h0(e.a.u1.c.j1.e_2.f().a_4,"lastShowLuckyPackTime",0L);
			// 4*60*1000 = 240000 ms; the stamp is written when the pack appears, so the next one
			// needs four minutes from this showing.
			if(System.currentTimeMillis()-lastTime>=4*60*1000){
				j.g1(e.a.u1.c.j1.e_2.f().a_4,"lastShowLuckyPackTime",System.currentTimeMillis(),true);
				ui.m.setVisible(true);
				j.f(ui.m, "LuckyPackFly");
				ui.m.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						hiddenButtons();
						showLuckyPackDialog();
						ui.m.setVisible(false);
					}
				});
			}
		}
	}

	/**
	 * 查看开始奖励
	 * @param actor
	 * @param runnable
	 */
	private void doReward1(final Actor actor, final Runnable runnable){
		// Opens chest 1 and plays it out. At once the coin and booster items slide into view for
		// 3.5 s. After 2 s a reward panel appears 100 px above the chest and each reward flies to
		// the top bar. The head then waits 3 s, removes the panel, moves to the next level in 1 s
		// and runs runnable 0.4 s later. Seven seconds after starting, the chest shrinks for 0.2 s
		// and hides.
		f.d.b.j.b.d("sound.lottery.lucky");
		page.reward1.j("open2", false);
		page.reward1.h(0, "opened", false, 0f);
		page.reward1.h(0, "explode2", false, 1f);
		// The items start lifted out of view by hiddenButtonsImmediately, so moving down by their
		// height shows them, and the last step puts them back at once.
		myCoinItem.addAction(Actions.sequence(
				Actions.parallel(Actions.moveBy(0, -myCoinItem.getHeight(), 0.5f,Interpolation.pow2Out),
						Actions.alpha(1, 0.5f,Interpolation.pow2Out)
						),
				Actions.delay(3)
				,Actions.parallel(Actions.moveBy(0, myCoinItem.getHeight(), 0.0f),
						Actions.alpha(0,0.f)
						)
								
				));
		// The booster item is kept invisible in initMyTopBag, so it is shown here only for the
		// animation; at x 530 it covers the star counter meanwhile.
		myBoosterItem.addAction(Actions.sequence(
				Actions.visible(true),
				Actions.parallel(Actions.moveBy(0, -myBoosterItem.getHeight(), 0.5f,Interpolation.pow2Out),
						Actions.alpha(1, 0.5f,Interpolation.pow2Out)
						),
				Actions.delay(3)
				,Actions.parallel(Actions.moveBy(0, myBoosterItem.getHeight(), 0.0f),
						Actions.alpha(0,0.f),
						Actions.visible(false)
						)
								
				));
		actor.addAction(Actions.sequence(Actions.delay(2),Actions.run(new Runnable() {
			public void run() {
				n rewardga=new n(dailyReward1);
				Vector2 pos=actor.localToStageCoordinates(new Vector2(actor.getWidth()/2,actor.getHeight()+100));
				rewardga.setPosition(pos.x, pos.y,Align.center);
				addActor(rewardga);
				//奖励动画
				for(s rid:dailyReward1.a){
					Actor rewardActor=rewardga.findActor(rid.a.code);
					showRewardAnimation(rid,rewardActor);
				}
				int nextPassLevel=passLevel+1;
				if(nextPassLevel>3000){
					nextPassLevel=3000;
				}
				// This branch runs only for passLevel 25, 75, 125..., whose next level is on the
				// same 50-level page.
				Actor actor=contentGroup.findActor("level"+nextPassLevel);
				Vector2 pos2=actor.localToAscendantCoordinates(contentGroup, new Vector2(0, 0));
				
				headGroup.addAction(Actions.sequence(
						Actions.delay(3),
						Actions.removeActor(rewardga),
						Actions.moveTo(pos2.x, pos2.y, 1f),
						Actions.delay(0.4f),
						
						Actions.run(runnable)
						));
				
			}
		}),Actions.delay(5),Actions.scaleTo(0,0,0.2f),Actions.visible(false)));
	}

	/**
	 * 查看结束奖励
	 * @param actor
	 */
	private void doReward2(final Actor actor){
		// Same chest animation as doReward1 but for chest 2. Instead of moving the head, it
		// restarts LevelScreen at the next level, which is the first level of the following page.
		// For example, passLevel 100 reopens at 101, which is section 3. autoMoveToNextLevel is
		// not passed along.
		f.d.b.j.b.d("sound.lottery.lucky");
		page.reward2.j("open2", false);
		page.reward2.h(0, "opened", false, 0f);
		page.reward2.h(0, "explode2", false, 1f);
		myCoinItem.addAction(Actions.sequence(
				Actions.parallel(Actions.moveBy(0, -myCoinItem.getHeight(), 0.5f,Interpolation.pow2Out),
						Actions.alpha(1, 0.5f,Interpolation.pow2Out)
						),
				Actions.delay(3)
				,Actions.parallel(Actions.moveBy(0, myCoinItem.getHeight(), 0.0f),
						Actions.alpha(0,0.f)
						)
								
				));
		myBoosterItem.addAction(Actions.sequence(
				Actions.visible(true),
				Actions.parallel(Actions.moveBy(0, -myBoosterItem.getHeight(), 0.5f,Interpolation.pow2Out),
						Actions.alpha(1, 0.5f,Interpolation.pow2Out)
						),
				Actions.delay(3)
				,Actions.parallel(Actions.moveBy(0, myBoosterItem.getHeight(), 0.0f),
						Actions.alpha(0,0.f),
						Actions.visible(false)
						)
								
				));
		actor.addAction(Actions.sequence(Actions.delay(2),Actions.run(new Runnable() {
			public void run() {
				n rewardga=new n(dailyReward2);
				Vector2 pos=actor.localToStageCoordinates(new Vector2(actor.getWidth()/2,actor.getHeight()+100));
				rewardga.setPosition(pos.x, pos.y,Align.center);
				addActor(rewardga);
				//奖励动画
				for(s rid:dailyReward2.a){
					Actor rewardActor=rewardga.findActor(rid.a.code);
					showRewardAnimation(rid,rewardActor);
				}
				int nextPassLevel=passLevel+1;
				if(nextPassLevel>3000){
					nextPassLevel=3000;
				}
				final int fNextLevel=nextPassLevel;
				
				headGroup.addAction(Actions.sequence(
						Actions.delay(3),
						Actions.removeActor(rewardga),
						Actions.delay(0.4f),
						
						Actions.run(new Runnable() {
							public void run() {
								HashMap<String, Object> contextMap=new HashMap<String, Object>();
								contextMap.put("positionLevel", fNextLevel);
								game.goScreen(LevelScreen.class,contextMap);
							}
						})
						));
			}
		}),Actions.delay(5),Actions.scaleTo(0,0,0.2f),Actions.visible(false)));
	}

	/**
	 * Builds one level head. Levels up to passLevel are hasPass and show their stored star count,
	 * or 3 when no record exists. passLevel+1 is current with 0 stars, and all higher levels are
	 * locked. For passLevel 10: levels 1–10 are passed, 11 is current, 12+ are locked.
	 */
	private e.a.u1.c.i1.a.c_2 getLevelHead(final int level){
		o levelP=e.a.u1.c.j1.e_2.f().h(level);
		LevelState levelState=LevelState.lock;
		int star=0;
		if(level<=passLevel+1){
			if(level!=passLevel+1){
				levelState=LevelState.hasPass;
				star=(levelP==null)?3:levelP.d;
			}else{
				levelState=LevelState.current;
				star=0;
			}
		}
		e.a.u1.c.i1.a.c_2 lh=new e.a.u1.c.i1.a.c_2(level, level, star, levelState);
		// Locked heads get no click handler unless f.d.b.a.h is true.
		if(f.d.b.a.h || levelState==LevelState.hasPass ||levelState==LevelState.current){
			lh.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					f.d.b.j.b.d("sound.button.click");
					hiddenButtons();
					showPassConditionDialog(level);
				}
			});
		}
		return lh;
	}

	@Override
	public void afterRender(float delta) {
		super.afterRender(delta);
		if(dragedUp){
			if(pane.getVisualScrollPercentY()==1){
				long duration=System.currentTimeMillis()-touchTime;
				ui.u.l(duration);
			}else{
				dragedUp=false;
				touchTime=0;
				ui.u.l(0);
				ui.g.setVisible(false);
			}
		}else if(dragedDown){
			if(pane.getVisualScrollPercentY()==0){
				long duration=System.currentTimeMillis()-touchTime;
				ui.u.l(duration);
			}else{
				dragedDown=false;
				touchTime=0;
				ui.u.l(0);
				ui.g.setVisible(false);
			}
		}
	}
	
	@Override
	public void back() {
		if(canBack){
			f.d.b.j.b.d("sound.button.click");
			game.goScreen(MenuScreen.class);
		}
	}

	@Override
	public void bindListeners() {
		ui.o.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				f.d.b.j.b.d("sound.button.click");
				game.goScreen(LeaderboardScreen.class);
			}
		});
		
		ui.p.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				f.d.b.j.b.d("sound.button.click");
				hiddenButtons();
				showSelectSectionDialog();
			}
		});
		
		ui.q.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				hiddenButtons();
				final Runnable showRunnable=new Runnable() {
					public void run() {
						showButtons();
					}
				};
	        	f.d.b.j.b.d("sound.panel.in");
	            e.a.u1.c.i1.b.a baseDialog=new y2();
	            baseDialog.k();
				y2 dialog=(y2) baseDialog;
				dialog.c_4=showRunnable;
				q.b(dialog,stage);
				stage.addActor(dialog);
			}
		});
		
		lottery.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				f.d.b.j.b.d("sound.button.click");
				// The lottery result is handled inside Gdx.app.postRunnable, so the stage is
				// changed on the render thread. Success opens the lottery dialog; failure shows
				// the localized message as a tip.
				LorroLixCallback callback=new LorroLixCallback() {
					public void callback(final CallbackData callbackData) {
						Gdx.app.postRunnable(new Runnable() {
							
							public void run() {
								if(callbackData.result){
									hiddenButtons();
									showLotteryDialog();
								}else{
			            			//提示进去失败了
			            			String text=LorroLix.localization.d(callbackData.msg);
			            			e.a.u1.c.i1.b.i tip=new e.a.u1.c.i1.b.i();
			            			tip.a.setText(text);
			            			tip.h(stage);
								}
							}
						});
					}
				};
				
				// j.J1 is called only when j.v() is true; otherwise the click only plays the
				// sound.
				if(j.v()){
					j.J1(callback);
				}
			}
		});
		
		
		ui.r.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				f.d.b.j.b.d("sound.button.click");
				hiddenButtons();
				final Runnable showRunnable=new Runnable() {
					public void run() {
						showButtons();
					}
				};
				
				e.a.u1.c.i1.b.a baseDialog=new u();
				baseDialog.k();
				u dialog=(u) baseDialog;
				dialog.h_3=showRunnable;
				q.b(dialog,stage);
				stage.addActor(dialog);
				dialog.q(stage);				
			}
		});
		
		ui.l.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				f.d.b.j.b.d("sound.panel.in");
				hiddenButtons();
				final Runnable showRunnable=new Runnable() {
					public void run() {
						showButtons();
					}
				};
				e.a.u1.c.i1.b.a baseDialog=new e.a.u1.c.i1.d.i();
				baseDialog.k();
				e.a.u1.c.i1.d.i dialog=(e.a.u1.c.i1.d.i) baseDialog;
				dialog.c_4=showRunnable;
				q.b(dialog,stage);
				stage.addActor(dialog);				
			}
		});
		
		ui.n.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				f.d.b.j.b.d("sound.panel.in");
				hiddenButtons();
				final Runnable showRunnable=new Runnable() {
					public void run() {
						showButtons();
					}
				};

		        e.a.u1.c.i1.b.a baseDialog=new l1();
		        baseDialog.k();
				l1 dialog=(l1) baseDialog;
				dialog.c_4=showRunnable;
				q.b(dialog,stage);
				stage.addActor(dialog);				
			}
		});
	
		
		
		// The pane is built with setCancelTouchFocus(false), so focus is cancelled here by hand,
		// and only for flings while the pane is between its ends. At either end other listeners
		// keep the touch.
		pane.addCaptureListener(new ActorGestureListener() {
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				//当前界面还未达到上下极限，就启用捕捉
				if(pane.getVisualScrollPercentY()>0&&pane.getVisualScrollPercentY()<1){
					pane.cancelTouchFocus();				
				}
			}
		});
		
		/**
		 * 上下拖动
		 */
		pane.addListener(new InputListener() {
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if(pane.getVisualScrollPercentY()==1&&currentSection>1){
					if(!dragedUp){
						dragedUp=true;
						touchTime=System.currentTimeMillis();
						ui.g.setVisible(true);
						ui.t.setVisible(true);
						ui.s.setVisible(false);
						ui.g.setY(250);
					}
				}else if(pane.getVisualScrollPercentY()==0&&currentSection<openedSections){
					if(!dragedDown){
						dragedDown=true;
						touchTime=System.currentTimeMillis();
						ui.g.setVisible(true);
						ui.t.setVisible(false);
						ui.s.setVisible(true);
						ui.g.setY(1000);
					}
				}
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// A release switches page only after a hold of at least 500 ms that is still at
				// the same end; every release then resets the drag state.
				if(dragedDown&&touchTime>0&&System.currentTimeMillis()-touchTime>=TOUCH_TIME
						&&pane.getVisualScrollPercentY()==0){
					loadNextPage();
				}else if(dragedUp&&touchTime>0&&System.currentTimeMillis()-touchTime>=TOUCH_TIME
						&&pane.getVisualScrollPercentY()==1){
					loadPrevPage();
				}
				ui.g.setVisible(false);
				touchTime=0;
				dragedDown=false;
				dragedUp=false;
			}
			

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning true makes the stage deliver touchDragged and touchUp for this touch
				// to the listener.
				return true;
			}
		});
	}
	
	/**
	 * Over 0.3 s the left group slides 300 px left, the right group 300 px right and each top item
	 * rises by its height, all fading out. showButtons applies the reverse offsets, so the two
	 * calls must alternate or the groups drift off position.
	 */
	public void hiddenButtons(){
		canBack=false;
		Interpolation in=Interpolation.pow2In;
		ui.e.addAction(Actions.parallel(Actions.moveBy(-300, 0, 0.3f,in),Actions.alpha(0,0.3f,in)));
		ui.h.addAction(Actions.parallel(Actions.moveBy(300, 0, 0.3f,in),Actions.alpha(0,0.3f,in)));
		myLifeItem.addAction(Actions.sequence(
				Actions.parallel(Actions.moveBy(0, myLifeItem.getHeight(), 0.3f,in),
						Actions.alpha(0, 0.3f,in)
						)
				));
		myCoinItem.addAction(Actions.sequence(
				Actions.parallel(Actions.moveBy(0, myCoinItem.getHeight(), 0.3f,in),
						Actions.alpha(0, 0.3f,in)
						)
				));
		myStarItem.addAction(Actions.sequence(
				Actions.parallel(Actions.moveBy(0, myStarItem.getHeight(), 0.3f,in),
						Actions.alpha(0, 0.3f,in)
						)
				));
		myBoosterItem.addAction(Actions.sequence(
				Actions.parallel(Actions.moveBy(0, myBoosterItem.getHeight(), 0.3f,in),
						Actions.alpha(0, 0.3f,in)
						)
				));
	}
	
	/**
	 * Same offsets as hiddenButtons with zero duration; used while building so the first
	 * showButtons brings everything in from off-screen.
	 */
	public void hiddenButtonsImmediately(){
		canBack=false;
		ui.e.addAction(Actions.parallel(Actions.moveBy(-300, 0, 0),Actions.alpha(0,0)));
		ui.h.addAction(Actions.parallel(Actions.moveBy(300, 0, 0),Actions.alpha(0,0)));
		myLifeItem.addAction(Actions.parallel(Actions.moveBy(0, myLifeItem.getHeight(), 0),
						Actions.alpha(0, 0)));
		myCoinItem.addAction(Actions.parallel(Actions.moveBy(0, myCoinItem.getHeight(), 0),
						Actions.alpha(0, 0)));
		myStarItem.addAction(Actions.parallel(Actions.moveBy(0, myStarItem.getHeight(), 0),
						Actions.alpha(0, 0)));
		myBoosterItem.addAction(Actions.parallel(Actions.moveBy(0, myBoosterItem.getHeight(), 0),
						Actions.alpha(0, 0)));
	}

	@Override
	public void initAudios() {
		f.d.b.j.b.b("music.level.bg");
	}

	@Override
	public Batch initBatch() {
		return new PolygonSpriteBatch(10000);
	}

	@Override
	public void initProperties() {
		gameUser=e.a.u1.c.j1.e_2.f().v();
		passLevel=Math.min(gameUser.a.getPassLevel(), 3000);
		if(LorroLix.loginService!=null && ((e.a.s1.a.c.a)LorroLix.loginService).f()){
			gameUser.b=true;
		}else{
			gameUser.b=false;
		}
		
		totalSections=60;
		openedSections=passLevel/PAGE_SIZE+1;
		if(f.d.b.a.h){
			openedSections=totalSections;
		}
		if(openedSections>totalSections){
			openedSections=totalSections;
		}
		
		if(positionLevel!=0&&positionLevel<=3000){
			currentSection=a.I(positionLevel, 1, PAGE_SIZE, 1);
		}else{
			currentSection=a.I(passLevel, 1, PAGE_SIZE, 1);
		}
		startLevel=(currentSection-1)*PAGE_SIZE+1;
		endLevel=startLevel+PAGE_SIZE-1;
		endLevel=MathUtils.clamp(endLevel, 1, 3000);
		mapUiFilePath=a.o("ui/map/map",(currentSection-1)%7+1,"_1.xml");
		
		//构建每日奖励
		dailyReward1=new h(1);
		dailyReward2=new h(2);
		
		// Array.random picks one of the four boosters with equal chance, separately for each chest
		// and on every build.
		Array<RewardType> boosters=new Array<RewardType>();
		boosters.add(RewardType.boosterA);
		boosters.add(RewardType.boosterB);
		boosters.add(RewardType.boosterC);
		boosters.add(RewardType.boosterD);
		
		ArrayList<s> rgs1=new ArrayList<s>();
		rgs1.add(new s(RewardType.coin, 200));
		rgs1.add(new s(boosters.random(), 1));
		
		ArrayList<s> rgs2=new ArrayList<s>();
		rgs2.add(new s(RewardType.coin, 200));
		rgs2.add(new s(boosters.random(), 1));
		
		dailyReward1.a=rgs1;
		dailyReward2.a=rgs2;	
		
	}

	@Override
	public void initScreenUIs() {
		super.bindUI("ui/screen/level_screen.xml");
		Group root=this.getStage().getRoot();
		ui.a=(Group) root.findActor("bottomGroup");
		ui.b=(Group) root.findActor("buttonGroup");
		ui.c=(Group) root.findActor("dailyChallengeGroup");
		ui.d=(Group) root.findActor("dailyCheckInGroup");
		ui.e=(Group) root.findActor("leftGroup");
		ui.f=(Group) root.findActor("lotteryGroup");
		ui.g=(Group) root.findActor("progressGroup");
		ui.h=(Group) root.findActor("rightGroup");
		ui.i=(Group) root.findActor("roomGroup");
		ui.j=(Group) root.findActor("savingCoinsGroup");
		ui.k=(Group) root.findActor("scrollGroup");
		ui.l=(Image) root.findActor("beginnerPack");
		ui.m=(Image) root.findActor("luckyPack");
		ui.n=(Image) root.findActor("moreGames");
		ui.o=(ImageButton) root.findActor("leaderboard");
		ui.p=(ImageButton) root.findActor("location");
		ui.q=(ImageButton) root.findActor("setting");
		ui.r=(ImageButton) root.findActor("vip");
		ui.s=(Label) root.findActor("nextLabel");
		ui.t=(Label) root.findActor("prevLabel");
		ui.u=(f.d.b.g.c.a.k) root.findActor("progressBar");
		//每日签到按钮
		initDailyCheckInButton();
		//每日挑战按钮
		initDailyChallengButton();
		//存钱罐按钮
		initSavingCoinsButton();
		//房间按钮
		initRoomButton();
		//福利按钮
		initLotteryButton();
		
		ui.k.setSize(stage.getWidth(), stage.getHeight());
		q.a(ui.k);

		contentGroup=new Group();
		contentGroup.setSize(stage.getWidth(), stage.getHeight());
		pane=new ScrollPane(contentGroup);
		// Horizontal scrolling is off; only vertical scrolling is left.
		pane.setScrollingDisabled(true, false);
		pane.setSize(contentGroup.getWidth(), contentGroup.getHeight());
		pane.setSmoothScrolling(false);
		pane.setCancelTouchFocus(false);
		ui.k.addActor(pane);
		
		ui.u.b=500;
		
		initLevels();
		initMyTopBag();
		positionHead();
		positionY();
		postProcessUI();
		
		hiddenButtonsImmediately();
		stage.addAction(Actions.delay(1, Actions.run(new Runnable() {
			public void run() {
				checkShowDialogChain();
			}
		})));
		
		// Every 10 s the more-games image cycles through three images, keeping the current index
		// in its user object; a null object counts as 1, so the first change shows image 2.
		ui.n.addAction(Actions.forever(Actions.sequence(
				Actions.delay(10),
				Actions.run(new Runnable() {
					
					public void run() {
						Object obj=ui.n.getUserObject();
						int index=1;
						if(obj!=null){
							index=(Integer)obj;
						}
						if(index==1){
							ui.n.setDrawable(q.f("interface/moreGames2"));
							ui.n.setUserObject(2);
						}else if(index==2){
							ui.n.setDrawable(q.f("interface/moreGames3"));
							ui.n.setUserObject(3);
						}else if(index==3){
							ui.n.setDrawable(q.f("interface/moreGames1"));
							ui.n.setUserObject(1);
						}
					}
				})
				))
				);
		super.setShowBannerBg(!j.v0());
		j.H1();
		checkEvent();
	}

	/**
	 * Booster rewards go to the booster counter by type: A is removeOne, B horizontal, C vertical,
	 * D bomb. All other rewards go through i(value). The cast is valid because showRewardAnimation
	 * sends booster rewards to myBoosterItem.
	 */
	private void incrTopBag(s rewardi,k topItem,int value){
		if(rewardi.a==RewardType.boosterA){
			((e.a.u1.c.i1.c.c_2)topItem).m(BoosterType.removeOne,value);
		}else if(rewardi.a==RewardType.boosterB){
			((e.a.u1.c.i1.c.c_2)topItem).m(BoosterType.horizontal,value);
		}else if(rewardi.a==RewardType.boosterC){
			((e.a.u1.c.i1.c.c_2)topItem).m(BoosterType.vertical,value);
		}else if(rewardi.a==RewardType.boosterD){
			((e.a.u1.c.i1.c.c_2)topItem).m(BoosterType.bomb,value);
		}else{
			topItem.i(value);
		}
	}

	/**
	 * The button's i runnable hides the buttons and opens the challenge dialog with nextDay false.
	 */
	private void initDailyChallengButton(){
		dailyChallenge=new g_2("new_"+"dailyChallenge", 10,"dailyChallenge");
		dailyChallenge.setName("dailyChallenge");
		dailyChallenge.i=new Runnable() {
			public void run() {
				hiddenButtons();
				showDailyChallengeDialog(false);
			}
		};
		ui.c.addActor(dailyChallenge);
	}
	
	private void initDailyCheckInButton(){
		dailyCheckIn=new g_2("new_"+"dailyCheckIn", 20,"dailyCheckIn");
		dailyCheckIn.setName("dailyCheckIn");
		dailyCheckIn.i=new Runnable() {
			public void run() {
				hiddenButtons();
				showDailyCheckInDalog();
			}
		};
		ui.d.addActor(dailyCheckIn);
	}
	
	/**
	 * Centres the page horizontally and inserts it at index 0, so headGroup, added later, draws
	 * above it. Chest 1 is hidden once passLevel reaches startLevel+24 (75 on the 51–100 page) and
	 * chest 2 once it reaches endLevel. Both stay visible when an auto move is due, so the move
	 * can open them.
	 */
	private void initLevels(){
		page=new MapPage(startLevel, endLevel,mapUiFilePath);
		page.setPosition((contentGroup.getWidth()-page.getWidth())/2, 0);
		contentGroup.addActorAt(0, page);
		contentGroup.setHeight(page.getHeight());
		// headGroup is assigned only in positionHead, which runs later, so this
		// needAutoMoveToNextLevel call returns false whenever headGroup is still null.
		if(passLevel>=startLevel+(REWARD_SIZE-1)&&!needAutoMoveToNextLevel()){
			page.rewardGroup1.setVisible(false);
		};
		if(passLevel>=endLevel&&!needAutoMoveToNextLevel()){
			page.rewardGroup2.setVisible(false);
		};
	}
	
	private void initLotteryButton(){
		lottery=new e_2();
		ui.f.addActor(lottery);
	}
	
	/**
	 * Lays out the top bar: a 720-wide group centred on the stage top, with life, coin and star
	 * counters at x 90, 310 and 530. The hidden booster counter shares the star slot. Only the
	 * life and coin counters get the hide and show runnables in their h and i fields.
	 */
	private void initMyTopBag(){
		myLifeItem=new e.a.u1.c.i1.c.e_2(true);
		myCoinItem=new d_2(true);
		myStarItem=new i(false);
		myBoosterItem=new e.a.u1.c.i1.c.c_2(false);
		myBoosterItem.setVisible(false);
		
		itemsGroup=new Group();
		itemsGroup.setTouchable(Touchable.childrenOnly);
		itemsGroup.setSize(720, myLifeItem.getHeight());
		myLifeItem.setPosition(90, 0);
		myCoinItem.setPosition(310, 0);
		myStarItem.setPosition(530, 0);
		myBoosterItem.setPosition(530, 0);		
		itemsGroup.addActor(myLifeItem);
		itemsGroup.addActor(myCoinItem);
		itemsGroup.addActor(myStarItem);
		itemsGroup.addActor(myBoosterItem);
		itemsGroup.setPosition(stage.getWidth()/2-itemsGroup.getWidth()/2, stage.getHeight()-itemsGroup.getHeight());
		addActor(itemsGroup);
		
		Runnable hiddenRunnable=new Runnable() {
			public void run() {
				hiddenButtons();
			}
		};
		
		Runnable showRunnable=new Runnable() {
			public void run() {
				showButtons();
			}
		};
		
		myLifeItem.h=hiddenRunnable;
		myCoinItem.h=hiddenRunnable;
		myLifeItem.i=showRunnable;
		myCoinItem.i=showRunnable;
	}
	
	/**
	 * gameUser.i chooses the room screen; null, blank or unknown values all open RoomAScreen.
	 */
	private void initRoomButton(){
		room=new g_2("new_"+"buildRoom", 1,"room");
		room.setName("room");
		room.i=new Runnable() {
			public void run() {
				f.d.b.j.b.d("sound.button.click");
				String propValue=gameUser.i;
				if(propValue==null||"".equals(propValue.trim())){
					propValue="roomA";
				}
				switch (propValue) {
				case "roomA":
					game.goScreen(RoomAScreen.class);
					break;
				case "roomB":
					game.goScreen(RoomBScreen.class);
					break;
				case "roomC":
					game.goScreen(RoomCScreen.class);
					break;
					
				default:
					game.goScreen(RoomAScreen.class);
					break;
				}
			}
		};
		ui.i.addActor(room);
	}
	
	private void initSavingCoinsButton(){
		savingCoins=new g_2("new_"+"savingCoins", 15,"savingCoins");
		savingCoins.setName("savingCoins");
		savingCoins.i=new Runnable() {
			public void run() {
				hiddenButtons();
				showSavingCoinsDialog();
			}
		};
		ui.j.addActor(savingCoins);
	}
	
	/**
	 * The upper limit comes from e_2.f().l()/50+1, not from passLevel. It is forced to 60 when
	 * f.d.b.a.h is true and capped at 60. The new screen opens on the first level of the next
	 * section: from section 2 that is (3-1)*50+1 = 101.
	 */
	private void loadNextPage(){
		int sectionByLevelNumber=e.a.u1.c.j1.e_2.f().l()/PAGE_SIZE+1;
		if(f.d.b.a.h){
			sectionByLevelNumber=60;
		}
		if(sectionByLevelNumber>60){
			sectionByLevelNumber=60;
		}
		if(currentSection+1<=sectionByLevelNumber){
			f.d.b.j.b.d("sound.button.click");
			HashMap<String, Object> contextMap=new HashMap<String, Object>();
			contextMap.put("positionLevel", (currentSection+1-1)*PAGE_SIZE+1);
			game.goScreen(LevelScreen.class,contextMap);
		}				
	}
	
	/**
	 * From section 3 this opens level (3-2)*50+1 = 51; from section 1 it does nothing.
	 */
	private void loadPrevPage(){
		if(currentSection-1>0){
			f.d.b.j.b.d("sound.button.click");
			HashMap<String, Object> contextMap=new HashMap<String, Object>();
			contextMap.put("positionLevel", (currentSection-1-1)*PAGE_SIZE+1);
			game.goScreen(LevelScreen.class,contextMap);
		}				
	}

	private boolean needAutoMoveToNextLevel(){
		// True only when the flag is set, a positionLevel was given and equals passLevel, and
		// headGroup already exists.
		if(autoMoveToNextLevel && positionLevel != 0 && headGroup!=null 
				&& positionLevel==passLevel && passLevel<=3000){
			return true;
		}
		return false;
	}
	
	private boolean needShowBuyVipDialog(){
		// Shown when e.a.v1.o.a().b() is false and the pass level is at least 9. When GameHolder's
		// "newStart" is false, the VIP dialog must also not have been shown in the last 4 hours
		// (14,400,000 ms).
		boolean show = e.a.v1.o.a().b() == false
				&& e.a.u1.c.j1.e_2.f().v().a.getPassLevel() >= 9;

		if(show && !GameHolder.get().getBooleanValue("newStart", false)){
			long lastTime=j.h0(e.a.u1.c.j1.e_2.f().a_4,"lastShowVipDialogTime",0L);
			//每4小时显示一次
			if(System.currentTimeMillis()-lastTime<1000L*60*60*4){
				show=false;
			}
		}
		
		return show;
	}
	
	private boolean needShowVipDailyReward(){
		// Needs e.a.v1.o.a().b() to be true. A stored date that parses to within the last
		// 86,400,000 ms (24 h of elapsed time) returns false, and no stored date returns true. A
		// parse failure is printed and leaves show false.
		boolean show = false;
		if(e.a.v1.o.a().b()){
			e.a.v1.o vipService=e.a.v1.o.a();
			try {
				String rewardDate=j.q0(vipService.a,"vipRewardDate",null);
				//一天内已经领取过
				if(rewardDate!=null&&!"".equals(rewardDate.trim())){
					long time=vipService.b.parse(rewardDate).getTime();
					if(new Date().getTime()-time<=86400000L){
						return false;
					}
				}
				show = true;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return show;
	}

	/**
	 * Puts the head on passLevel+1, capped at 3000, or on positionLevel when an auto move is due.
	 * It does so only if that level is on this page; otherwise headGroup stays unset. The head
	 * bobs 12 px up and back each second and ignores touches, so taps reach the level heads below
	 * it.
	 */
	private void positionHead(){
		int pl=passLevel+1;
		if(pl>3000){
			pl=3000;
		}
		// Before headGroup is assigned, this check returns false as long as headGroup is null.
		if(needAutoMoveToNextLevel()){
			pl=positionLevel;
		}
		if(pl>=startLevel&&pl<=endLevel){
			Actor actor=contentGroup.findActor("level"+pl);
			Vector2 pos=actor.localToAscendantCoordinates(contentGroup, new Vector2(0, 0));
			if(pos!=null){
				headGroup=new e.a.u1.c.i1.a.b(gameUser);
				headGroup.setTouchable(Touchable.disabled);
				headGroup.setPosition(pos.x, pos.y);
				headGroup.addAction(Actions.forever(
							Actions.sequence(
									Actions.moveBy(0, 12, 0.5f),
									Actions.moveBy(0, -12, 0.5f)
									)
						));
				contentGroup.addActor(headGroup);
			}
		}
	}

	/**
	 * Scrolls so the target level sits 50 px below the viewport centre. With a stage height of
	 * 1280 and a level at y 2000, dY = 2000-640+50 = 1410, so the view spans 1410–2690 and the
	 * level is 590 px above its bottom. A level not on this page uses y 0.
	 */
	private void positionY(){
		int pl=positionLevel;
		if(pl<=0){
			pl=passLevel+1;
			if(pl>3000){
				pl=3000;
			}
		}
		Actor actor=contentGroup.findActor("level"+pl);
		Vector2 pos=(actor==null)?new Vector2(0, 0):actor.localToAscendantCoordinates(contentGroup, new Vector2(0, 0));

		final float dY=pos.y-stage.getHeight()/2+50;
		// The scroll runs after a 0.05 s delay instead of at once, giving the pane a layout pass
		// first.
		pane.addAction(Actions.delay(0.05f, Actions.run(new Runnable() {
			public void run() {
				pane.scrollTo(0, dY, stage.getWidth(), stage.getHeight());
			}
		})));
	}
	
	private void postProcessUI(){
		q.u(ui.e, stage, Align.topLeft);
		q.u(ui.h, stage, Align.topRight);
		q.u(itemsGroup, stage, Align.top);
		//适配全面屏
		if(j.v0()){
			// When j.v0() is true, the bottom group's y comes from f.d.b.a.g converted into
			// buttonGroup's local space, instead of being aligned to the stage bottom.
			Vector2 buttonpos=ui.b.stageToLocalCoordinates(new Vector2(0,f.d.b.a.g));
			ui.a.setY(buttonpos.y);
		}else{
			q.u(ui.a, stage, Align.bottom);
		}
	}
	
	private void refreshBeginnerPackButton(){
		SocializeUser userValue=e.a.u1.c.j1.e_2.f().v().a;
		// Checking for null before comparing avoids unboxing a null Integer.
		if(userValue.getBeginnerPack()!=null && userValue.getBeginnerPack()==1){
			//已经订阅过初手礼包
			ui.l.setVisible(false);
		}
	}
	
	/**
	 * Stacks the shown side buttons under the location button, each its height plus 6 px below the
	 * one before. With the location button at y 800 and buttons 100 tall they land at 694, 588 and
	 * 482. The beginner pack is listed unless it is already 1, the VIP button only when
	 * e.a.v1.o.a().b() is false, and more-games always.
	 */
	private void refreshButtonsVisible(){
		if(j.v0()){
			Vector2 buttonpos=ui.b.stageToLocalCoordinates(new Vector2(0,f.d.b.a.g));
			ui.a.setY(buttonpos.y);
		}
		
		SocializeUser user=e.a.u1.c.j1.e_2.f().v().a;
		List<Actor> list=new ArrayList<Actor>();
		if(user.getBeginnerPack()==null || user.getBeginnerPack()!=1){
			list.add(ui.l);
		}
		if(!e.a.v1.o.a().b()){
			list.add(ui.r);
			ui.r.setVisible(true);
		}else{
			ui.r.setVisible(false);
		}
		list.add(ui.n);
		ui.n.setVisible(true);
		float space=6;
		float sy=0;
		float y=ui.p.getY();
		for(int i=0;i<list.size();i++){
			Actor actor=list.get(i);
			sy+=actor.getHeight()+space;
			actor.setY(y-sy);
		}

	}
	
	private void refreshDailyChallengButton(){
		// The badge h is updated only when i() is true and h() is false; it shows when dc.b() is 0
		// and dc.a() is between 0 and 4.
		if(dailyChallenge.i()&&!dailyChallenge.h()){
			boolean visible=false;
			e.a.v1.c_2 dc=e.a.v1.c_2.c();
			int c=dc.a();
			visible=(dc.b()==0&&c>=0&&c<5);
			dailyChallenge.h.setVisible(visible);
			
		}
	}
	
	private void refreshDailyCheckInButton(){
		if(dailyCheckIn.i()&&!dailyCheckIn.h()){
			boolean visible=e.a.v1.d_2.d().a();
			dailyCheckIn.h.setVisible(visible);
		}
	}
	
	private void refreshSavingCoinsButton(){
		if(savingCoins.i()&&!savingCoins.h()){
			// The badge shows when e_2.f().o() reaches BuyCoinType.savingCoin.count.
			boolean visible=e.a.u1.c.j1.e_2.f().o()>=BuyCoinType.savingCoin.count;
			savingCoins.h.setVisible(visible);
		}
	}
	
	/**
	 * Null checks let this run from callbacks even before initMyTopBag has created the items.
	 */
	private void refreshTopBag(){
		if(myLifeItem!=null){
			myLifeItem.j();		
		}
		if(myCoinItem!=null){
			myCoinItem.j();
		}
		if(myStarItem!=null){
			myStarItem.j();
		}
		if(myBoosterItem!=null){
			myBoosterItem.j();
		}
	}
	
	private void refreshVipButton(){
		// showButtons calls refreshButtonsVisible after this, and its visibility setting for ui.r
		// is the one that remains.
		SocializeUser user=e.a.u1.c.j1.e_2.f().v().a;
		if(user.getVip()!=null && user.getVip()==1){
			//已经是VIP用户了
			ui.r.setVisible(false);
		}else{
			ui.r.setVisible(true);
		}
		
	}
	
	@Override
	public void setContextMap(Map<String, Object> contextMap) {
		if(contextMap==null){
			return;
		}
		if(contextMap.containsKey(key_positionLevel)){
			positionLevel=VUtil.getIntValue(contextMap, key_positionLevel, 1);
		}
		if(contextMap.containsKey(key_firstLoginReward)){
			firstLoginReward=VUtil.getBooleanValue(contextMap, key_firstLoginReward, false);
		}
		if(contextMap.containsKey(key_autoMoveToNextLevel)){
			autoMoveToNextLevel=VUtil.getBooleanValue(contextMap, key_autoMoveToNextLevel, false);
		}
		if(contextMap.containsKey(key_autoOpenChallengeDialog)){
			autoOpenChallengeDialog=VUtil.getBooleanValue(contextMap, key_autoOpenChallengeDialog, false);
		}
		if(contextMap.containsKey(key_autoMoveToNextChallenge)){
			autoMoveToNextChallenge=VUtil.getBooleanValue(contextMap, key_autoMoveToNextChallenge, false);
		}
	}
	
	/**
	 * Reverses hiddenButtons. The counters are refreshed before they slide in, and the badges and
	 * side stack are recomputed.
	 */
	public void showButtons(){
		canBack=true;
		Interpolation out=Interpolation.pow2Out;
		ui.e.addAction(Actions.parallel(Actions.moveBy(300, 0, 0.5f,out),Actions.alpha(1,0.5f,out)));
		ui.h.addAction(Actions.parallel(Actions.moveBy(-300, 0, 0.5f,out),Actions.alpha(1,0.5f,out)));
		refreshTopBag();
		myLifeItem.addAction(Actions.parallel(Actions.moveBy(0, -myLifeItem.getHeight(), 0.5f,out),
						Actions.alpha(1, 0.5f,out)));
		myCoinItem.addAction(Actions.parallel(Actions.moveBy(0, -myCoinItem.getHeight(), 0.5f,out),
						Actions.alpha(1, 0.5f,out)));
		myStarItem.addAction(Actions.parallel(Actions.moveBy(0, -myStarItem.getHeight(), 0.5f,out),
						Actions.alpha(1, 0.5f,out)));
		myBoosterItem.addAction(Actions.parallel(Actions.moveBy(0, -myBoosterItem.getHeight(), 0.5f,out),
						Actions.alpha(1, 0.5f,out)));
		refreshDailyChallengButton();
		refreshDailyCheckInButton();
		refreshSavingCoinsButton();
		refreshBeginnerPackButton();
		refreshVipButton();
		refreshButtonsVisible();
	}

	/**
	 * Closing re-enters the chain. The stored show time makes needShowBuyVipDialog reject the
	 * dialog for the next 4 hours, and "newStart" is set to false through game.putData.
	 */
	private void showBuyVipDialog(){
		Runnable runnable=new Runnable() {
			public void run() {
				checkShowDialogChain();
			}
		};
        e.a.u1.c.i1.b.a baseDialog=new w();
        baseDialog.k();
        w dialog=(w) baseDialog;
        dialog.h_3=runnable;
        q.b(dialog,stage);
        stage.addActor(dialog);
        dialog.q(stage);
        game.putData("newStart", false);
        
		j.g1(e.a.u1.c.j1.e_2.f().a_4,"lastShowVipDialogTime",System.currentTimeMillis(),true);
	}
	
	/**
	 * 显示今日任务
	 */
	private void showDailyChallengeDialog(boolean nextDay){
        f.d.b.j.b.d("sound.panel.in");
		Runnable runnable=new Runnable() {
			public void run() {
				checkShowDialogChain();
			}
		};
        e.a.u1.c.i1.b.a baseDialog=new z(nextDay);
        baseDialog.k();
        z dialog=(z) baseDialog;
        dialog.c_4=runnable;
        q.b(dialog,stage);
        stage.addActor(dialog);
        autoOpenChallengeDialog=false;
	}
	
	/**
	 * 每日签到弹窗
	 */
	private void showDailyCheckInDalog(){
        f.d.b.j.b.d("sound.panel.in");
		Runnable runnable=new Runnable() {
			public void run() {
				showButtons();
			}
		};
      e.a.u1.c.i1.b.a baseDialog=new e.a.u1.c.i1.d.j0();
      baseDialog.k();
      e.a.u1.c.i1.d.j0 dialog=(e.a.u1.c.i1.d.j0) baseDialog;
      dialog.c_4=runnable;
      q.b(dialog,stage);
      stage.addActor(dialog);
	}
	
	/**
	 * The flag is cleared after the dialog is added, so its close callback continues the chain
	 * with the next branch.
	 */
	private void showFirstLoginRewardDialog(){
        f.d.b.j.b.d("sound.panel.in");
		Runnable runnable=new Runnable() {
			public void run() {
				checkShowDialogChain();
			}
		};
      e.a.u1.c.i1.b.a baseDialog=new v0();
      baseDialog.k();
      v0 dialog=(v0) baseDialog;
      dialog.c_4=runnable;
      q.b(dialog,stage);
      stage.addActor(dialog);
      firstLoginReward=false;
	}
	
	/**
	 * 乐透
	 */
	private void showLotteryDialog(){
        f.d.b.j.b.d("sound.panel.in");
		Runnable runnable=new Runnable() {
			public void run() {
				showButtons();
			}
		};
      e.a.u1.c.i1.b.a baseDialog=new z0();
      baseDialog.k();
      z0 dialog=(z0) baseDialog;
      dialog.c_4=runnable;
      q.b(dialog,stage);
      stage.addActor(dialog);
	}
	
	/**
	 * 显示幸运礼包
	 */
	private void showLuckyPackDialog(){
        f.d.b.j.b.d("sound.panel.in");
		Runnable runnable=new Runnable() {
			public void run() {
				showButtons();
				j.f(ui.m,"LuckyPackFly");
			}
		};
		
		Runnable noShowRunnable=new Runnable() {
			public void run() {
				showButtons();
			}
		};
      e.a.u1.c.i1.b.a baseDialog=new g1();
      baseDialog.k();
      g1 dialog=(g1) baseDialog;
      dialog.c_4=runnable;
      dialog.o=noShowRunnable;
      q.b(dialog,stage);
      stage.addActor(dialog);
	}

	/**
	 * 过关条件展示弹窗
	 */
	private void showPassConditionDialog(int level){
        f.d.b.j.b.d("sound.panel.in");
        try {
        	LevelDataDefinition def=LevelDataReaderAgent.getLevelData(level);
        	Runnable runnable=new Runnable() {
        		public void run() {
        			showButtons();
        		}
        	};
        	e.a.u1.c.i1.b.a baseDialog=new n1(def);
            baseDialog.k();
            n1 dialog=(n1) baseDialog;
            dialog.c_4=runnable;
            q.b(dialog,stage);
            stage.addActor(dialog);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 显示奖励动画
	 * @param rewardi
	 * @param actor
	 */
	private void showRewardAnimation(final s rewardi,final Actor actor){
		Vector2 startVec=actor.localToStageCoordinates(new Vector2(actor.getWidth()/2, actor.getHeight()/2));
		final k topItem=(rewardi.a==RewardType.boosterA||
				rewardi.a==RewardType.boosterB||
				rewardi.a==RewardType.boosterC||
				rewardi.a==RewardType.boosterD)?myBoosterItem:myCoinItem;
		Vector2 endVec=topItem.h();
		
		final List<Integer> list=j.l0(rewardi.b);
		e.a.u1.c.i1.b.c_2 fly=new e.a.u1.c.i1.b.c_2(list.size()){
			@Override
			public Actor getObject() {
				Actor image=q.q(rewardi.a.image);
				image.setSize(70, 70);
				image.setOrigin(Align.center);
				return image;
			}
		};
		
		fly.setIntervalTime(0.1f).setStartVec(startVec).setEndVec(endVec);
		fly.setPerRunnable(new e.a.u1.c.i1.b.c_2.b() {
			public void run(int index) {
				f.d.b.j.b.d("sound.coin");
				incrTopBag(rewardi,topItem,list.get(index));
			}
		});
		fly.setFinishRunnable(new Runnable() {
			public void run() {
				actor.addAction(Actions.sequence(Actions.delay(0.5f),Actions.run(new Runnable() {
					public void run() {
						refreshTopBag();
					}
				})));
			}
		});
		Stage stage=getStage();
		if(stage!=null){
			stage.addActor(fly);
			fly.start();
		}
	}
	
	/**
	 * 存钱罐
	 */
	private void showSavingCoinsDialog(){
        f.d.b.j.b.d("sound.panel.in");
		Runnable runnable=new Runnable() {
			public void run() {
				showButtons();
			}
		};
      e.a.u1.c.i1.b.a baseDialog=new e.a.u1.c.i1.d.s();
      baseDialog.k();
      e.a.u1.c.i1.d.s dialog=(e.a.u1.c.i1.d.s) baseDialog;
      dialog.c_4=runnable;
      q.b(dialog,stage);
      stage.addActor(dialog);
	}
	
	/**
	 * 显示选择关卡的Dialog
	 */
	private void showSelectSectionDialog(){
        f.d.b.j.b.d("sound.panel.in");
		Runnable runnable=new Runnable() {
			public void run() {
				showButtons();
			}
		};
      e.a.u1.c.i1.b.a baseDialog=new w2(currentSection);
      baseDialog.k();
      w2 dialog=(w2) baseDialog;
      dialog.c_4=runnable;
      q.b(dialog,stage);
      stage.addActor(dialog);
	}
	
	private void showVipDailyRewardDialog(){
		Runnable runnable=new Runnable() {
			public void run() {
				checkShowDialogChain();
			}
		};
        e.a.u1.c.i1.b.a baseDialog=new o3();
        baseDialog.k();
        o3 dialog=(o3) baseDialog;
        dialog.c_4=runnable;
        q.b(dialog,stage);
        stage.addActor(dialog);
        //记录今天领取vip奖励的日期
        e.a.v1.o vipService=e.a.v1.o.a();
        String rewardDate=vipService.b.format(new Date());
        j.h1(vipService.a,"vipRewardDate",rewardDate,true);
	}

    /**
     * One map page built from the XML layout. Actors named "1".."50" only mark positions: their
     * coordinates are read and the actors removed. Level heads for startLevel..endLevel are then
     * placed on those marks in order. As an inner class it uses the screen's passLevel, rewards
     * and page loaders.
     */
    public class MapPage extends Group {
    	public int startLevel;
    	public int endLevel;
    	public String uiFilePath;
    	public Group bgGroup;
    	public Group rewardGroup1;
    	public Group rewardGroup2;
    	public f.d.b.g.c.a.m reward1;
    	public f.d.b.g.c.a.m reward2;
    	public Group levelGroup;
    	public Group topDoor;
    	public Group bottomDoor;
    	public Map<Integer,Vector2> positionMap=new HashMap<Integer, Vector2>();
    	public Actor previewActor;
		
    	/**
    	 * The order is required: positions need the bound UI, initUI needs the positions, and
    	 * addListeners needs the fields set by initUI.
    	 */
    	public MapPage(int start,int end,String uiFilePath){
    		this.startLevel=start;
    		this.endLevel=end;
    		this.uiFilePath=uiFilePath;
    		bindUI();
    		initPositionMap();
    		initUI();
    		addListeners();
    	}
    	
    	private void addListeners(){
    		rewardGroup1.addListener(new ClickListener() {
    			public void clicked(InputEvent event, float x, float y) {
    				f.d.b.j.b.d("sound.button.click");
    				showPrevReward(rewardGroup1,dailyReward1);
    			}
    		});
    		
    		rewardGroup2.addListener(new ClickListener() {
    			public void clicked(InputEvent event, float x, float y) {
    				f.d.b.j.b.d("sound.button.click");
    				showPrevReward(rewardGroup2,dailyReward2);
    			}
    		});
    		
    		topDoor.addListener(new ClickListener() {
    			public void clicked(InputEvent event, float x, float y) {
    				f.d.b.j.b.d("sound.button.click");
    				topDoor.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.1f),Actions.scaleTo(1, 1, 0.1f)));
    				loadNextPage();
    			}
    		});
    		
    		bottomDoor.addListener(new ClickListener() {
    			public void clicked(InputEvent event, float x, float y) {
    				f.d.b.j.b.d("sound.button.click");
    				bottomDoor.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.1f),Actions.scaleTo(1, 1, 0.1f)));
    				loadPrevPage();
    			}
    		});
    	}
    	
    	private void bindUI(){
    		f.d.b.j.e_2.b(this,uiFilePath);
    	}
    	
    	/**
    	 * 50 matches PAGE_SIZE; initUI reads a position for every index up to the page's level
    	 * count.
    	 */
    	private void initPositionMap(){
    		for(int i=1;i<=50;i++){
    			Actor actor=findActor(""+i);
    			if(actor!=null){
    				positionMap.put(i,new Vector2(actor.getX(), actor.getY()));
    				actor.remove();
    			}
    		}
    	}
    	
    	private void initUI(){
    		bgGroup=(Group) findActor("bgGroup");
    		rewardGroup1=(Group) findActor("rewardGroup1");
    		rewardGroup2=(Group) findActor("rewardGroup2");
    		reward1=(f.d.b.g.c.a.m) findActor("reward1");
    		reward2=(f.d.b.g.c.a.m) findActor("reward2");
    		levelGroup=(Group) findActor("levelGroup");
    		topDoor=(Group)findActor("topDoor");
    		bottomDoor=(Group)findActor("bottomDoor");
    		// The first page has no earlier page and the page ending at 3000 has no later one, so
    		// those doors are hidden.
    		if(startLevel==1){
    			bottomDoor.setVisible(false);
    		}
    		if(endLevel==3000){
    			topDoor.setVisible(false);
    		}
    		int index=1;
    		// Index 1 maps to startLevel: on the 101–150 page, level 101 takes mark "1" and level
    		// 150 mark "50".
    		for(int i=startLevel;i<=endLevel;i++,index++){
    			Vector2 pos=positionMap.get(index);
    			e.a.u1.c.i1.a.c_2 lh=getLevelHead(i);
    			lh.setName("level"+i);
    			lh.setPosition(pos.x, pos.y);
    			levelGroup.addActor(lh);
    		}
    	}
    	
    	/**
    	 * Only one preview is kept: any earlier one still attached is stopped and removed. The new
    	 * panel sits 100 px above the chest top, starts clear, plays the "ToastDialogShow" action
    	 * from j.S and then removes itself.
    	 */
    	private void showPrevReward(Actor ref,h reward){
    		if(previewActor!=null&&previewActor.getParent()!=null){
    			previewActor.clearActions();
    			previewActor.remove();
    		}
    		Actor rewardga=new n(reward);
			rewardga.setPosition(ref.getX(Align.center), ref.getY(Align.top)+100,Align.center);
			addActor(rewardga);
			rewardga.setColor(Color.CLEAR);
			rewardga.addAction(Actions.sequence(
					j.S("ToastDialogShow"),
					Actions.removeActor()
					));
			previewActor=rewardga;
    	}
    }
}
