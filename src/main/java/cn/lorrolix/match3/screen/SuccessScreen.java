/*
 * Shows the level-complete screen. setContextMap supplies the view object, and initProperties
 * copies the score, star count and reward amounts out of its result. initScreenUIs binds the XML
 * layout, fills the labels, builds the top item bar, scatters background star effects and calls
 * start. start chains the stages through callbacks: star reveals first, then the saving-coin
 * dialog with flying coins if any were earned, then the reward dialog. view must be set before
 * initProperties runs, and initTopBag must run before start because addStar reads starItem.
 */
package cn.lorrolix.match3.screen;

import c.a.b.b.g.j;

import cn.lorrolix.gdx.VGame;
import cn.lorrolix.gdx.VScreen;
import cn.lorrolix.gdx.VUtil;
import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.LorroLix;

import e.a.n1;
import e.a.u1.c.b1.g_2;
import e.a.u1.c.i1.c.c_2;
import e.a.u1.c.i1.c.d_2;
import e.a.u1.c.i1.c.h;
import e.a.u1.c.i1.c.i;
import e.a.u1.c.i1.d.a3;
import e.a.u1.c.i1.d.b3;
import e.a.u1.c.i1.d.c3;
import e.a.u1.c.i1.d.d3;
import e.a.u1.c.i1.d.f3;
import e.a.u1.c.i1.d.g3;
import e.a.u1.c.i1.d.h3;
import e.a.u1.c.i1.d.i3;
import e.a.u1.c.i1.d.j3;
import e.a.u1.c.j1.e_2;
import e.a.u1.c.x0;

import f.d.b.a;
import f.d.b.j.b;
import f.d.b.j.q;

import java.util.List;
import java.util.Map;

/**成功准备界面
 */
public class SuccessScreen extends VScreen {

	//附加属性
	public static final String key_view = "view";
	/**
	 * Set only by setContextMap from the "view" entry; initProperties and initScreenUIs
	 * dereference it without a null check.
	 */
	public x0 view;

	//内部属性
	public int currScore;
	/**
	 * Copied from the result in initProperties. starNum sets how many star images are revealed,
	 * rewardStars how many of those also fly to the star item, and rewardSavingCoins whether the
	 * saving-coin group and dialog appear.
	 */
	public int starNum;
	public int rewardCoins;
	public int rewardSavingCoins;
	public int rewardStars;
	
	public d_2 coinItem;
	public h savingCoinItem;
	public c_2 boosterItem;
	public i starItem;
	public n1 ui = new n1();
	public Group itemsGroup;
	/**
	 * Becomes true only after the star and saving-coin stages finish, just before the reward
	 * dialog opens.
	 */
	public boolean canTouch;

	public SuccessScreen(VGame game){
		super(game);
	}

	@Override
	public void back() {
	}

	@Override
	public void bindListeners() {
	}

	@Override
	public void initProperties() {
		// Result field mapping: b is the score, c the stars, d the coins, e the saving coins and f
		// the reward stars.
		g_2 result = view.f_3.f_3;
		starNum = result.c;
		rewardCoins = result.d;
		rewardSavingCoins = result.e;
		rewardStars = result.f;
		currScore = result.b;
	}

	@Override
	public void initScreenUIs(){
		bindUI("ui/screen/success_screen.xml");
		
		Group root = stage.getRoot();
		ui.a = (Label) root.findActor("savingCoinLabel");
		ui.b = (Label) root.findActor("scoreLabel");
		ui.c = (Label) root.findActor("levelLabel");
		ui.d = (Group) root.findActor("contentGroup");
		ui.e = (Group) root.findActor("savingCoinGroup");
		ui.f = (Group) root.findActor("starGroup");
		ui.g = (Image) root.findActor("bg");
		Image savingCoin = (Image) root.findActor("savingCoin");
		ui.h = (Image) root.findActor("star1");
		ui.i = (Image) root.findActor("star2");
		ui.j = (Image) root.findActor("star3");
		ui.c.setText(LorroLix.localization.a("vstring/game_level",view.f_3.c));
		ui.b.setText(currScore+"");
		ui.a.setText(rewardSavingCoins+"");
		// With no saving coins the group is hidden and the score label drops 30 units to take its
		// place.
		ui.e.setVisible(rewardSavingCoins>0);
		if(rewardSavingCoins<=0){
			ui.b.moveBy(0, -30);
		}
		
		// The bar must exist before the star callbacks run, because addStar reads starItem's
		// position.
		initTopBag();
		showSuccessAnimation();
		postProcessUI();
		
		start();
		
		// The same value fills the level label above, so this call is made only for levels past 5.
		if(view.f_3.c>5){
			j.I1();
		}
		// The banner background is shown only when j.v0() returns false.
		super.setShowBannerBg(!j.v0());
		j.H1();
	}
	
