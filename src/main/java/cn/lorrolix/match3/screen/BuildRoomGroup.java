package cn.lorrolix.match3.screen;

import c.a.b.b.g.j;

import cn.lorrolix.gdx.GameHolder;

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
import com.lorrolix.common.LorroLix;

import e.a.l;
import e.a.u1.c.b1.c_2;
import e.a.u1.c.b1.d_2;
import e.a.u1.c.i1.b.i;
import e.a.u1.c.i1.b.m;
import e.a.u1.c.i1.c.a;
import e.a.u1.c.i1.c.k;
import e.a.u1.c.i1.d.o;
import e.a.u1.c.j1.e_2;

import f.d.b.j.q;

import java.util.HashMap;
import java.util.List;

public class BuildRoomGroup extends Group {
	public float maxScale = 2.5f;
	public float minScale = 1;
	public int selectIndex = 0;
	public BuildScreen buildScreen;
	public String roomName;
	public f.d.b.g.c.a.k progressBar;
	public Label progressLabel;
	public Actor ok;
	public d_2 nextStepDefine;
	public c_2 currentStep;
	public List<c_2> historySteps;
	public e.a.u1.c.b1.b buildStatus;
	public e.a.u1.c.i1.c.b buildStateReminder;
	public a buildNewReminder;
	public Group reminderGroup;
	public Vector2 focus = new Vector2();
	public Stage stage;
	public Group contentGroup;
	public k myCoinItem;
	public k myStarItem;

	public BuildRoomGroup(BuildScreen buildScreen) {
		this.buildScreen = buildScreen;
		this.myCoinItem = buildScreen.myCoinItem;
		this.myStarItem = buildScreen.myStarItem;
		this.roomName = buildScreen.roomName;
		l route = buildScreen.ui;
		progressBar = route.i;
		progressLabel = route.a;
		ok = route.f;
		stage = buildScreen.getStage();

		buildStatus = e.a.v1.b.i().e(roomName);
		nextStepDefine = buildStatus.a;
		currentStep = buildStatus.c;
		historySteps = buildStatus.b;

		// Order matters: initUI looks up contentGroup and reminderGroup loaded by bindUI, and
		// addListeners only attaches to reminders that initCurrStepUI has already created.
		bindUI();
		initUI();
		addListeners();
		addGestureListener();

		// The layout from bindUI sets the height, so this must run after it. The minimum zoom
		// makes the group at least as tall as the value checkBound uses for the top edge, and
		// never less than 1; e.g. height 800 and f.d.b.a.b 1280 give minScale 1.6.
		minScale = f.d.b.a.b / getHeight();
		if (minScale < 1) {
			minScale = 1;
		}
		initMoveToFocus();
	}

	// Places the actor behind or in front of the referenced step's actor when one is given.
	private void addBuildStepAcor(d_2 step, Actor child) {
		// A step with e set goes behind that actor, otherwise one with f set goes in front. When
		// the named actor is not found, the child is not added at all.
		if (step.e > 0) {
			Actor backChild = findActor("" + step.e);
			if (backChild != null) {
				contentGroup.addActorBefore(backChild, child);
			}
		} else if (step.f > 0) {
			Actor frontChild = findActor("" + step.f);
			if (frontChild != null) {
				contentGroup.addActorAfter(frontChild, child);
			}
		} else {
			contentGroup.addActor(child);
		}
	}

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

