/*
 * Shows the five-level daily challenge and the player's walk through it. initProperties loads
 * today's five level ids and progress from preferences, or draws and stores a new set when the
 * saved date is not today. refreshState turns finishedCount, challengeTimes and animateProgress
 * into a state code from 0 to 7. refreshLevels uses that state to place the head avatar, animate
 * it and switch groups and level nodes. initUI reads levelIds and builds headAvatar, so
 * initProperties must run before it, and refreshLevels needs both. The ready flag blocks
 * startLevel until the avatar's move has finished and its follow-up Runnable has run.
 */
package app.ui.dailychallenge;

import app.board2.LevelPanel;
import app.buy.BuyDialog;
import app.buy.NoopRunnable;
import app.dialog2.PassConditionDialog;
import app.gamedata.GameDataStore;
import app.gamedata.ProfileSubmitter;
import app.gamedata.TimeRewardManager;
import app.items.RewardDialog;
import app.ui.menu.HeadAvatar;
import app.ui.menu.LevelNode;
import app.user.UserSession;
import ui.topbag.TopBagDialog;

import rewards.RewardBundle;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.LevelState;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.time.Clock;

import widget.ButtonActor;

import effects.EffectPlayer;

import app.util.PrefLoader;
import app.util.SoundPlayer;

import java.util.ArrayList;

public final class DailyChallengeDialog extends TopBagDialog {
	public final LevelPanel views = new LevelPanel(0);
	public HeadAvatar headAvatar;
	/**
	 * Level ids for the five slots in order. initProperties leaves this holding the saved or newly
	 * drawn list.
	 */
	public ArrayList levelIds;
	/**
	 * Number of levels finished today, which is also the index of the next level to play. It is
	 * clamped to the list size.
	 */
	public int finishedCount = 0;
	/**
	 * When true, refreshState picks the animated states 1, 2, 4, 5 and 7. When false, it picks the
	 * static states 0, 3 and 6.
	 */
	public boolean animateProgress;
	public final ArrayList levelActors = new ArrayList();
	/**
	 * Read from the stored dailyChallengeTimes count.
	 */
	public int challengeTimes = 0;
	public int state = 0;
	/**
	 * False until refreshLevels needs no animation or an end-of-move Runnable sets it, and
	 * startLevel does nothing while it is false.
	 */
	public boolean ready;

	public DailyChallengeDialog(boolean animateProgress){
		super(true);
		this.animateProgress = animateProgress;
	}