	@Override
	public void setContextMap(Map<String, Object> contextMap) {
		// A null map is ignored, and a map without the key leaves view unchanged.
		if(contextMap == null) {return;}
		if(contextMap.containsKey(key_view)) {
			this.view = VUtil.getObjectValue(contextMap, key_view,null, x0.class);
		}
	}
	
	/**
	 * The callback runs at once, with no exit transition.
	 */
	public void hide(Runnable runnable){
		if(runnable!=null)runnable.run();
	}

	/**
	 * Each effect sits at a fixed base point jittered by up to 50 on each axis, so starA lands
	 * between (250,450) and (350,550). Each is inserted directly after the bg image, so it draws
	 * above the background but under later layout actors, and starE ends up nearest bg.
	 */
	private void showSuccessAnimation(){
		Actor starA = new f.d.b.g.b.b(new f.d.b.g.b.a.a_2("starA"));
		Actor starB = new f.d.b.g.b.b(new f.d.b.g.b.a.a_2("starB"));
		Actor starC = new f.d.b.g.b.b(new f.d.b.g.b.a.a_2("starC"));
		Actor starD = new f.d.b.g.b.b(new f.d.b.g.b.a.a_2("starD"));
		Actor starE = new f.d.b.g.b.b(new f.d.b.g.b.a.a_2("starE"));
		starA.setPosition(300+MathUtils.random(-50f, 50f), 500+MathUtils.random(-50f, 50f));
		starB.setPosition(520+MathUtils.random(-50f, 50f), 650+MathUtils.random(-50f, 50f));
		starC.setPosition(200+MathUtils.random(-50f, 50f), 800+MathUtils.random(-50f, 50f));
		starD.setPosition(550+MathUtils.random(-50f, 50f), 950+MathUtils.random(-50f, 50f));
		starE.setPosition(100+MathUtils.random(-50f, 50f), 1050+MathUtils.random(-50f, 50f));
		getStage().getRoot().addActorAfter(ui.g, starA);
		getStage().getRoot().addActorAfter(ui.g, starB);
		getStage().getRoot().addActorAfter(ui.g, starC);
		getStage().getRoot().addActorAfter(ui.g, starD);
		getStage().getRoot().addActorAfter(ui.g, starE);
	}

	/**
	 * With no saving coins, the runnable is called straight away. Otherwise a dialog is opened,
	 * and every completion path shown is given the same onDone, which refreshes the top bar and
	 * then continues the chain.
	 */
	private void rewardSavingCoins(Runnable runnable){
		if(rewardSavingCoins>0){
			f3 rewardSavingCoinDialog = new f3();
			rewardSavingCoinDialog.k();
			getStage().addActor(rewardSavingCoinDialog);
			q.a(rewardSavingCoinDialog);
			int coinsValue=rewardSavingCoins;
    		Runnable onDone = ()->{
    			refreshTopBag();
    			if(runnable!=null)runnable.run();
    		};
    		int savedCount = e_2.f().o();
    		int upLimit = BuyCoinType.savingCoin.count;//上限
    		// True only when this reward crosses the cap: with a cap of 100, saved 90 and reward
    		// 15, 90<100 and 105>=100 gives true, while saved 100 gives false.
    		boolean thisTimeGtHalf = savedCount<upLimit&&(savedCount+coinsValue)>=upLimit;
    		 if(coinsValue<=0){
    			 rewardSavingCoinDialog.l(onDone);
    		 }else{
    			 //飞金币:fly coins
    	    		Vector2 endVec = new Vector2(a.a / 2f, 650);
    	    		Actor saingCoinLabel = rewardSavingCoinDialog.h;
    	    		final Vector2 startVec = saingCoinLabel.localToStageCoordinates(new Vector2(saingCoinLabel.getWidth()/2f,saingCoinLabel.getHeight()-20));
    	    		// One animated coin is made for each list element, released 0.15 s apart, and
    	    		// each flight takes 0.5 s.
    	    		final List<Integer> coinList = j.l0(coinsValue);
    	    		e.a.u1.c.i1.b.c_2 coinAnimation = new e.a.u1.c.i1.b.b(coinList.size())
    	    				.setIntervalTime(0.15f)
    	    				.setMoveTime(0.5f);
    	    		// The animation starts at the fixed point (half of a.a, 650) and ends at the
    	    		// dialog's label, so the coins travel into the dialog.
    	    		coinAnimation.setStartVec(endVec).setEndVec(startVec);
    	    		coinAnimation.setPerRunnable(new i3(rewardSavingCoinDialog,coinList));
    	    		coinAnimation.setFinishRunnable(new j3(rewardSavingCoinDialog,thisTimeGtHalf,onDone));
    	    		rewardSavingCoinDialog.getStage().addActor(coinAnimation);
    	    		coinAnimation.start();
    		 }
    		 rewardSavingCoinDialog.g.d.addListener(new g3(rewardSavingCoinDialog,onDone));
    		 rewardSavingCoinDialog.g.c.addListener(new h3(rewardSavingCoinDialog,onDone));
		}else{
			if(runnable!=null)runnable.run();
		}
	}
	