	private void addListeners() {
		if (buildNewReminder != null) {
			buildNewReminder.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					if (!canTouch) {
						return;
					}
					d_2 buildStepDefine = buildNewReminder.b;
					if (e_2.f().p() >= buildStepDefine.h) {
						showConfirmDialog ( buildNewReminder,buildNewReminder.b);
					} else {
						String msg = LorroLix.localization.d("vstring/msg_star_not_enough");
						i dialog = new i();
						dialog.a.setText(msg);
						dialog.h(getStage());
					}
				}
			});
		}

		if (buildStateReminder != null) {
			buildStateReminder.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					// The click sound plays even while touch is locked.
					f.d.b.j.b.d("sound.button.click");
					if (!canTouch) {
						return;
					}
					// c_4 chooses between finishing a build that is ready and paying coins to
					// speed it up.
					if (buildStateReminder.c_4) {
						finishBuild(buildStateReminder);
					} else {
						speedBuild(buildStateReminder);
					}
				}
			});
		}
	}

	private void bindUI() {
		f.d.b.j.e_2.b(this, "ui/room/" + roomName + ".xml");
	}

	private void cancelPreview(d_2 buildStepDefine) {
		f.d.b.j.b.d("sound.build.cancel");
		// Cancelling a Remove fades the existing actor back in. Any other step removes the actor
		// that the preview added.
		if (buildStepDefine.c.equals("Remove")) {
			Actor target = findActor("" + buildStepDefine.b[0]);
			fadeInActorsByPreview(target, buildStepDefine);
		} else {
			Actor target = findActor("" + buildStepDefine.a);
			fadeOutAndRemoveActors(target, buildStepDefine);
		}
	}

	private void checkBound() {
		// Bounds are measured from the centre, so they hold only while the scale origin is
		// centred.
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
		if (bound_right < f.d.b.a.a) {
			moveBy(f.d.b.a.a - bound_right, 0);
		}
		if (bound_top < f.d.b.a.b) {
			moveBy(0, f.d.b.a.b - bound_top);
		}
	}

	private void confirmByNew(final e.a.u1.c.i1.d.e_2 dialog, final d_2 buildStepDefine) {
		int useStars = buildStepDefine.h;
		int currStars = e_2.f().p();
		if (currStars >= useStars) {
			showUseStars(useStars, dialog.p(), new Runnable() {
				public void run() {
					confirmPreview(buildStepDefine);
					e_2 or = e_2.f();
					// Stars are read again after the animation and the result is floored at 0, so
					// the stored count never goes negative.
					int restStars = or.p() - buildStepDefine.h;
					if (restStars < 0) {
						restStars = 0;
					}
					or.C(restStars);
					refreshTopBag();

					c_2 buildStateDefine = new c_2();
					buildStateDefine.a = buildStepDefine.a;
					// showConfirmDialog always previews option 0, so in this flow the saved index
					// is 0.
					buildStateDefine.b = BuildRoomGroup.this.selectIndex;
					buildStateDefine.d = buildStepDefine;
					e.a.v1.b.i().o(buildStateDefine);
					refreshBuildState();
				}
			});

		} else {
			String msg = LorroLix.localization.d("vstring/msg_star_not_enough");
			m dialogShop = new m();
			dialogShop.a.setText(msg);
			dialogShop.f_3 = new Runnable() {
				public void run() {
					GameHolder.get().goScreen(LevelScreen.class);
				}
			};
			Stage stage = getStage();
			Group gameRoot = stage.getRoot();
			if (gameRoot != null) {
				dialogShop.setPosition(gameRoot.getWidth() / 2, gameRoot.getHeight() / 2, Align.center);
				gameRoot.addActor(dialogShop);
			}
		}

	}

	private void confirmPreview(d_2 buildStepDefine) {
		f.d.b.j.b.d("sound.build.cancel");
		// A Remove step was already faded by showPreview, so confirming adds nothing for it.
		if (!buildStepDefine.c.equals("Remove")) {
			Actor target = findActor("" + buildStepDefine.a);
			fadeActorsByPreview(target, buildStepDefine);
		}
	}

	private void fadeActorsByPreview(Actor target, d_2 buildStepDefine) {
		if (target != null) {
			j.f(target, "BuildFadeForever");
		}
	}

	private void fadeInActorsByPreview(Actor target, d_2 buildStepDefine) {
		if (target != null) {
			target.clearActions();
			j.f(target, "BuildFadeIn");
		}
	}

	private void fadeOutAndRemoveActors(final Actor target, d_2 buildStepDefine) {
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
					final int size = children.size;
					attributes.put("r.runnable", new Runnable() {
						@Override
						public void run() {
							// Only the last child's callback removes the parent group. A group
							// with no children is never removed. Groups with more than 10 children
							// use a shorter step; 20 children end at 0.4 + 19 × 0.02 = 0.78 s
							// instead of 1.35 s.
							if (index == size - 1) {
								target.remove();
							}
						}
					});
					j.g(actor, "BuildFadeOutRemove", attributes);
				}
			} else {
				HashMap<String, Object> attributes = new HashMap<String, Object>();
				attributes.put("d.duration", 0.4f);
				j.g(target, "BuildFadeOutRemove", attributes);
			}
		}

	}

	private void finishBuild(e.a.u1.c.i1.c.b buildStateReminder) {
		// Touch stays off through the 1 s delay and the fireworks. It is restored only in the
		// fireworks callback, before the state is reloaded.
		setCanTouch(false);
		f.d.b.j.b.d("sound.build.finished");
		hideReminder(buildStateReminder, 0);
		c_2 buildState = buildStateReminder.e;
		e.a.v1.b.i().b(buildState);
		d_2 step = buildState.d;
		if (step.c.equals("Remove")) {
			// The actor to remove is chosen by the option index saved in the build state, not by
			// the first option.
			Actor target = findActor("" + step.b[buildState.b]);
			jumpOutAndRemoveActors(target, step);
		} else {
			Actor target = findActor("" + buildState.a);
			showFinishedActors(target);
		}

		addAction(Actions.delay(1, Actions.run(new Runnable() {
			@Override
			public void run() {
				playFinishAnim(new Runnable() {
					@Override
					public void run() {
						setCanTouch(true);
						refreshBuildState();
						moveToFocus();
					}
				});
			}
		})));
	}

	private void hideReminder(Actor reminder, float delay) {
		// Fading out ends in invisible, so a hidden reminder takes no clicks.
		reminder.addAction(Actions.sequence(Actions.delay(delay), Actions.alpha(0, 0.2f), Actions.visible(false)));
	}

	private void hideTopBag() {
		myCoinItem.hide();
		myStarItem.hide();
	}

	private void initCurrStepUI(boolean isInitState) {
		if (currentStep != null) {
			buildStateReminder = new e.a.u1.c.i1.c.b(currentStep);
			buildStateReminder.setName("buildState_" + currentStep.a);
			d_2 step = currentStep.d;
			String name = step.b[currentStep.b];
			Actor target = null;
			if (!step.c.equalsIgnoreCase("Remove")) {
				target = j.T(name);
				// Actors are attached only on the first build. On a refresh the new actor is used
				// just to place the reminder, because the preview actor is already in the tree.
				if (isInitState) {
					target.setName("" + step.a);
					addBuildStepAcor(step, target);
				}
			} else {
				target = findActor(name);
			}

			if (target != null) {
				if (isInitState) {
					fadeActorsByPreview(target, step);
				}

				float reminderX = (target.getX() + target.getWidth() / 2 - buildStateReminder.getWidth() / 2);
				float reminderY = (target.getY() + target.getHeight() / 2 - buildStateReminder.getHeight() / 2);
				// Keeps the reminder at least 50 units from the sides and 150 from the top and
				// bottom of reminderGroup.
				reminderX = MathUtils.clamp(reminderX, 50, reminderGroup.getWidth() - buildStateReminder.getWidth() - 50);
				reminderY = MathUtils.clamp(reminderY, 150, reminderGroup.getHeight() - buildStateReminder.getHeight() - 150);
				buildStateReminder.setPosition(reminderX, reminderY);
				reminderGroup.addActor(buildStateReminder);
			}
		}

		if (nextStepDefine != null) {
			buildNewReminder = new a(nextStepDefine);
			buildNewReminder.setName("buildNew_" + nextStepDefine.a);
			d_2 step = nextStepDefine;
			String name = step.b[0];
			Actor target = null;
			if ("Remove".equalsIgnoreCase(step.c)) {
				target = findActor(name);
			} else {
				// For new items a fresh actor is created only to read its position; it is never
				// added.
				target = j.T(name);
			}

			float newX = (target.getX() + target.getWidth() / 2 - buildNewReminder.getWidth() / 2);
			float newY = (target.getY() + target.getHeight() / 2 - buildNewReminder.getHeight() / 2);
			newX = MathUtils.clamp(newX, 50, reminderGroup.getWidth() - buildNewReminder.getWidth() - 50);
			newY = MathUtils.clamp(newY, 150, reminderGroup.getHeight() - buildNewReminder.getHeight() - 150);
			buildNewReminder.setPosition(newX, newY);
			reminderGroup.addActor(buildNewReminder);
		}
	}

	private void initHistoryUI() {
		for (c_2 bs : historySteps) {
			d_2 step = bs.d;
			String name = step.b[bs.b];
			if (step.c.equalsIgnoreCase("Remove")) {
				Actor action = findActor(name);
				if (action != null) {
					action.remove();
				}
			} else {
				Actor target = j.T(name);
				// Each built actor is named by its step id, so later steps can find it through
				// their e or f reference in addBuildStepAcor.
				target.setName("" + step.a);
				addBuildStepAcor(step, target);
			}
		}
	}

	private void initUI() {
		contentGroup = findActor("contentGroup");
		reminderGroup = findActor("reminderGroup");

		initHistoryUI();
		initCurrStepUI(true);
		refreshProgress();
	}

	private void jumpInActorsByPreview(Actor target, d_2 buildStepDefine) {
		if (target != null) {
			if (target instanceof Group) {
				Group group = ((Group) target);
				Array<Actor> children = group.getChildren();
				for (int i = 0; i < children.size; i++) {
					Actor actor = children.get(i);
					HashMap<String, Object> attributes = new HashMap<String, Object>();
					attributes.put("d.duration", 0.1f + i * 0.05f);
					j.g(actor, "BuildJumpIn", attributes);
				}
				// The group starts at alpha 0 before it becomes visible so it fades in instead of
				// flashing; each child's jump is staggered by 0.05 s.
				target.addAction(Actions.sequence(Actions.alpha(0), Actions.visible(true), Actions.alpha(1, 0.1f)));
			} else {
				j.f(target, "BuildJumpIn");
			}
		}
	}

	private void jumpOutAndRemoveActors(final Actor target, d_2 buildStepDefine) {
		if (target != null) {
			// Stops any action still running on the target, such as the repeating preview fade.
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
					j.g(actor, "BuildJumpOutRemove", attributes);
				}
				target.addAction(Actions.sequence(Actions.alpha(1, 0.1f)));
			} else {
				HashMap<String, Object> attributes = new HashMap<String, Object>();
				attributes.put("d.duration", 0.4f);
				j.g(target, "BuildJumpOutRemove", attributes);
			}

		}

	}

	private void openBuyCoinDialog(final Runnable finishRunnable) {
		o dialogBuyCoin = new o(false);
		dialogBuyCoin.k();
		dialogBuyCoin.c_4 = finishRunnable;
		Stage stage = getStage();
		// Without a stage the dialog is not shown, finishRunnable never runs and the top bag stays
		// hidden.
		if (stage != null) {
			stage.addActor(dialogBuyCoin);
			q.b(dialogBuyCoin, stage);
		}
	}

	private void playFinishAnim(Runnable runnable) {
		f.d.b.j.b.d("sound.fireworks");
		Stage stage = getStage();
		j.d1("common/fireworks", "explode", stage.getWidth() / 2, stage.getHeight() / 2, stage, runnable);
	}

	private void refreshBuildState() {
		buildStatus = e.a.v1.b.i().e(roomName);
		nextStepDefine = buildStatus.a;
		currentStep = buildStatus.c;
		historySteps = buildStatus.b;

		// Both reminders are dropped and rebuilt with isInitState false, so history actors and the
		// preview actor are not added twice. addListeners then attaches to the new instances.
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

	private void refreshProgress() {
		progressBar.b= buildStatus.d;
		progressBar.l(buildStatus.e);
		progressLabel.setText(buildStatus.f + "%");
		// The ok actor shows only once e reaches d.
		ok.setVisible(buildStatus.e >= buildStatus.d);
	}

	private void refreshTopBag() {
		myCoinItem.j();
		myStarItem.j();
	}

	private void showConfirmDialog(final a buildNewReminder, final d_2 buildStepDefine) {
		// Touch stays locked until the dialog's confirm or cancel runnable runs. Cancel brings the
		// reminder back after 1 s.
		setCanTouch(false);
		final e.a.u1.c.i1.d.e_2 dialog = new e.a.u1.c.i1.d.e_2(buildStepDefine);
		dialog.k();
		dialog.setPosition(getStage().getWidth() / 2 - dialog.getWidth() / 2, 100);
		getStage().addActor(dialog);

		hideReminder(buildNewReminder, 0);
		showPreview(buildStepDefine, 0);
		dialog.i = new Runnable() {
			@Override
			public void run() {
				confirmByNew(dialog, buildStepDefine);
				setCanTouch(true);
			}
		};
		dialog.c_4 = new Runnable() {
			@Override
			public void run() {
				showReminder(buildNewReminder, 1);
				cancelPreview(buildStepDefine);
				setCanTouch(true);
			}
		};

	}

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
					j.g(actor, "BuildFinished", attributes);
				}
				target.addAction(Actions.sequence(Actions.alpha(1), Actions.visible(true)));
			} else {
				j.f(target, "BuildFinished");
			}
		}
	}

	private void showPreview(d_2 buildStepDefine, int selectIndex) {
		f.d.b.j.b.d("sound.build.cancel");
		this.selectIndex = selectIndex;
		String name = buildStepDefine.b[selectIndex];
		Actor target = null;
		if (buildStepDefine.c.equals("Remove")) {
			target = findActor(name);
			if (target != null) {
				fadeActorsByPreview(target, buildStepDefine);
			}
		} else {
			target = j.T(name);
			target.setName("" + buildStepDefine.a);
			// The new actor is added hidden; the jump-in action makes it visible.
			target.setVisible(false);
			addBuildStepAcor(buildStepDefine, target);
			jumpInActorsByPreview(target, buildStepDefine);
		}
	}

	private void showReminder(Actor reminder, float delay) {
		reminder.addAction(Actions.sequence(Actions.delay(delay), Actions.visible(true), Actions.alpha(1, 0.2f)));
	}

	private void showTopBag() {
		myCoinItem.k();
		myStarItem.k();
	}

	private void showUseCoins(final int useCoins, Vector2 targetVec, Runnable runnable) {
		// Zero cost skips the animation and runs the callback right away.
		if (useCoins == 0) {
			if (runnable != null) {
				runnable.run();
			}
		} else {
			Vector2 startVec = myCoinItem.h();
			List items = j.l0(useCoins);
			e.a.u1.c.i1.b.c_2 bFlatAnim = new e.a.u1.c.i1.b.b(items.size()) {
				@Override
				public Actor getObject() {
					Actor item = q.q("common/coin");
					item.setSize(50, 50);
					item.setOrigin(Align.center);
					return item;
				}
			}.setIntervalTime(0.1f).setMoveTime(0.5f);
			bFlatAnim.setStartVec(startVec).setEndVec(targetVec);
			bFlatAnim.setFinishRunnable(runnable);
			getStage().addActor(bFlatAnim);
			bFlatAnim.start();
		}
	}

	private void showUseStars(final int useStars, Vector2 targetVec, Runnable runnable) {
		if (useStars == 0) {
			if (runnable != null) {
				runnable.run();
			}
		} else {
			Vector2 startVec = myStarItem.h();
			List items = j.l0(useStars);
			e.a.u1.c.i1.b.c_2 bFlatAnim = new e.a.u1.c.i1.b.b(items.size()) {
				@Override
				public Actor getObject() {
					Actor item = q.q("interface/starOn");
					item.setSize(80, 80);
					item.setOrigin(Align.center);
					return item;
				}
			}.setIntervalTime(0.1f).setMoveTime(0.5f);
			bFlatAnim.setStartVec(startVec).setEndVec(targetVec);
			bFlatAnim.setFinishRunnable(runnable);
			getStage().addActor(bFlatAnim);
			bFlatAnim.start();
		}
	}

	private void speedBuild(final e.a.u1.c.i1.c.b buildStateReminder) {
		c_2 buildState = buildStateReminder.e;
		d_2 buildStateDefine = buildState.d;
		final int useCoins = buildStateDefine.i;
		if (e_2.f().e() >= useCoins) {
			setCanTouch(false);
			showUseCoins(useCoins, buildStateReminder.h(), new Runnable() {
				@Override
				public void run() {
					setCanTouch(true);
					finishBuild(buildStateReminder);
					// Coins are deducted only after the coin animation and finishBuild.
					// finishBuild disables touch again right after this line re-enables it.
					e_2.f().a(useCoins);
					refreshTopBag();
					j.Q1();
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

	public float prevDistance = 0;
	public boolean canTouch = true;

	public void doPan(float x, float y, float deltaX, float deltaY) {
		// The offsets assume scaling about the centre and equal X and Y scale: width 1000 at scale
		// 1.5 overhangs 250 on each side. The checks keep the scaled edges from moving inside the
		// screen.
		float offsetX = getWidth() * (getScaleX() - 1) / 2;
		float offsetY = getHeight() * (getScaleX() - 1) / 2;

		if (getX() > offsetX - deltaX) {
			deltaX = offsetX - getX();
		} else if (getX(Align.right) < f.d.b.a.a - offsetX - deltaX) {
			deltaX = f.d.b.a.a - getX(Align.right) - offsetX;
		}

		if (getY() > offsetY - deltaY) {
			deltaY = offsetY - getY();
		} else if (getY(Align.top) < f.d.b.a.b - offsetY - deltaY) {
			deltaY = f.d.b.a.b - getY(Align.top) - offsetY;
		}

		moveBy(deltaX, deltaY);
	}

	public void doZoom(float initialDistance, float distance) {
		if (prevDistance == 0) {
			prevDistance = initialDistance;
		}
		// A tap resets prevDistance to 0, so a new pinch measures from its initial distance. Moves
		// of 1 pixel or less are ignored. Each event changes scale by at most 0.05 and never past
		// [minScale, maxScale]; e.g. initial 200 and distance 230 give 30/200 = 0.15, clamped to
		// 0.05.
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
		// Touch stays off through the 1 s delay and the zoom to 1.5, and comes back before the
		// focus move starts.
		addAction(Actions.sequence(Actions.delay(1f), Actions.scaleTo(1.5f, 1.5f, 1f), Actions.run(new Runnable() {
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

	public void moveToFocus() {
		focus.set(f.d.b.a.a / 2, f.d.b.a.b / 2);
		// With no reminder the focus stays at screen centre, so dX and dY are 0 and nothing moves.
		Actor target = (buildStateReminder != null ? buildStateReminder : buildNewReminder);
		if (target != null) {
			Vector2 targetFocus = new Vector2(target.getWidth() / 2, target.getHeight() / 2);
			focus = target.localToStageCoordinates(targetFocus);
		}
		float dX = f.d.b.a.a / 2 - focus.x;
		float dY = f.d.b.a.b / 2 - focus.y;
		Vector2 localVec1 = localToStageCoordinates(new Vector2(0, 0));
		Vector2 localVec2 = localToStageCoordinates(new Vector2(getWidth(), getHeight()));
		// Each shift is limited so that the group's edge never moves past the matching screen
		// edge.
		if (dX > 0) {
			if (localVec1.x < 0) {
				dX = Math.min(dX, -localVec1.x);
			} else {
				dX = 0;
			}
		} else if (dX < 0) {
			if (localVec2.x > f.d.b.a.a) {
				dX = Math.max(dX, f.d.b.a.a - localVec2.x);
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
			if (localVec2.y > f.d.b.a.b) {
				dY = Math.max(dY, f.d.b.a.b - localVec2.y);
			} else {
				dY = 0;
			}
		}

		float time = j.j0(0, 0, dX, dY, 800);
		// Whatever j.j0 returns, the move lasts between 0.5 and 1.8 s.
		time = MathUtils.clamp(time, 0.5f, 1.8f);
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

	public void scaleByScroll(float offsetScale) {
		scaleBy(offsetScale);
		// Only shrinking can open a gap at an edge, so bounds are rechecked only for negative
		// steps.
		if (offsetScale < 0) {
			checkBound();
		}
	}

	public void setCanTouch(boolean canTouch) {
		this.canTouch = canTouch;
	}

	private void fadeInActorsByPreview(Actor target) {
		if (target != null) {
			target.clearActions();
			j.f(target, "BuildFadeIn");
		}
	}
}