	public static void startLevel(DailyChallengeDialog dialog, final int level){
		if(!dialog.ready)return;

		int currentState = dialog.state;
		// States 3, 4, 6 and 7 are the ones refreshState gives once five levels are done, or once
		// the count of extra attempts is two or more.
		boolean cond = !(currentState == 3||currentState == 4
			||currentState == 6||currentState == 7);

		// Only the next unfinished level can start. For example, with finishedCount 2 only index
		// 2, the third node, opens a level, and clicks on other nodes are ignored.
		if(cond && level == dialog.finishedCount){
			try {
				int levelId = (Integer)dialog.levelIds.get(level);

				LevelDataReaderAgent reader = new LevelDataReaderAgent();
				final LevelDataDefinition levelData = reader.getLevelData(levelId);
				// The definition is marked as a daily challenge before the pass-condition dialog
				// is built from it.
				levelData.setDailyChallenge(true);

				final NoopRunnable callback = new NoopRunnable();

				final PassConditionDialog passDialog = (PassConditionDialog)new PassConditionDialog(levelData).build();
				passDialog.setCloseCallback(callback);

			}catch(Exception e){
				// Any failure, such as an index outside levelIds or a failed read, is printed and
				// swallowed, so no dialog opens.
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void bindListeners(){
		((Image)views.rewardOne).addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				SoundPlayer.play("common/sound.button.click");
				RewardBundle rewardBundle = TimeRewardManager.getInstance().firstRewards;
				// The anchor is the top centre of the reward image in stage coordinates, so the
				// reward popup appears at that image.
				Vector2 v = ((Image)views.rewardOne).localToStageCoordinates(new Vector2(((Image)views.rewardOne).getWidth() / 2.0F, ((Image)views.rewardOne).getHeight()));
				RewardDialog.show(rewardBundle.items, v.x, v.y, 2, getStage());
			}	
		});
		((Image)views.rewardTwo).addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				SoundPlayer.play("common/sound.button.click");
				RewardBundle rewardBundle = TimeRewardManager.getInstance().secondRewards;
				Vector2 v = ((Image)views.rewardTwo).localToStageCoordinates(new Vector2(((Image)views.rewardTwo).getWidth() / 2.0F, ((Image)views.rewardTwo).getHeight()));
				RewardDialog.show(rewardBundle.items, v.x, v.y, 2, getStage());
			}	
		});
		((ButtonActor)views.onceMoreButton).addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				SoundPlayer.play("common/sound.button.click");

				// Purchase extra daily challenge attempts with gems.
				if ((GameDataStore.getInstance().getCoins() >= 680)) {
					SoundPlayer.play("common/sound.buy.success");

					// The price, 680, is the same figure initUI writes into secondaryLabel.
					GameDataStore.getInstance().spendCoins(680);
					ProfileSubmitter.submitUserData();
					refreshTopBag();

					TimeRewardManager manager = TimeRewardManager.getInstance();
					int times = PrefLoader.getInt(manager.prefs, "dailyChallengeTimes");

					ArrayList list = null;

					// A new list is drawn and progress reset only while the stored count is below
					// rewardVersion minus one. The count rises by one per purchase, so the reset
					// happens for counts 0 through rewardVersion minus 2.
					if (times < TimeRewardManager.rewardVersion - 1) {
						times += 1;
						list = TimeRewardManager.pickRandomSlots();
						String joined = TimeRewardManager.joinIntegers(list);
						Preferences prefs = manager.prefs;

						PrefLoader.putString(prefs, "dailyChallengeList",joined,false);
						PrefLoader.putInt(prefs,"dailyChallengeTimes",times,false);
						// As in initProperties, only the last write of the batch passes true.
						PrefLoader.putInt(prefs,"dailyChallengeFinishedCount",0,true);
					}

					// This switches refreshState to the static states, so after the reload the
					// avatar is placed without walking.
					animateProgress = false;
					
					initProperties();
					refreshState();
					refreshLevels();

					finishedCount = 0;
				} else {
					// Without enough coins the top bag is hidden while BuyDialog is open, and
					// ShowTopBagAction shows it again when that dialog closes.
					DailyChallengeDialog dialog = DailyChallengeDialog.this;
					dialog.hideTopBag();
					BuyDialog buyDialog = (BuyDialog) new BuyDialog(false).build();
					buyDialog.setCloseCallback(new ShowTopBagAction(dialog));
				}
			}	
		});
		((ButtonActor)views.challengeButton).addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				startLevel(DailyChallengeDialog.this, finishedCount);
			}	
		});

		// Nodes level1 to level5 map to indexes 0 to 4. pos is final so each anonymous listener
		// keeps its own index.
		for (int level = 1;level<=5;level++){
			final int pos = level - 1;
			findActor("level" + level).addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y){
					startLevel(DailyChallengeDialog.this, pos);
				}
			});
		}	
	}

	@Override
	public final void act(float delta){
		super.act(delta);
		// Both labels are refreshed every frame, so the countdown to the end of the day stays
		// current.
		views.primaryLabel.setText(TimeRewardManager.getInstance().getTimeUntilEndOfDay());
		views.tertiaryLabel.setText(TimeRewardManager.getInstance().getTimeUntilEndOfDay());
	}

	@Override
	public final void initProperties(){
		String today = TimeRewardManager.getInstance().dateFormat.format(Clock.now());
		Preferences prefs = TimeRewardManager.getInstance().prefs;
		String savedDate = PrefLoader.getString(prefs,"dailyChallengeDate",null);

		// Saved levels are reused only when a non-empty saved date equals today's formatted date.
		boolean cond1 = EffectPlayer.isNotEmpty(savedDate);
		// 0 keeps today's saved levels, anything else draws a new set
		int regenerate = cond1 && today.equals(savedDate) ? 0 : 1;

		ArrayList levels = null;

		if(regenerate == 0){
			String levelStr = PrefLoader.getString(prefs,"dailyChallengeList",null);
			if(EffectPlayer.isNotEmpty(levelStr)){
				String levelArr[] = levelStr.split(",");
				levels = new ArrayList();

				for (int i=0;i<levelArr.length;i++){
					String value = levelArr[i];
					// A piece that cannot be parsed becomes level id 0 instead of throwing.
					int levelId = EffectPlayer.parseIntOrDefault(value,0);

					levels.add(levelId);
				}
			}

			// Anything other than exactly five ids forces a new draw, because initUI reads indexes
			// 0 to 4.
			if(levels==null||levels.size() != 5){
				regenerate = 1;
			}
		}

		// A new draw also resets finished count and attempts to 0 and stores today's date, so the
		// list is kept for the rest of the day.
		if(regenerate != 0 || levels == null){
			levels = TimeRewardManager.pickRandomSlots();
			String joined = TimeRewardManager.joinIntegers(levels);
			PrefLoader.putString(prefs,"dailyChallengeList", joined, false);

			PrefLoader.putInt(prefs,"dailyChallengeFinishedCount",0,false);
			PrefLoader.putInt(prefs,"dailyChallengeTimes",0,false);
			PrefLoader.putString(prefs,"dailyChallengeDate",today,true);
		}

		levelIds = levels;
		finishedCount = PrefLoader.getInt(TimeRewardManager.getInstance().prefs,"dailyChallengeFinishedCount");
		// The stored count is clamped, so for example a stored 7 with five levels becomes 5.
		if(finishedCount > levelIds.size()){
			finishedCount = levelIds.size();
		}
		
		challengeTimes = PrefLoader.getInt(TimeRewardManager.getInstance().prefs,"dailyChallengeTimes");
		this.refreshState();
	}

	/** Derives the display state from the finished count and the number of extra attempts. */
	public final void refreshState(){
		// Worked cases: animated, with 0 attempts and 2 finished, gives state 2, where the avatar
		// walks to the first reward. Animated, with 1 attempt and 5 finished, gives 7. A negative
		// finishedCount matches no branch and leaves state unchanged.
		if(animateProgress){
			if(challengeTimes == 0){
				if(finishedCount == 0||finishedCount == 1||finishedCount == 3||finishedCount == 4){
					state = 1;
				}else if(finishedCount == 2){
					state = 2;
				}else if (finishedCount >= 5){
					state = 4;
				}
			}else if(challengeTimes == 1){
				if(finishedCount == 0||finishedCount == 1||finishedCount == 3||finishedCount == 4){
					state = 1;
				}else if(finishedCount == 2){
					state = 5;
				}else if (finishedCount >= 5){
					state = 7;
				}
			}else{
				// Two or more attempts give 7 whatever the count; the static branch below gives 6
				// in the same case.
				state = 7;
			}
		}else{
			if(challengeTimes == 0){
				if(finishedCount >= 0&&finishedCount < 5){
					state = 0;
				}else if (finishedCount >= 5){
					state = 3;
				}
			}else if(challengeTimes == 1){
				if(finishedCount >= 0&&finishedCount < 5){
					state = 0;
				}else if (finishedCount >= 5){
					state = 6;
				}
			}else{
				state = 6;
			}
		}
	}

	public final void refreshLevels(){
		Actor actor = null;
		// This sets the avatar's starting point. State 1 starts at the last finished level so it
		// can walk to the next one. For example, with finishedCount 3 it starts at level3 and
		// walks to level4. States 3 and 6 fall to rewardTwo.
		if(state == 0){
			actor = findActor("level" + (finishedCount + 1));
		}else if(state == 1){
			actor = findActor("level" + finishedCount);
		}else if(state == 2||state == 5){
			actor =findActor("level2");
		}else if(state == 4||state == 7){
			actor =findActor("level5");
		}else{
			actor = (Image)views.rewardTwo;
		}

		// findActor returns null when no actor has the name, and then the avatar is not moved.
		if(actor != null){
			// The anchor is the bottom centre of the actor in this dialog's coordinates, and the
			// avatar is centred on it.
			Vector2 v = actor.localToAscendantCoordinates(this,new Vector2(actor.getWidth() / 2.0F, 0.0F));
			headAvatar.setPosition(v.x-headAvatar.getWidth() / 2.0F,v.y);
		}

		Actor actor2 = null; 
		Vector2 v2 = null;
		RunnableAction action = null;

		if(state == 1){
			actor2 = findActor("level" + (finishedCount + 1));
			v2 = actor2.localToAscendantCoordinates(this,new Vector2(actor2.getWidth() / 2.0F, 0.0F)); 
			action = Actions.run(new EnableInputAction(this));
		}else if(state == 2||state == 5){
			actor2 = (Image)views.rewardOne;
			v2 = actor2.localToAscendantCoordinates(this,new Vector2(actor2.getWidth() / 2.0F, 0.0F)); 
			action = Actions.run(new StartChallengeAction(this));
		}else if(state == 4||state == 7){
			actor2 = (Image)views.rewardTwo;
			v2 = actor2.localToAscendantCoordinates(this,new Vector2(actor2.getWidth() / 2.0F, 0.0F)); 
			action = Actions.run(new RevealLevelFiveAction(this));
		}

		if(actor2!=null&&action != null){
			// The avatar walks for one second and then runs the Runnable. ready stays false until
			// that Runnable sets it.
			headAvatar.addAction(Actions.sequence(Actions.moveTo(v2.x-headAvatar.getWidth() / 2.0F,v2.y,1.0F),action));
		}else{
			// States without a walk open level starts at once.
			ready = true;
		}

		if(state == 0||state == 1){
			views.timeGroup.setVisible(true);
			views.finishGroup.setVisible(false);
			views.onceMoreGroup.setVisible(false);

			((Image)views.rewardOne).setVisible(true);
			((Image)views.rewardTwo).setVisible(true);

			headAvatar.setVisible(true);

			// Once two levels are done the first reward has been handed out, so its image is
			// hidden.
			if(finishedCount >= 2){
				((Image)views.rewardOne).setVisible(false);
			}
		}else if(state == 6||state == 7){
			views.timeGroup.setVisible(false);
			views.finishGroup.setVisible(true);
			views.onceMoreGroup.setVisible(false);

			((Image)views.rewardOne).setVisible(false);
			((Image)views.rewardTwo).setVisible(false);

			headAvatar.setVisible(false);
		}else if(state == 3){
			views.timeGroup.setVisible(false);
			views.finishGroup.setVisible(false);
			views.onceMoreGroup.setVisible(true);

			((Image)views.rewardOne).setVisible(false);
			((Image)views.rewardTwo).setVisible(false);

			headAvatar.setVisible(false);
		}else if(state == 4){
			views.timeGroup.setVisible(true);
			views.finishGroup.setVisible(false);
			views.onceMoreGroup.setVisible(false);

			((Image)views.rewardOne).setVisible(false);
			((Image)views.rewardTwo).setVisible(true);

			headAvatar.setVisible(true);
		}

		// Every node is first marked passed, then overridden. For example, with finishedCount 2,
		// levels 1 and 2 stay passed, level3 is current, and levels 4 and 5 are locked.
		for(int i=0;i<levelActors.size();i++){
			LevelNode ln = (LevelNode)levelActors.get(i);
			ln.updateState(LevelState.hasPass);
		}
		// In the finished states every node is locked, so none shows as current.
		if(state==3||state==4||state==6||state==7){
			for(int i=1;i<=5;i++){
				LevelNode ln1 = (LevelNode)this.findActor("level" + i);
				if(ln1 != null)ln1.updateState(LevelState.lock);
			}
		}else{
			for(int i=finishedCount + 2;i<=5;i++){
				LevelNode ln1 = (LevelNode)this.findActor("level" + i);
				if(ln1 != null)ln1.updateState(LevelState.lock);
			}

			LevelNode ln1 = (LevelNode)this.findActor("level" + (finishedCount + 1));
			if(ln1 != null)ln1.updateState(LevelState.current);
		}
	}

	@Override
	public final String getPageConfigPath() {
		return "ui/dialog/daily/daily_challenge_dialog.xml";
	}

	@Override
	public final void initUI() {
		views.bindActors(this);

		// Each placeholder is replaced by a LevelNode with the same name and position, so later
		// findActor("levelN") calls return the node. levelIds must already hold five entries.
		for (int i = 1;i<=5;i++){
			Actor level = findActor("level" + i);

			LevelNode ln = new LevelNode((Integer)levelIds.get(i - 1),i,0,LevelState.lock);
			ln.setName("level" + i);
			ln.setPosition(level.getX(),level.getY());
			level.getParent().addActor(ln);
			level.remove();
			levelActors.add(ln);
		}
		views.secondaryLabel.setText("x680");

		UserSession session = GameDataStore.getInstance().loadUserData();
		headAvatar = new HeadAvatar(session);
		// With touch disabled, the avatar never receives clicks, so clicks reach the level nodes
		// behind it.
		headAvatar.setTouchable(Touchable.disabled);
		addActor(headAvatar);

		layoutBags(false, false);

		showTopBag();

		// This runs last because it needs the new nodes and headAvatar.
		this.refreshLevels();
	}
}