	/**
	 * Star n starts invisible at scale 10. After n*0.5 s it fades in over 0.1 s and shrinks to 1
	 * over 0.2 s, then plays its sound, adds a flash, shakes the content and flies a copy if
	 * rewardStars reaches n.
	 */
	private void showStarAnimation(int starNum,Runnable runnable){
		if(starNum>0){
			final Image star1 = ui.h;
			final Image star2 = ui.i;
			final Image star3 = ui.j;
			if(starNum>=1){
				star1.setScale(10);
				star1.addAction(
						Actions.sequence(
								Actions.alpha(0),
								Actions.visible(true),
								Actions.delay(.5f),
								Actions.parallel(Actions.alpha(1,.1f,Interpolation.pow2In),Actions.scaleTo(1,1,.2f,Interpolation.pow3In)),
								Actions.run(new Runnable(){
									@Override
									public void run() {
										b.d("sound.get.star1");
										//播放闪光动画
										Actor light = new f.d.b.g.b.b(new f.d.b.g.b.a.a_2("succLight"));
										light.setPosition(star1.getX(Align.center),star1.getY(Align.center));
										ui.f.addActor(light);
										j.f(ui.d,"DialogShark");
										if(rewardStars>=1){
											addStar(star1);
										}
									}
								})
						)
				);
			}
			if(starNum>=2){
				star2.setScale(10);
				star2.addAction(
						Actions.sequence(
								Actions.alpha(0),
								Actions.visible(true),
								Actions.delay(1),
								Actions.parallel(Actions.alpha(1,.1f,Interpolation.pow2In),Actions.scaleTo(1,1,.2f,Interpolation.pow3In)),
								Actions.run(new Runnable(){
									@Override
									public void run() {
										b.d("sound.get.star2");
										//播放闪光动画
										Actor light = new f.d.b.g.b.b(new f.d.b.g.b.a.a_2("succLight"));
										light.setPosition(star2.getX(Align.center),star2.getY(Align.center));
										ui.f.addActor(light);
										j.f(ui.d,"DialogShark");
										if(rewardStars>=2){
											addStar(star2);
										}
									}
								})
						)
				);
			}
			if(starNum==3){
				star3.setScale(10);
				star3.addAction(
						Actions.sequence(
								Actions.alpha(0),
								Actions.visible(true),
								Actions.delay(1.5f),
								Actions.parallel(Actions.alpha(1,.1f,Interpolation.pow2In),Actions.scaleTo(1,1,.2f,Interpolation.pow3In)),
								Actions.run(new Runnable(){
									@Override
									public void run() {
										b.d("sound.get.star3");
										//播放闪光动画
										Actor light = new f.d.b.g.b.b(new f.d.b.g.b.a.a_2("succLight"));
										light.setPosition(star3.getX(Align.center),star3.getY(Align.center));
										ui.f.addActor(light);
										j.f(ui.d,"DialogShark");
										if(rewardStars>=3){
											addStar(star3);
										}
									}
								})
						)
				);
			}
			// The callback fires after starNum*0.5 s. For three stars that is 1.5 s, the moment
			// the third star starts its reveal rather than when it ends.
			if(runnable!=null)stage.addAction(Actions.delay(starNum*.5f,Actions.run(runnable)));
		}else{
			// Zero or negative stars skip the reveal and continue at once.
			if(runnable!=null)runnable.run();
		}
	}
	
	//主动画开始
	public void start(){
		// This is the last step of the chain, reached from the star stage directly or through the
		// saving-coin dialog.
		final Runnable runnable = new Runnable(){
			@Override
			public void run() {
				canTouch=true;
				showSuccessRewardDialog();
			}
		};
		//显示星星动画
		showStarAnimation(starNum,new Runnable(){
			@Override
			public void run() {
				//显示奖励窗口
				if(rewardSavingCoins>0){
					rewardSavingCoins(runnable);
				}else{
					runnable.run();
				}
			}
		});
	}
	
