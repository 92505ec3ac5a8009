/*
 * Shows one room being built step by step and lets the player pay to advance it. The constructor
 * loads the room's build status from BuildStepHelper, then lays out the finished steps, the
 * pending step and the next available step inside contentGroup, with clickable reminders in
 * reminderGroup. Tapping the next-step reminder opens a confirm dialog with a preview; confirming
 * spends stars and starts the step. Tapping the pending-step reminder either finishes a ready
 * build or pays coins to speed it up, and after each change refreshBuildState reloads the status
 * and rebuilds the reminders and their listeners. Pan and pinch gestures move and scale the group
 * within the stage, and canTouch blocks input while dialogs and animations run.
 */
package cn.lorrolix.screens;

import app.board2.BuildScreenViews;
import app.buy.BuyDialog;
import app.gamedata.GameDataStore;
import app.gamedata.ProfileSubmitter;
import app.items.BaseItem;
import app.resource.LocalizedStrings;
import app.ui.LabelUtils;
import app.util.SoundPlayer;
import app.util.UiBinder;

import assets.GameAssets;

import cn.lorrolix.buildroom.entities.BuildStatus;
import cn.lorrolix.buildroom.entities.BuildStep;
import cn.lorrolix.buildroom.entities.BuildStepDefine;
import cn.lorrolix.buildroom.ui.BuildConfirmDialog;
import cn.lorrolix.buildroom.ui.BuildNewReminder;
import cn.lorrolix.buildroom.ui.BuildStateReminder;
import cn.lorrolix.buildroom.utils.BuildStepHelper;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.ui.commons.BatchFlyAnimation;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import config.GameConfig;

import effects.EffectPlayer;

import java.util.HashMap;
import java.util.List;

import widget.PaddedProgressBar;

public class BuildRoomGroup extends Group {
	/**
	 * Upper zoom limit for doZoom; the lower limit minScale is recomputed in the constructor from
	 * the group's height.
	 */
	public float maxScale = 2.5f;
	public float minScale = 1;
	/**
	 * Index into the resource ids of the step being previewed; showPreview sets it and
	 * confirmByNew stores it in the new BuildStep, so a finished Remove step later looks up that
	 * same resource.
	 */
	public int selectIndex = 0;
	public BuildScreen buildScreen;
	public String roomName;
	public PaddedProgressBar progressBar;
	public Label progressLabel;
	public Actor ok;
	public BuildStepDefine nextStepDefine;
	public BuildStep currentStep;
	public List<BuildStep> historySteps;
	public BuildStatus buildStatus;
	public BuildStateReminder buildStateReminder;
	public BuildNewReminder buildNewReminder;
	public Group reminderGroup;
	/**
	 * Stage-space point that moveToFocus brings to the middle; it ends up at a reminder's center
	 * or at the stage middle.
	 */
	public Vector2 focus = new Vector2();
	public Stage stage;
	public Group contentGroup;
	public BaseItem myCoinItem;
	public BaseItem myStarItem;

	/**
	 * Copies the screen's top-bar items, room name and shared views, then builds the room from the
	 * stored status.
	 */
	public BuildRoomGroup(BuildScreen buildScreen) {
		this.buildScreen = buildScreen;
		this.myCoinItem = buildScreen.myCoinItem;
		this.myStarItem = buildScreen.myStarItem;
		this.roomName = buildScreen.roomName;
		BuildScreenViews route = buildScreen.ui;
		progressBar = route.progressBar;
		progressLabel = route.progressLabel;
		ok = route.ok;
		stage = buildScreen.getStage();

		// The status fields are loaded before bindUI and initUI because initUI reads them to place
		// built, pending and next steps.
		buildStatus = BuildStepHelper.getInstance().getBuildStatus(roomName);
		nextStepDefine = buildStatus.getNextStepDefine();
		currentStep = buildStatus.getCurrentStep();
		historySteps = buildStatus.getHistorySteps();

		// bindUI must run first so that initUI finds contentGroup and reminderGroup, and
		// addListeners needs the reminders that initUI creates.
		bindUI();
		initUI();
		addListeners();
		addGestureListener();

		// The layout from bindUI sets the height, so this must run after it. The minimum zoom
		// makes the group at least as tall as the value checkBound uses for the top edge, and
		// never less than 1; e.g. height 800 and stage height 1280 give minScale 1.6.
		minScale = GameConfig.stageHeight / getHeight();
		if (minScale < 1) {
			minScale = 1;
		}
		initMoveToFocus();
	}