	/**
	 * Makes a copy at the star's stage center with the same rotation. After 0.5 s it moves to
	 * starItem's point while scaling to 1 over 0.5 s, then plays a sound, calls starItem.i(1) and
	 * removes itself.
	 */
	private void addStar(final Actor starActor){
		Actor actor = j.T("star");
		actor.setSize(starActor.getWidth(), starActor.getHeight());
		actor.setOrigin(Align.center);
		
		Vector2 vector2 =  starActor.localToStageCoordinates(new Vector2(starActor.getWidth()/2, starActor.getHeight()/2));
		actor.setPosition(vector2.x, vector2.y, Align.center);
		
		actor.setRotation(starActor.getRotation());
		getStage().addActor(actor);
		
		//处理移动动画
		Vector2 starPosition = starItem.h();
		
		MoveToAction moveToAction = Actions.moveToAligned(starPosition.x,starPosition.y,Align.center,.5f,Interpolation.pow2In);
		ScaleToAction scaleToAction = Actions.scaleTo(1,1,.5f,Interpolation.pow2In);
		actor.addAction( Actions.sequence(
				Actions.delay(.5f),Actions.parallel(moveToAction,scaleToAction),
				Actions.run(new Runnable(){
					@Override
					public void run() {
						b.d("sound.coin");
						starItem.i(1);
					}
					}), Actions.removeActor()));
	}
	
	private void postProcessUI(){
    	q.u(itemsGroup,stage,Align.top);
	}

	private void showSuccessRewardDialog(){
    	// The dialog is given the top bar's booster and coin items before its animations start.
    	final a3 coinRewardDialog = new a3(view);
		coinRewardDialog.k();
		getStage().addActor(coinRewardDialog);
		q.a(coinRewardDialog);
		
		//设定飞行动画
		coinRewardDialog.j_2=boosterItem;
		coinRewardDialog.i=coinItem;

		// When h.f_3.k0 is set or m.b is at most 0, all three animations get "fly" then a looping
		// "idle", or "fly2"/"idle2" when j.v() is false. Otherwise the first plays "fly" with no
		// idle queued.
		if(coinRewardDialog.h.f_3.k0||coinRewardDialog.m.b<=0){
			if(j.v()){
				coinRewardDialog.g.j.j("fly", false).f=new c3(coinRewardDialog);coinRewardDialog.g.j.h(0, "idle", true, 0);
				coinRewardDialog.g.k.j("fly", false);coinRewardDialog.g.k.h(0, "idle", true, 0);
				coinRewardDialog.g.l.j("fly", false);coinRewardDialog.g.l.h(0, "idle", true, 0);
			}else{
				coinRewardDialog.g.j.j("fly2", false).f=new d3(coinRewardDialog);coinRewardDialog.g.j.h(0, "idle2", true, 0);
				coinRewardDialog.g.k.j("fly2", false);coinRewardDialog.g.k.h(0, "idle2", true, 0);
				coinRewardDialog.g.l.j("fly2", false);coinRewardDialog.g.l.h(0, "idle2", true, 0);
			}
		}else{
			coinRewardDialog.g.j.j("fly", false).f=new b3(coinRewardDialog);
			coinRewardDialog.g.k.j("fly", false);coinRewardDialog.g.k.h(0, "idle", true, 0);
			coinRewardDialog.g.l.j("fly", false);coinRewardDialog.g.l.h(0, "idle", true, 0);
		}

	}
	
	private void initTopBag(){
		
		coinItem = new d_2();
		savingCoinItem = new h();
		boosterItem = new c_2();
		starItem = new i();
		
		itemsGroup = new Group();
		// childrenOnly lets the items take touches while the empty parts of the group pass them
		// through.
		itemsGroup.setTouchable(Touchable.childrenOnly);
		// 720 wide and as tall as the coin item.
		itemsGroup.setSize(720, coinItem.getHeight());

		showTopBag();
	}
	
	private void showTopBag(){
		// The items sit left to right at x 0, 204, 362 and 520 inside the 720-wide group.
		coinItem.setPosition(0, 0);
		starItem.setPosition(204, 0);
		boosterItem.setPosition(362, 0);
		savingCoinItem.setPosition(520, 0);
		coinItem.k();
		savingCoinItem.k();
		boosterItem.k();
		starItem.k();
		itemsGroup.addActor(coinItem);
		itemsGroup.addActor(starItem);
		itemsGroup.addActor(boosterItem);
		itemsGroup.addActor(savingCoinItem);
		// Centered horizontally and flush with the top; on a 720-wide stage x is 0.
		itemsGroup.setPosition(stage.getWidth() / 2f - itemsGroup.getWidth() / 2f,stage.getHeight()-itemsGroup.getHeight());
		addActor(itemsGroup);
	}
	
	private void hideTopBag(){
		coinItem.hide();
		savingCoinItem.hide();
		boosterItem.hide();
		starItem.hide();
	}
	
	private void refreshTopBag(){
		// Called after the saving-coin dialog finishes, so each item updates before the chain
		// continues.
		coinItem.j();
		savingCoinItem.j();
		boosterItem.j();
		starItem.j();
	}
}