	// Places the actor behind or in front of the referenced step's actor when one is given.
	private void addBuildStepAcor(BuildStepDefine step, Actor child) {
		// A step with before set goes behind that actor, otherwise one with after set goes in front. When
		// the named actor is not found, the child is not added at all.
		if (step.getBefore() > 0) {
			Actor backChild = findActor("" + step.getBefore());
			if (backChild != null) {
				contentGroup.addActorBefore(backChild, child);
			}
		} else if (step.getAfter() > 0) {
			Actor frontChild = findActor("" + step.getAfter());
			if (frontChild != null) {
				contentGroup.addActorAfter(frontChild, child);
			}
		} else {
			contentGroup.addActor(child);
		}
	}

	/**
	 * Only pan and zoom are gated by canTouch; a tap always clears prevDistance so the next pinch
	 * seeds from its own starting distance in doZoom.
	 */
	private void addGestureListener() {
		addListener(new ActorGestureListener() {
			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				if (!canTouch) {
					return;
				}
				doPan(x, y, deltaX, deltaY);
			}

			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				prevDistance = 0;
			}

			@Override
			public void zoom(InputEvent event, float initialDistance, float distance) {
				if (!canTouch) {
					return;
				}
				doZoom(initialDistance, distance);
			}
		});
	}

	/**
	 * Attaches click handlers to whichever reminders currently exist; refreshBuildState calls it
	 * again after replacing them, and because each reminder is a new object the handlers do not
	 * pile up.
	 */
	private void addListeners() {
		if (buildNewReminder != null) {
			buildNewReminder.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					if (!canTouch) {
						return;
					}
					BuildStepDefine buildStepDefine = buildNewReminder.define;
					// Stars are checked here before the dialog opens and checked again in
					// confirmByNew when the player confirms.
					if (GameDataStore.getInstance().getStars() >= buildStepDefine.getPrice()) {
						showConfirmDialog ( buildNewReminder,buildNewReminder.define);
					} else {
						String msg = LocalizedStrings.get2("vstring/msg_star_not_enough");
						LabelUtils.createToast(msg).show(getStage());
					}
				}
			});
		}

		if (buildStateReminder != null) {
			buildStateReminder.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					// The click sound plays before the canTouch check, so it is heard even while
					// input is blocked.
					SoundPlayer.playSound("common/sound.button.click");
					if (!canTouch) {
						return;
					}
					// ready chooses between finishing a build that is ready and paying coins to
					// speed it up.
					if (buildStateReminder.ready) {
						finishBuild(buildStateReminder);
					} else {
						speedBuild(buildStateReminder);
					}
				}
			});
		}
	}

	private void bindUI() {
		UiBinder.bind(this, "ui/room/" + roomName + ".xml");
	}

	/**
	 * Undoes showPreview: a Remove step's first resource actor fades back in, while a build
	 * preview, found by its step id name, fades out and is removed.
	 */
	private void cancelPreview(BuildStepDefine buildStepDefine) {
		SoundPlayer.playSound("common/sound.build.cancel");
		if (buildStepDefine.getType().equals("Remove")) {
			Actor target = findActor("" + buildStepDefine.getResourceIds()[0]);
			fadeInActorsByPreview(target, buildStepDefine);
		} else {
			Actor target = findActor("" + buildStepDefine.getId());
			fadeOutAndRemoveActors(target, buildStepDefine);
		}
	}

	/**
	 * Pushes the group back so its scaled edges cover the stage, measuring each edge from the
	 * center as width or height times scale over two; e.g. center x 360, width 720 and scale 1.2
	 * give a left edge of -72, which is not inside 0, so no move is needed on that side.
	 */
	private void checkBound() {
		float bound_left = getX(Align.center) - getScaleX() * getWidth() / 2;
		float bound_right = getX(Align.center) + getScaleX() * getWidth() / 2;
		float bound_top = getY(Align.center) + getScaleY() * getHeight() / 2;
		float bound_bottom = getY(Align.center) - getScaleY() * getHeight() / 2;
		if (bound_left > 0) {
			moveBy(-bound_left, 0);
		}
		if (bound_bottom > 0) {
			moveBy(0, -bound_bottom);
		}
		if (bound_right < GameConfig.stageWidth) {
			moveBy(GameConfig.stageWidth - bound_right, 0);
		}
		if (bound_top < GameConfig.stageHeight) {
			moveBy(0, GameConfig.stageHeight - bound_top);
		}
	}

	/**
	 * Runs after the player confirms in the dialog; the stars fly to the dialog's star target
	 * first, and only when that animation ends is the step committed.
	 */
	private void confirmByNew(final BuildConfirmDialog dialog, final BuildStepDefine buildStepDefine) {
		int useStars = buildStepDefine.getPrice();
		int currStars = GameDataStore.getInstance().getStars();
		if (currStars >= useStars) {
			showUseStars(useStars, dialog.getStarTarget(), new Runnable() {
				public void run() {
					confirmPreview(buildStepDefine);
					GameDataStore or = GameDataStore.getInstance();
					// The balance is read again at this point and floored at zero; e.g. 3 stars
					// and a price of 5 store 0.
					int restStars = or.getStars() - buildStepDefine.getPrice();
					if (restStars < 0) {
						restStars = 0;
					}
					or.setStars(restStars);
					refreshTopBag();

					// The new step carries the define's id as its step id, which finishBuild later
					// uses to find the built actor by name, plus the resource index chosen in
					// showPreview.
					BuildStep buildStateDefine = new BuildStep();
					buildStateDefine.setStepId(buildStepDefine.getId());
					buildStateDefine.setSelectIndex(BuildRoomGroup.this.selectIndex);
					buildStateDefine.setBuildStepDefine(buildStepDefine);
					BuildStepHelper.getInstance().startBuildStep(buildStateDefine);
					// Reloading the status rebuilds the reminders and the progress bar from what
					// startBuildStep recorded.
					refreshBuildState();
				}
			});

		} else {
			// The player is told and sent to the map to earn stars.
			String msg = LocalizedStrings.get2("vstring/msg_star_not_enough");
			LabelUtils.createToast(msg).show(getStage());
			GameHolder.get().goScreen(LevelScreen.class);
		}

	}

	/**
	 * Only a build step has a preview actor to mark here; for a Remove step the target already
	 * received the same fade in showPreview.
	 */
	private void confirmPreview(BuildStepDefine buildStepDefine) {
		SoundPlayer.playSound("common/sound.build.cancel");
		if (!buildStepDefine.getType().equals("Remove")) {
			Actor target = findActor("" + buildStepDefine.getId());
			fadeActorsByPreview(target, buildStepDefine);
		}
	}

	private void fadeActorsByPreview(Actor target, BuildStepDefine buildStepDefine) {
		if (target != null) {
			EffectPlayer.runAction(target, "action_build/BuildFadeForever");
		}
	}

	private void fadeInActorsByPreview(Actor target, BuildStepDefine buildStepDefine) {
		if (target != null) {
			target.clearActions();
			EffectPlayer.runAction(target, "action_build/BuildFadeIn");
		}
	}

	/**
	 * For a group each child gets its own fade with durations staggered by dt, and the last
	 * child's callback removes the whole target; e.g. 5 children get 0.4, 0.45 … 0.6 s, while 20
	 * children use dt 0.02 so the last takes 0.4 + 19 × 0.02 = 0.78 s.
	 */
	private void fadeOutAndRemoveActors(final Actor target, BuildStepDefine buildStepDefine) {
		if (target != null) {
			if (target instanceof Group) {
				Group group = ((Group) target);
				Array<Actor> children = group.getChildren();
				float dt = 0.05f;
				if (children.size > 10) {
					dt = 0.02f;
				}
				for (int i = 0; i < children.size; i++) {
					Actor actor = children.get(i);
					HashMap<String, Object> attributes = new HashMap<String, Object>();
					attributes.put("d.duration", 0.4f + i * dt);
					final int index = i;
					// size is captured when the actions are scheduled, so only the child at index
					// size - 1 triggers the removal.
					final int size = children.size;
					attributes.put("r.runnable", new Runnable() {
						@Override
						public void run() {
							if (index == size - 1) {
								target.remove();
							}
						}
					});
					EffectPlayer.runAction(actor, "action_build/BuildFadeOutRemove", attributes);
				}
			} else {
				HashMap<String, Object> attributes = new HashMap<String, Object>();
				attributes.put("d.duration", 0.4f);
				EffectPlayer.runAction(target, "action_build/BuildFadeOutRemove", attributes);
			}
		}

	}

	/**
	 * Touch stays off until the fireworks end; the helper records the finish first, then the
	 * matching animation plays, and one second later the fireworks start.
	 */
	private void finishBuild(BuildStateReminder buildStateReminder) {
		setCanTouch(false);
		SoundPlayer.playSound("common/sound.build.finished");
		hideReminder(buildStateReminder, 0);
		BuildStep buildState = buildStateReminder.step;
		BuildStepHelper.getInstance().finishBuildStep(buildState);
		BuildStepDefine step = buildState.getBuildStepDefine();
		if (step.getType().equals("Remove")) {
			// A Remove step knocks out the actor named by the chosen resource; a build step's
			// actor was named with its step id when previewed or laid out.
			Actor target = findActor("" + step.getResourceIds()[buildState.getSelectIndex()]);
			jumpOutAndRemoveActors(target, step);
		} else {
			Actor target = findActor("" + buildState.getStepId());
			showFinishedActors(target);
		}

		addAction(Actions.delay(1, Actions.run(new Runnable() {
			@Override
			public void run() {
				playFinishAnim(new Runnable() {
					@Override
					public void run() {
						// State is reloaded only after the fireworks, so the new reminders appear
						// and are centered by moveToFocus once the animation is over.
						setCanTouch(true);
						refreshBuildState();
						moveToFocus();
					}
				});
			}
		})));
	}

	/**
	 * Fades the reminder out over 0.2 s and then hides it, so it no longer receives clicks;
	 * showReminder reverses this.
	 */
	private void hideReminder(Actor reminder, float delay) {
		reminder.addAction(Actions.sequence(Actions.delay(delay), Actions.alpha(0, 0.2f), Actions.visible(false)));
	}

	private void hideTopBag() {
		myCoinItem.hide();
		myStarItem.hide();
	}

	/**
	 * With isInitState true the pending build actor is created and inserted into the room under
	 * its step id; on a refresh the fresh actor is not added and serves only to read a position
	 * for the reminder.
	 */
	private void initCurrStepUI(boolean isInitState) {
		if (currentStep != null) {
			buildStateReminder = new BuildStateReminder(currentStep);
			buildStateReminder.setName("buildState_" + currentStep.getStepId());
			BuildStepDefine step = currentStep.getBuildStepDefine();
			String name = step.getResourceIds()[currentStep.getSelectIndex()];
			Actor target = null;
			if (!step.getType().equalsIgnoreCase("Remove")) {
				target = EffectPlayer.createActor(name);
				if (isInitState) {
					target.setName("" + step.getId());
					addBuildStepAcor(step, target);
				}
			} else {
				target = findActor(name);
			}

			if (target != null) {
				if (isInitState) {
					fadeActorsByPreview(target, step);
				}

				// The reminder is centered over the target and then kept 50 px from the left and
				// right and 150 px from the top and bottom of reminderGroup; e.g. a group width of
				// 720 and a reminder width of 100 limit x to 50..570.
				float reminderX = (target.getX() + target.getWidth() / 2 - buildStateReminder.getWidth() / 2);
				float reminderY = (target.getY() + target.getHeight() / 2 - buildStateReminder.getHeight() / 2);
				reminderX = MathUtils.clamp(reminderX, 50, reminderGroup.getWidth() - buildStateReminder.getWidth() - 50);
				reminderY = MathUtils.clamp(reminderY, 150, reminderGroup.getHeight() - buildStateReminder.getHeight() - 150);
				buildStateReminder.setPosition(reminderX, reminderY);
				reminderGroup.addActor(buildStateReminder);
			}
		}

		// The next step always uses its first resource, the same index that showConfirmDialog
		// passes to showPreview.
		if (nextStepDefine != null) {
			buildNewReminder = new BuildNewReminder(nextStepDefine);
			buildNewReminder.setName("buildNew_" + nextStepDefine.getId());
			BuildStepDefine step = nextStepDefine;
			String name = step.getResourceIds()[0];
			Actor target = null;
			if ("Remove".equalsIgnoreCase(step.getType())) {
				target = findActor(name);
			} else {
				target = EffectPlayer.createActor(name);
			}

			float newX = (target.getX() + target.getWidth() / 2 - buildNewReminder.getWidth() / 2);
			float newY = (target.getY() + target.getHeight() / 2 - buildNewReminder.getHeight() / 2);
			newX = MathUtils.clamp(newX, 50, reminderGroup.getWidth() - buildNewReminder.getWidth() - 50);
			newY = MathUtils.clamp(newY, 150, reminderGroup.getHeight() - buildNewReminder.getHeight() - 150);
			buildNewReminder.setPosition(newX, newY);
			reminderGroup.addActor(buildNewReminder);
		}
	}

	/**
	 * Replays finished steps in stored order, so a step placed before or after an earlier one
	 * finds that actor already named; Remove steps drop the actor they name from the bound layout.
	 */
	private void initHistoryUI() {
		for (BuildStep bs : historySteps) {
			BuildStepDefine step = bs.getBuildStepDefine();
			String name = step.getResourceIds()[bs.getSelectIndex()];
			if (step.getType().equalsIgnoreCase("Remove")) {
				Actor action = findActor(name);
				if (action != null) {
					action.remove();
				}
			} else {
				Actor target = EffectPlayer.createActor(name);
				// Each built actor is named by its step id, so later steps can find it through
				// their before or after reference in addBuildStepAcor.
				target.setName("" + step.getId());
				addBuildStepAcor(step, target);
			}
		}
	}

	/**
	 * The two containers must be looked up before the history is laid out, because
	 * addBuildStepAcor inserts into contentGroup.
	 */
	private void initUI() {
		contentGroup = findActor("contentGroup");
		reminderGroup = findActor("reminderGroup");

		initHistoryUI();
		initCurrStepUI(true);
		refreshProgress();
	}

	/**
	 * The target was added hidden by showPreview; children pop in with durations growing by 0.05 s
	 * from 0.1 s, while the group is shown at alpha 0 and raised to full over 0.1 s.
	 */
	private void jumpInActorsByPreview(Actor target, BuildStepDefine buildStepDefine) {
		if (target != null) {
			if (target instanceof Group) {
				Group group = ((Group) target);
				Array<Actor> children = group.getChildren();
				for (int i = 0; i < children.size; i++) {
					Actor actor = children.get(i);
					HashMap<String, Object> attributes = new HashMap<String, Object>();
					attributes.put("d.duration", 0.1f + i * 0.05f);
					EffectPlayer.runAction(actor, "action_build/BuildJumpIn", attributes);
				}
				target.addAction(Actions.sequence(Actions.alpha(0), Actions.visible(true), Actions.alpha(1, 0.1f)));
			} else {
				EffectPlayer.runAction(target, "action_build/BuildJumpIn");
			}
		}
	}

	/**
	 * Same staggering and removal as fadeOutAndRemoveActors, but pending actions, such as the
	 * lasting fade set during preview, are cleared first and the group is brought back to full
	 * alpha.
	 */
	private void jumpOutAndRemoveActors(final Actor target, BuildStepDefine buildStepDefine) {
		if (target != null) {
			target.clearActions();
			if (target instanceof Group) {
				Group group = ((Group) target);
				Array<Actor> children = group.getChildren();
				float dt = 0.05f;
				if (children.size > 10) {
					dt = 0.02f;
				}
				for (int i = 0; i < children.size; i++) {
					Actor actor = children.get(i);
					HashMap<String, Object> attributes = new HashMap<String, Object>();
					attributes.put("d.duration", 0.4f + i * dt);
					final int index = i;
					final int size = children.size;
					attributes.put("r.runnable", new Runnable() {
						@Override
						public void run() {
							if (index == size - 1) {
								target.remove();
							}
						}
					});
					EffectPlayer.runAction(actor, "action_build/BuildJumpOutRemove", attributes);
				}
				target.addAction(Actions.sequence(Actions.alpha(1, 0.1f)));
			} else {
				HashMap<String, Object> attributes = new HashMap<String, Object>();
				attributes.put("d.duration", 0.4f);
				EffectPlayer.runAction(target, "action_build/BuildJumpOutRemove", attributes);
			}

		}

	}

	/**
	 * Whatever the player does in the dialog, its close callback runs finishRunnable.
	 */
	private void openBuyCoinDialog(final Runnable finishRunnable) {
		BuyDialog dialogBuyCoin = new BuyDialog(false).build();
		dialogBuyCoin.setCloseCallback(finishRunnable);
	}

	/**
	 * The runnable is handed to the effect player together with the fireworks at stage center;
	 * finishBuild depends on it to restore touch and reload state.
	 */
	private void playFinishAnim(Runnable runnable) {
		SoundPlayer.playSound("common/sound.fireworks");
		Stage stage = getStage();
		EffectPlayer.playEffect("common/fireworks", "explode", stage.getWidth() / 2, stage.getHeight() / 2, stage, runnable);
	}

	/**
	 * Reminders are rebuilt from scratch: the old ones are removed, new ones are placed without
	 * re-adding build actors, and listeners are attached again.
	 */
	private void refreshBuildState() {
		buildStatus = BuildStepHelper.getInstance().getBuildStatus(roomName);
		nextStepDefine = buildStatus.getNextStepDefine();
		currentStep = buildStatus.getCurrentStep();
		historySteps = buildStatus.getHistorySteps();

		if (buildStateReminder != null) {
			buildStateReminder.remove();
			buildStateReminder = null;
		}

		if (buildNewReminder != null) {
			buildNewReminder.remove();
			buildNewReminder = null;
		}

		initCurrStepUI(false);
		refreshProgress();
		addListeners();
	}

	/**
	 * The bar's range and value come from the status, and the label shows the percentage the
	 * status computes.
	 */
	private void refreshProgress() {
		progressBar.maxValue = buildStatus.getTotalProgress();
		progressBar.setValue(buildStatus.getCurrProgress());
		progressLabel.setText(buildStatus.getCurrPercent() + "%");
		// The ok actor shows only once every step is built.
		ok.setVisible(buildStatus.getCurrProgress() >= buildStatus.getTotalProgress());
	}

	private void refreshTopBag() {
		myCoinItem.refresh();
		myStarItem.refresh();
	}

	/**
	 * Touch is blocked while the dialog is open; the preview shows resource 0 right away, and
	 * either the confirm path or the close path turns touch back on.
	 */
	private void showConfirmDialog(final BuildNewReminder buildNewReminder, final BuildStepDefine buildStepDefine) {
		setCanTouch(false);
		final BuildConfirmDialog dialog = new BuildConfirmDialog(buildStepDefine).build();
		// build() already put the dialog on the stage; it sits near the bottom.
		dialog.setPosition(getStage().getWidth() / 2 - dialog.getWidth() / 2, 100);

		hideReminder(buildNewReminder, 0);
		showPreview(buildStepDefine, 0);
		dialog.onConfirm = new Runnable() {
			@Override
			public void run() {
				confirmByNew(dialog, buildStepDefine);
				// Touch returns as soon as confirmByNew starts the star flight, not when the
				// flight ends.
				setCanTouch(true);
			}
		};
		dialog.setCloseCallback(new Runnable() {
			@Override
			public void run() {
				// On close the reminder returns after 1 s and the preview is undone.
				showReminder(buildNewReminder, 1);
				cancelPreview(buildStepDefine);
				setCanTouch(true);
			}
		});

	}

	/**
	 * Clears the lasting preview fade, then plays the finished effect on each child with durations
	 * of 0.1 s plus 0.05 s per index, and makes the group fully visible.
	 */
	private void showFinishedActors(Actor target) {
		if (target != null) {
			target.clearActions();
			if (target instanceof Group) {
				Group group = ((Group) target);
				Array<Actor> children = group.getChildren();
				for (int i = 0; i < children.size; i++) {
					Actor actor = children.get(i);
					HashMap<String, Object> attributes = new HashMap<String, Object>();
					attributes.put("d.duration", 0.1f + i * 0.05f);
					EffectPlayer.runAction(actor, "action_build/BuildFinished", attributes);
				}
				target.addAction(Actions.sequence(Actions.alpha(1), Actions.visible(true)));
			} else {
				EffectPlayer.runAction(target, "action_build/BuildFinished");
			}
		}
	}

	/**
	 * A Remove step dims the existing actor; a build step creates its actor, names it by step id
	 * so confirm, cancel and finish can find it, and adds it hidden so jumpInActorsByPreview can
	 * reveal it.
	 */
	private void showPreview(BuildStepDefine buildStepDefine, int selectIndex) {
		SoundPlayer.playSound("common/sound.build.cancel");
		this.selectIndex = selectIndex;
		String name = buildStepDefine.getResourceIds()[selectIndex];
		Actor target = null;
		if (buildStepDefine.getType().equals("Remove")) {
			target = findActor(name);
			if (target != null) {
				fadeActorsByPreview(target, buildStepDefine);
			}
		} else {
			target = EffectPlayer.createActor(name);
			target.setName("" + buildStepDefine.getId());
			target.setVisible(false);
			addBuildStepAcor(buildStepDefine, target);
			jumpInActorsByPreview(target, buildStepDefine);
		}
	}

	private void showReminder(Actor reminder, float delay) {
		reminder.addAction(Actions.sequence(Actions.delay(delay), Actions.visible(true), Actions.alpha(1, 0.2f)));
	}

	private void showTopBag() {
		myCoinItem.show();
		myStarItem.show();
	}

	/**
	 * A zero amount skips the animation and calls the runnable at once; otherwise the number of
	 * flying coins is the size of the list splitCoins returns, each leaving 0.1 s after the
	 * previous one and taking 0.5 s from the coin item to targetVec.
	 */
	private void showUseCoins(final int useCoins, Vector2 targetVec, Runnable runnable) {
		if (useCoins == 0) {
			if (runnable != null) {
				runnable.run();
			}
		} else {
			Vector2 startVec = myCoinItem.getStageCenter();
			List items = EffectPlayer.splitCoins(useCoins);
			BatchFlyAnimation bFlatAnim = new BatchFlyAnimation(items.size()) {
				@Override
				public Actor getObject() {
					Actor item = GameAssets.getInstance().createImage("common/coin");
					item.setSize(50, 50);
					item.setOrigin(Align.center);
					return item;
				}
			}.setIntervalTime(0.1f).setMoveTime(0.5f);
			bFlatAnim.setStartVec(startVec).setEndVec(targetVec);
			bFlatAnim.setFinishRunnable(runnable);
			bFlatAnim.start(getStage());
		}
	}

	/**
	 * Same flow as showUseCoins but with star images from the star item; the count also comes from
	 * splitCoins.
	 */
	private void showUseStars(final int useStars, Vector2 targetVec, Runnable runnable) {
		if (useStars == 0) {
			if (runnable != null) {
				runnable.run();
			}
		} else {
			Vector2 startVec = myStarItem.getStageCenter();
			List items = EffectPlayer.splitCoins(useStars);
			BatchFlyAnimation bFlatAnim = new BatchFlyAnimation(items.size()) {
				@Override
				public Actor getObject() {
					Actor item = GameAssets.getInstance().createImage("interface/starOn");
					item.setSize(80, 80);
					item.setOrigin(Align.center);
					return item;
				}
			}.setIntervalTime(0.1f).setMoveTime(0.5f);
			bFlatAnim.setStartVec(startVec).setEndVec(targetVec);
			bFlatAnim.setFinishRunnable(runnable);
			bFlatAnim.start(getStage());
		}
	}

	/**
	 * With enough coins, coins fly to the reminder and then the build is finished, the coins spent
	 * and the profile submitted; otherwise the top bag hides while the buy dialog is open, and the
	 * player must tap again after buying.
	 */
	private void speedBuild(final BuildStateReminder buildStateReminder) {
		BuildStep buildState = buildStateReminder.step;
		BuildStepDefine buildStateDefine = buildState.getBuildStepDefine();
		final int useCoins = buildStateDefine.getSpeedPrice();
		if (GameDataStore.getInstance().getCoins() >= useCoins) {
			setCanTouch(false);
			showUseCoins(useCoins, buildStateReminder.getStageCenter(), new Runnable() {
				@Override
				public void run() {
					// finishBuild turns touch off again at once, so this re-enables it only
					// briefly.
					setCanTouch(true);
					finishBuild(buildStateReminder);
					GameDataStore.getInstance().spendCoins(useCoins);
					refreshTopBag();
					ProfileSubmitter.submitUserData();
				};
			});
		} else {
			hideTopBag();
			openBuyCoinDialog(new Runnable() {
				@Override
				public void run() {
					refreshTopBag();
					showTopBag();
				}
			});
		}
	}

	/**
	 * Last pinch distance seen by doZoom; 0 means the next zoom seeds it from its initial
	 * distance.
	 */
	public float prevDistance = 0;
	/**
	 * Blocks gestures and reminder clicks while dialogs and animations run.
	 */
	public boolean canTouch = true;

	/**
	 * The offsets are how far the scaled group reaches past its unscaled box on each side when
	 * scaled about its center, and each delta is cut so no edge moves inside the stage; e.g. width
	 * 1000 and scale 2 give offsetX 500, and with x 450 and deltaX 100, 450 > 400, so deltaX
	 * becomes 50 and x ends at 500, putting the scaled left edge at 0.
	 */
	public void doPan(float x, float y, float deltaX, float deltaY) {
		float offsetX = getWidth() * (getScaleX() - 1) / 2;
		float offsetY = getHeight() * (getScaleX() - 1) / 2;

		if (getX() > offsetX - deltaX) {
			deltaX = offsetX - getX();
		} else if (getX(Align.right) < GameConfig.stageWidth - offsetX - deltaX) {
			deltaX = GameConfig.stageWidth - getX(Align.right) - offsetX;
		}

		if (getY() > offsetY - deltaY) {
			deltaY = offsetY - getY();
		} else if (getY(Align.top) < GameConfig.stageHeight - offsetY - deltaY) {
			deltaY = GameConfig.stageHeight - getY(Align.top) - offsetY;
		}

		moveBy(deltaX, deltaY);
	}

	/**
	 * The step is the change since the last event divided by the initial distance, capped at ±0.05
	 * per event and then by the room left to minScale or maxScale; e.g. initial and previous
	 * distances of 200 and a distance of 220 give 0.1, cut to 0.05, and at scale 2.48 cut again to
	 * 0.02. Moves of 1 px or less are ignored, but prevDistance still updates.
	 */
	public void doZoom(float initialDistance, float distance) {
		if (prevDistance == 0) {
			prevDistance = initialDistance;
		}
		if (Math.abs(distance - prevDistance) > 1) {
			float addScale = (distance - prevDistance) / initialDistance;
			addScale = MathUtils.clamp(addScale, -0.05f, 0.05f);
			addScale = MathUtils.clamp(addScale, minScale - getScaleX(), maxScale - getScaleX());
			scaleByScroll(addScale);
		}
		prevDistance = distance;
	}

	public void initMoveToFocus() {
		setCanTouch(false);
		// Touch stays off through the 1 s delay and the zoom to 1.5 or minScale if larger, and
		// comes back before the focus move starts.
		float initScale = Math.max(1.5f, minScale);
		addAction(Actions.sequence(Actions.delay(1f), Actions.scaleTo(initScale, initScale, 1f), Actions.run(new Runnable() {
			@Override
			public void run() {
				setCanTouch(true);
				moveToFocus();
			}
		})));
	}

	public boolean isCanTouch() {
		return canTouch;
	}

	/**
	 * Picks the pending-build reminder first, else the next-step reminder, else the stage center;
	 * localToStageCoordinates converts targetFocus in place and returns it, so focus becomes that
	 * vector.
	 */
	public void moveToFocus() {
		focus.set(GameConfig.stageWidth / 2, GameConfig.stageHeight / 2);
		Actor target = (buildStateReminder != null ? buildStateReminder : buildNewReminder);
		if (target != null) {
			Vector2 targetFocus = new Vector2(target.getWidth() / 2, target.getHeight() / 2);
			focus = target.localToStageCoordinates(targetFocus);
		}
		float dX = GameConfig.stageWidth / 2 - focus.x;
		float dY = GameConfig.stageHeight / 2 - focus.y;
		Vector2 localVec1 = localToStageCoordinates(new Vector2(0, 0));
		Vector2 localVec2 = localToStageCoordinates(new Vector2(getWidth(), getHeight()));
		// Each shift is cut so the group's scaled corners, here in stage space, never pull inside
		// the stage; e.g. focus x 200 on a 720-wide stage gives dX 160, and with the left corner
		// at -100 only 100 is moved.
		if (dX > 0) {
			if (localVec1.x < 0) {
				dX = Math.min(dX, -localVec1.x);
			} else {
				dX = 0;
			}
		} else if (dX < 0) {
			if (localVec2.x > GameConfig.stageWidth) {
				dX = Math.max(dX, GameConfig.stageWidth - localVec2.x);
			} else {
				dX = 0;
			}
		}
		if (dY > 0) {
			if (localVec1.y < 0) {
				dY = Math.min(dY, -localVec1.y);
			} else {
				dY = 0;
			}
		} else if (dY < 0) {
			if (localVec2.y > GameConfig.stageHeight) {
				dY = Math.max(dY, GameConfig.stageHeight - localVec2.y);
			} else {
				dY = 0;
			}
		}

		// The duration is the distance divided by 800 px per second.
		float time = EffectPlayer.distance(0, 0, dX, dY) / 800;
		// Whatever the distance, the move lasts between 0.5 and 1.8 s.
		time = MathUtils.clamp(time, 0.5f, 1.8f);
		// Touch is blocked only when there is a move to make.
		if (dX != 0 || dY != 0) {
			setCanTouch(false);
			addAction(Actions.sequence(Actions.moveBy(dX, dY, time, Interpolation.pow2), Actions.run(new Runnable() {
				@Override
				public void run() {
					setCanTouch(true);
				}
			})));
		}
	}

	/**
	 * Only a negative step, which shrinks the group and can pull an edge inside the stage, runs
	 * checkBound.
	 */
	public void scaleByScroll(float offsetScale) {
		scaleBy(offsetScale);
		if (offsetScale < 0) {
			checkBound();
		}
	}

	public void setCanTouch(boolean canTouch) {
		this.canTouch = canTouch;
	}

	/**
	 * Same as the two-argument form; clearing actions first stops a running fade so the fade-in
	 * starts from a clean state.
	 */
	private void fadeInActorsByPreview(Actor target) {
		if (target != null) {
			target.clearActions();
			EffectPlayer.runAction(target, "action_build/BuildFadeIn");
		}
	}
}
