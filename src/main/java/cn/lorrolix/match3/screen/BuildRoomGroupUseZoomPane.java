/*
 * Shows one room's build layout, loaded from a per-room XML into allGroup and wrapped in a
 * zoomable pane, and runs the build flow for that room. The constructor loads the saved build
 * status for roomName, replays past steps onto the layout, places reminder bubbles for the current
 * and next steps, then pans and zooms to the focused bubble before enabling touch. Clicking the
 * next-step bubble opens a confirm dialog with a preview; confirming spends stars and records the
 * step. Clicking the current-step bubble either finishes it or pays coins to finish it, then plays
 * fireworks and refocuses. canTouch gates every click and the pane's touchability while animations
 * or dialogs run.
 */
package cn.lorrolix.match3.screen;

import c.a.b.b.g.j;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.LorroLix;

import e.a.l;
import e.a.u1.c.b1.c_2;
import e.a.u1.c.b1.d_2;
import e.a.u1.c.i1.b.i;
import e.a.u1.c.i1.b.n;
import e.a.u1.c.i1.c.a;
import e.a.u1.c.i1.c.k;
import e.a.u1.c.i1.d.o;
import e.a.v1.e_2;

import f.d.b.j.q;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildRoomGroupUseZoomPane extends Group {
    /**
     * maxScale is not read in this class; minScale is overwritten in initUI.
     */
    public float maxScale = 2.5f;
    public float minScale = 1f;
    /**
     * The scale moveToFocus always zooms to; it is also handed to the pane.
     */
    public float preferMaxScale = 1.5f;//首次加载时的最大比例
    public float preferMinScale = 1.0f;
    /**
     * Index into a step's candidate actor names, set by showPreview and stored in the history
     * record when a step is confirmed.
     */
    public int selectIndex = 0;

    public BuildScreen buildScreen;
    public k myCoinItem;
    public k myStarItem;

    public String roomName;
    public Group contentGroup;
    public Group reminderGroup;
    public Group allGroup = new Group();

    /**
     * These three and buildStatus are reloaded together in the constructor and in
     * refreshBuildState, so they always come from the same status read.
     */
    public c_2 currentStep;//当前建造步骤
    public d_2 nextStepDefine;//下一步
    public List<c_2> historySteps;//已经执行过的历史步骤
    /**
     * Rebuilt by initCurrStepUI; stays null when there is no current step, which moveToFocus uses
     * to choose its focus.
     */
    public e.a.u1.c.i1.c.b buildStateReminder;//建造状态
    public a buildNewReminder;//开始建造
    public f.d.b.g.c.a.k progressBar;//建造进度index
    public Actor ok;//建造完成的标记
    public Label progressLabel;//建造进度百分比
    public e.a.u1.c.b1.b buildStatus;

    public n scrollPane;
    public Vector2 focus = new Vector2();
    public Stage stage;

    /**
     * Click handlers return early while this is false; setCanTouch keeps the pane's touchability
     * matching it.
     */
    public boolean canTouch = true;

    /**
     * Order matters: bindUI must fill allGroup before initUI measures it and looks up its named
     * subgroups, and addListeners must run after initUI creates the reminders; setCanTouch needs
     * the pane that initUI creates.
     */
    public BuildRoomGroupUseZoomPane(BuildScreen buildScreen) {
        this.buildScreen = buildScreen;
        this.myCoinItem = buildScreen.myCoinItem;
        this.myStarItem = buildScreen.myStarItem;
        this.roomName = buildScreen.roomName;

        l ui = buildScreen.ui;
        this.progressBar = ui.i;
        this.progressLabel = ui.a;
        this.ok = ui.f;

        this.stage = buildScreen.getStage();
        buildStatus = e.a.v1.b.i().e(roomName);
        nextStepDefine = buildStatus.a;
        currentStep = buildStatus.c;
        historySteps = buildStatus.b;

        bindUI();
        initUI();
        addListeners();
        // Touch stays off for about two seconds: one second here plus the one-second delay at the
        // end of moveToFocus.
        this.setCanTouch(false);
        this.addAction(Actions.delay(1, Actions.run(new Runnable() {
            @Override
            public void run() {
                initMoveToFocus(new Runnable() {
                    @Override
                    public void run() {
                        setCanTouch(true);
                        e_2.d().g("guide_room_first_time", stage.getRoot(), null);
                    }
                });
            }
        })));
    }

    /**
     * Actors are named by their step number, so a positive e inserts newActor before the actor
     * named by e, and otherwise a positive f inserts it after the actor named by f. If that anchor
     * is not found, newActor is not added at all. With neither set it is appended on top of
     * contentGroup.
     */
    private void addBuildStepAcor(d_2 buildStepDefine, Actor newActor) {
        if (buildStepDefine.e > 0) {
            Actor targetActor = findActor(buildStepDefine.e + "");
            if (null != targetActor) {
                contentGroup.addActorBefore(targetActor, newActor);
            }
        } else if (buildStepDefine.f > 0) {
            Actor targetActor = findActor(buildStepDefine.f + "");
            if (null != targetActor) {
                contentGroup.addActorAfter(targetActor, newActor);
            }
        } else {
            contentGroup.addActor(newActor);
        }
    }

    /**
     * Runs again from refreshBuildState after the reminders are recreated, so each new reminder
     * object gets exactly one listener.
     */
    private void addListeners() {
        if (buildNewReminder != null) {
            buildNewReminder.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (!canTouch) {
                        return;
                    }
                    d_2 buildStepDefine = buildNewReminder.b;
                    // Compares the player's p() value with the step's h cost before opening the
                    // dialog; confirmByNew checks it again when the player confirms.
                    if (e.a.u1.c.j1.e_2.f().p() >= buildStepDefine.h) {
                        showConfirmDialog(buildNewReminder, buildNewReminder.b);
                    } else {
                        String mes = LorroLix.localization.d("vstring/msg_star_not_enough");
                        i dialog = new i();
                        dialog.a.setText(mes);
                        dialog.h(getStage());
                    }

                }
            });
        }
        if (buildStateReminder != null) {
            buildStateReminder.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The click sound plays even while touch is off, because it comes before the
                    // canTouch check.
                    f.d.b.j.b.d("sound.button.click");
                    if (!canTouch) {
                        return;
                    }
                    // The reminder's c_4 flag chooses between finishing for free and paying coins
                    // to finish early.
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
        f.d.b.j.e_2.b(allGroup, "ui/build/" + roomName + ".xml");
    }

    //取消预览
    private void cancelPreview(d_2 buildStepDefine) {
        f.d.b.j.b.d("sound.build.cancel");
        if (buildStepDefine.c.equals("Remove")) {
            Actor actor = findActor(buildStepDefine.b[0]);
            fadeInActorsByPreview(actor, buildStepDefine);
        } else {
            Actor targetActor = findActor(buildStepDefine.a + "");
            fadeOutAndRemoveActors(targetActor, buildStepDefine);
        }
    }

    /**
     * On the success path, stars fly toward the dialog's p() point, and only when they land is the
     * cost deducted and the step saved. The runnable runs last on both paths, so the caller's
     * touch re-enable happens either way.
     */
    private void confirmByNew(e.a.u1.c.i1.d.e_2 dialog, d_2 buildStepDefine, Runnable runnable) {
        if (e.a.u1.c.j1.e_2.f().p() >= buildStepDefine.h) {
            showUseStars(buildStepDefine.h, dialog.p(), new Runnable() {
                @Override
                public void run() {
                    confirmPreview(buildStepDefine);//确认执行的预览
                    //消耗星星
                    e.a.u1.c.j1.e_2 playerResources = e.a.u1.c.j1.e_2.f();
                    int costStars = buildStepDefine.h;
                    int finalCosts = playerResources.p() - costStars;
                    // Floors the balance at zero. Example: 3 stars with a cost of 5 gives -2,
                    // which is saved as 0.
                    if (finalCosts < 0) {
                        finalCosts = 0;
                    }
                    playerResources.C(finalCosts);
                    refreshTopBag();

                    // The record keeps the step number, the chosen candidate index and the step
                    // itself; finishBuild reads these same fields later.
                    c_2 buildStepHistory = new c_2();
                    buildStepHistory.a = buildStepDefine.a;
                    buildStepHistory.b = selectIndex;
                    buildStepHistory.d = buildStepDefine;

                    //更新建造状态
                    e.a.v1.b.i().o(buildStepHistory);
                    //重新刷新建造状态
                    refreshBuildState();
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
        } else {
            String mes = LorroLix.localization.d("vstring/msg_star_not_enough");
            i dialog2 = new i();
            dialog2.a.setText(mes);
            dialog2.h(getStage());
            if (runnable != null) {
                runnable.run();
            }
        }

    }

    //点击”确定“按钮时确认
    private void confirmPreview(d_2 buildStepDefine) {
        f.d.b.j.b.d("sound.build.cancel");
        if (!buildStepDefine.c.equals("Remove")) {
            Actor targetActor = findActor(buildStepDefine.a + "");
            fadeActorsByPreview(targetActor, buildStepDefine);
        }
    }

    private void fadeActorsByPreview(Actor targetActor, d_2 buildStepDefine) {
        if (targetActor != null) {

            j.f(targetActor, "BuildFadeForever");
        }
    }

    /**
     * clearActions stops a running BuildFadeForever effect, so it cannot fight the fade-in.
     */
    private void fadeInActorsByPreview(Actor targetActor, d_2 buildStepDefine) {
        if (targetActor != null) {
            targetActor.clearActions();
            j.f(targetActor, "BuildFadeIn");
        }
    }

    /**
     * Each child of a group gets duration 0.4 + interv*i, with interv dropping from 0.05 to 0.02
     * above 10 children to shorten long groups. Example: 20 children gives the last one 0.4 +
     * 0.02*19 = 0.78. Only the last child, which runs longest, detaches the parent group. A plain
     * actor gets 0.4 and no removal runnable.
     */
    private void fadeOutAndRemoveActors(Actor targetActor, d_2 buildStepDefine) {
        if (targetActor != null) {
            if (targetActor instanceof Group) {
                Array<Actor> children = ((Group) targetActor).getChildren();
                // Captured before the loop so each runnable can tell whether it belongs to the
                // last child.
                int size = children.size;
                float interv = 0.05f;
                if (children.size > 10) {
                    interv = 0.02f;
                }
                for (int i = 0; i < children.size; i++) {
                    Actor child = children.get(i);
                    Map<String, Object> params = new HashMap<String, Object>();
                    final int fi = i;
                    final Actor actor = targetActor;
                    params.put("d.duration", 0.4f + interv * i);
                    params.put("r.runnable", new Runnable() {
                        @Override
                        public void run() {
                            //动画完成时，移除组
                            if (fi == size - 1) {
                                actor.remove();
                            }
                        }
                    });
                    j.g(child, "BuildFadeOutRemove", params);
                }
            } else {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("d.duration", 0.4f);
                j.g(targetActor, "BuildFadeOutRemove", params);
            }
        }
    }

    /**
     * Touch stays off from the start until the refocus ends, about two seconds after the
     * fireworks. The history record is passed to b() before any animation starts. Remove steps
     * jump the chosen candidate out; other steps play the finished effect on the actor named by
     * the step number.
     */
    private void finishBuild(e.a.u1.c.i1.c.b buildStateReminder) {
        this.setCanTouch(false);
        f.d.b.j.b.d("sound.build.finished");//音效
        hideReminder(buildStateReminder, 0);
        final c_2 buildHistoryState = buildStateReminder.e;
        e.a.v1.b.i().b(buildHistoryState);
        d_2 define = buildHistoryState.d;
        if (define.c.equals("Remove")) {
            Actor targetActor = findActor(define.b[buildHistoryState.b]);
            jumpOutAndRemoveActors(targetActor, buildHistoryState.d);
        } else {
            Actor targetActor = findActor(buildHistoryState.a + "");
            showFinishedActors(targetActor, buildHistoryState.d);
        }
        //延时一秒后再显示出完成动画
        this.addAction(Actions.delay(1, Actions.run(new Runnable() {
            @Override
            public void run() {
                playFinishAnim(new Runnable() {
                    @Override
                    public void run() {
                        refreshBuildState();
                        moveToFocus(new Runnable() {
                            @Override
                            public void run() {
                                setCanTouch(true);
                            }
                        }, true);
                    }
                });
            }
        })));
    }

    /**
     * Alpha goes to 0 over 0.2s and then the bubble turns invisible, so it stops taking clicks;
     * showReminder reverses this.
     */
    private void hideReminder(Actor reminderActor, float delay) {
        reminderActor.addAction(Actions.sequence(
                Actions.delay(delay),//延时后消失
                Actions.alpha(0, 0.2f),
                Actions.visible(false)
        ));
    }

    private void hideTopBag() {
        myCoinItem.hide();
        myStarItem.hide();
    }

    /**
     * withAnim is true only from initUI, where the current step's actor must still be created,
     * inserted and faded. From refreshBuildState it is false, because that actor was already
     * placed by the preview, and only the bubble is rebuilt. For non-Remove steps the bubble is
     * then positioned from a fresh actor that is never inserted.
     */
    private void initCurrStepUI(boolean withAnim) {
        if (currentStep != null) {
            //初始化当前状态
            buildStateReminder = new e.a.u1.c.i1.c.b(currentStep);
            buildStateReminder.setName("buildState_" + currentStep.a);
            d_2 define = currentStep.d;
            String actorName = define.b[currentStep.b];
            Actor targetActor = null;
            if (define.c.equalsIgnoreCase("Remove")) {
                targetActor = findActor(actorName);
            } else {
                targetActor = j.T(actorName);
                if (withAnim) {
                    targetActor.setName(define.a + "");
                    addBuildStepAcor(define, targetActor);
                }
            }
            if (targetActor != null) {
                if (withAnim) {
                    fadeActorsByPreview(targetActor, define);
                }
                //显示提醒状态
                float reminderX = targetActor.getX() + targetActor.getWidth() / 2 - buildStateReminder.getWidth() / 2;
                float reminderY = targetActor.getY() + targetActor.getHeight() / 2 - buildStateReminder.getHeight() / 2;
                reminderX = MathUtils.clamp(reminderX, 50, reminderGroup.getWidth() - buildStateReminder.getWidth() - 50);
                reminderY = MathUtils.clamp(reminderY, 150, reminderGroup.getHeight() - buildStateReminder.getHeight() - 150);
                buildStateReminder.setPosition(reminderX, reminderY);
                reminderGroup.addActor(buildStateReminder);
            }
        }
        // The next-step bubble always sits over candidate b[0], the one showConfirmDialog
        // previews.
        if (nextStepDefine != null) {
            //初始化可以进行的下一步,生成一个漂浮提示，提示新的建造开始，点击后会显示一个大的modal
            buildNewReminder = new a(nextStepDefine);
            buildNewReminder.setName("buildNew_" + nextStepDefine.a);
            d_2 define = nextStepDefine;
            String actorName = define.b[0];
            Actor targetActor = null;
            if ("Remove".equalsIgnoreCase(define.c)) {
                targetActor = findActor(actorName);
            } else {
                targetActor = j.T(actorName);
            }
            float reminderX = targetActor.getX() + targetActor.getWidth() / 2 - buildNewReminder.getWidth() / 2;
            float reminderY = targetActor.getY() + targetActor.getHeight() / 2 - buildNewReminder.getHeight() / 2;
            reminderX = MathUtils.clamp(reminderX, 50, reminderGroup.getWidth() - buildNewReminder.getWidth() - 50);
            reminderY = MathUtils.clamp(reminderY, 150, reminderGroup.getHeight() - buildNewReminder.getHeight() - 150);
            buildNewReminder.setPosition(reminderX, reminderY);
            reminderGroup.addActor(buildNewReminder);
        }
    }

    /**
     * Replays the saved steps in list order. Remove steps detach the chosen actor; other steps
     * create the chosen actor and insert it under its step-number name. A later step may anchor on
     * an actor created by an earlier one, so the order matters.
     */
    private void initHistoryUI() {
        for (c_2 buildHistoryState : historySteps) {
            d_2 define = buildHistoryState.d;
            String actorName = define.b[buildHistoryState.b];
            if (define.c.equalsIgnoreCase("Remove")) {
                Actor targetActor = findActor(actorName);
                if (targetActor != null) {
                    targetActor.remove();
                }
            } else {
                Actor targetActor = j.T(actorName);
                targetActor.setName(define.a + "");
                addBuildStepAcor(define, targetActor);
            }
        }
    }

    /**
     * minScale becomes the larger of the two size ratios, so the scaled content covers the pane.
     * Example: pane 720x1280 and content 1000x1500 give max(0.72, 0.853) = 0.853.
     */
    private void initUI() {
        minScale = Math.max(f.d.b.a.a / allGroup.getWidth(), f.d.b.a.b / allGroup.getHeight());
        scrollPane = new n(allGroup);
        scrollPane.B = preferMaxScale;
        scrollPane.C = preferMinScale;
        scrollPane.setSize(f.d.b.a.a, f.d.b.a.b);
        setSize(f.d.b.a.a, f.d.b.a.b);
        addActor(scrollPane);

        // Both groups come from the loaded XML by name, and the history and step setup below
        // insert into them.
        contentGroup = (Group) allGroup.findActor("contentGroup");
        reminderGroup = (Group) allGroup.findActor("reminderGroup");

        initHistoryUI();
        initCurrStepUI(true);
        refreshProgress();
    }

    /**
     * Children start staggered at 0.1 + 0.05*i, so 4 children get 0.1, 0.15, 0.2 and 0.25. The
     * group, which showPreview hid, is then shown from alpha 0 to 1 over 0.1s.
     */
    private void jumpInActorsByPreview(Actor targetActor, d_2 buildStepDefine) {
        if (targetActor != null) {
            if (targetActor instanceof Group) {
                Array<Actor> children = ((Group) targetActor).getChildren();
                for (int i = 0; i < children.size; i++) {
                    Actor child = children.get(i);
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("d.duration", 0.1f + 0.05f * i);
                    j.g(child, "BuildJumpIn", params);
                }
                targetActor.addAction(Actions.sequence(
                        Actions.alpha(0),
                        Actions.visible(true),
                        Actions.alpha(1, 0.1f)
                ));
            } else {
                j.f(targetActor, "BuildJumpIn");
            }
        }
    }

    /**
     * Uses the same stagger and last-child removal as fadeOutAndRemoveActors. clearActions first
     * drops the lasting preview fade, and the group returns to full alpha so its children are seen
     * as they jump out.
     */
    private void jumpOutAndRemoveActors(Actor targetActor, d_2 buildStepDefine) {
        if (targetActor != null) {
            targetActor.clearActions();
            if (targetActor instanceof Group) {
                Array<Actor> children = ((Group) targetActor).getChildren();
                final int size = children.size;
                float interv = 0.05f;
                if (children.size > 10) {
                    interv = 0.02f;
                }
                for (int i = 0; i < children.size; i++) {
                    Actor child = children.get(i);
                    Map<String, Object> params = new HashMap<String, Object>();
                    final int fi = i;
                    final Actor actor = targetActor;
                    params.put("d.duration", 0.4f + interv * i);
                    params.put("r.runnable", new Runnable() {
                        @Override
                        public void run() {
                            //动画完成时，移除组
                            if (fi == size - 1) {
                                actor.remove();
                            }
                        }
                    });
                    j.g(child, "BuildJumpOutRemove", params);
                }
                targetActor.addAction(Actions.sequence(
                        Actions.alpha(1, 0.1f)
                ));
            } else {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("d.duration", 0.4f);
                j.g(targetActor, "BuildJumpOutRemove", params);
            }
        }
    }


    /**
     * The runnable is stored in the dialog's c_4; if this group is not on a stage, the dialog is
     * not shown.
     */
    private void openBuyCoinDialog(Runnable confirmBuyRunnable) {
        e.a.u1.c.i1.b.a dialog = new o(true);
        dialog.k();
        dialog.c_4 = confirmBuyRunnable;
        Stage stage = getStage();
        if (stage != null) {
            stage.addActor(dialog);
            q.b(dialog, stage);
        }
    }

    /**
     * Fireworks play at the stage centre, and the callback is passed to j.d1.
     */
    private void playFinishAnim(Runnable callback) {
        f.d.b.j.b.d("sound.fireworks");
        Stage stage = getStage();
        j.d1("common/fireworks", "explode", stage.getWidth() / 2, stage.getHeight() / 2, stage, callback);
    }

    /**
     * Old bubbles are detached and nulled before the rebuild, so a stale bubble never stays on
     * screen or steers moveToFocus.
     */
    private void refreshBuildState() {
        buildStatus = e.a.v1.b.i().e(roomName);
        nextStepDefine = buildStatus.a;
        currentStep = buildStatus.c;
        historySteps = buildStatus.b;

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
     * The check mark shows once e reaches d. Example: d 10 and e 10 show it; e 9 hides it. The
     * label shows f followed by a percent sign.
     */
    private void refreshProgress() {
        progressBar.b = buildStatus.d;
        progressBar.l(buildStatus.e);
        progressLabel.setText(buildStatus.f + "%");
        ok.setVisible(buildStatus.e >= buildStatus.d);//进度完成时显示打勾
    }

    private void refreshTopBag() {
        myCoinItem.j();
        myStarItem.j();
    }

    /**
     * Touch stays off until the dialog's confirm or cancel runnable turns it back on. The dialog
     * is centred horizontally at y 100.
     */
    private void showConfirmDialog(final a buildNewReminder, final d_2 buildStepDefine) {
        //显示确认信息的modal
        this.setCanTouch(false);
        final e.a.u1.c.i1.d.e_2 dialog = new e.a.u1.c.i1.d.e_2(buildStepDefine);
        dialog.k();
        dialog.setPosition(getStage().getWidth() / 2 - dialog.getWidth() / 2, 100);
        getStage().addActor(dialog);
        hideReminder(buildNewReminder, 0);//隐藏小气泡
        showPreview(buildStepDefine, 0);//显示能选择的建造指定的预览
        //确定建造
        dialog.i = new Runnable() {
            @Override
            public void run() {
                confirmByNew(dialog, buildStepDefine, new Runnable() {

                    @Override
                    public void run() {
                        setCanTouch(true);
                    }
                });
            }
        };
        //取消建造
        dialog.c_4 = new Runnable() {
            @Override
            public void run() {
                // The bubble comes back after a one-second delay.
                showReminder(buildNewReminder, 1);//取消后显示气泡
                cancelPreview(buildStepDefine);
                setCanTouch(true);
            }
        };
    }

    /**
     * Children start staggered at 0.1 + 0.05*i, while the group itself is made fully visible at
     * once.
     */
    private void showFinishedActors(Actor targetActor, d_2 buildStepDefine) {
        if (targetActor != null) {
            targetActor.clearActions();
            if (targetActor instanceof Group) {
                Array<Actor> children = ((Group) targetActor).getChildren();
                for (int i = 0; i < children.size; i++) {
                    Actor child = children.get(i);
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("d.duration", 0.1f + 0.05f * i);
                    j.g(child, "BuildFinished", params);
                }
                targetActor.addAction(Actions.sequence(
                        Actions.alpha(1),
                        Actions.visible(true)
                ));
            } else {
                j.f(targetActor, "BuildFinished");
            }

        }
    }

    /**
     * The chosen index is saved for confirmByNew. Remove steps fade the existing actor. Other
     * steps create the actor hidden, insert it by the step's anchor rule, then jump it in.
     */
    private void showPreview(d_2 buildStepDefine, int selectIndex) {
        f.d.b.j.b.d("sound.build.cancel");
        this.selectIndex = selectIndex;
        String actorName = buildStepDefine.b[selectIndex];
        if (buildStepDefine.c.equals("Remove")) {
            Actor targetActor = findActor(actorName);
            if (targetActor != null) {
                fadeActorsByPreview(targetActor, buildStepDefine);
            }
        } else {
            Actor targetActor = j.T(actorName);
            targetActor.setName(buildStepDefine.a + "");
            //先隐藏
            targetActor.setVisible(false);

            addBuildStepAcor(buildStepDefine, targetActor);
            jumpInActorsByPreview(targetActor, buildStepDefine);
        }

    }


    private void showReminder(Actor reminderActor, float delay) {
        reminderActor.addAction(Actions.sequence(
                Actions.delay(delay),
                Actions.visible(true),
                Actions.alpha(1f, 0.2f)
        ));
    }

    private void showTopBag() {
        myCoinItem.k();
        myStarItem.k();
    }


    /**
     * A zero amount skips the animation and calls back at once. Otherwise the icon count is the
     * size of j.l0(coins); icons launch 0.1s apart and each flies for 0.5s from the coin item to
     * endVec.
     */
    private void showUseCoins(int coins, Vector2 endVec, Runnable finishRunnable) {
        if (coins == 0) {
            if (finishRunnable != null) {
                finishRunnable.run();
            }
        } else {
            Vector2 startVec = myCoinItem.h();
            List animNumList = j.l0(coins);
            final e.a.u1.c.i1.b.b mc = new e.a.u1.c.i1.b.b(animNumList.size()) {
                @Override
                public Actor getObject() {
                    Actor sp = q.q("common/coin");
                    sp.setSize(50, 50);
                    sp.setOrigin(Align.center);
                    return sp;
                }
            };
            mc.setIntervalTime(0.1f).setMoveTime(0.5f);
            mc.setStartVec(startVec).setEndVec(endVec);
            mc.setFinishRunnable(finishRunnable);
            getStage().addActor(mc);
            mc.start();
        }
    }

    /**
     * Same flow as showUseCoins, with 80-unit star icons that start at the star item.
     */
    private void showUseStars(int stars, Vector2 endVec, Runnable finishRunnable) {
        if (stars == 0) {
            if (finishRunnable != null) {
                finishRunnable.run();
            }
        } else {
            Vector2 startVec = myStarItem.h();
            List animNumList = j.l0(stars);
            final e.a.u1.c.i1.b.b mc = new e.a.u1.c.i1.b.b(animNumList.size()) {
                @Override
                public Actor getObject() {
                    Actor sp = q.q("interface/starOn");
                    sp.setSize(80, 80);
                    sp.setOrigin(Align.center);
                    return sp;
                }
            };
            mc.setIntervalTime(0.1f).setMoveTime(0.5f);
            mc.setStartVec(startVec).setEndVec(endVec);
            mc.setFinishRunnable(finishRunnable);
            getStage().addActor(mc);
            mc.start();
        }
    }

    /**
     * The cost is the i field of the step in the bubble's history record, compared with the
     * player's e() value. When affordable, coins fly to the bubble, and finishing and deducting
     * happen only when they land. Otherwise the top bag hides until the buy dialog's runnable
     * refreshes and shows it.
     */
    private void speedBuild(final e.a.u1.c.i1.c.b buildStateReminder) {
        final int costCoins = buildStateReminder.e.d.i;
        if (e.a.u1.c.j1.e_2.f().e() >= costCoins) {
            this.setCanTouch(false);
            showUseCoins(costCoins, buildStateReminder.h(), new Runnable() {

                @Override
                public void run() {
                    // finishBuild turns touch off again right away.
                    setCanTouch(true);
                    finishBuild(buildStateReminder);
                    e.a.u1.c.j1.e_2.f().a(costCoins);
                    refreshTopBag();
                    j.Q1();
                }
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
     * 初始加载时移动到焦点位置
     */
    public void initMoveToFocus(Runnable runnable) {
        moveToFocus(runnable, false);
    }

    public boolean isCanTouch() {
        return canTouch;
    }

    /**
     * Focus defaults to allGroup's centre, then moves to the current-step bubble's centre if there
     * is one, or else to the next-step bubble's (Align.center is 1). The target offset puts that
     * point at the pane centre after zooming to preferMaxScale, then is clamped to the content
     * bounds. The callback runs after one second.
     */
    public void moveToFocus(final Runnable runnable, boolean force) {
        final Actor buildFocusActor;
        focus.set(allGroup.getWidth() / 2, allGroup.getHeight() / 2);

        if (this.buildStateReminder != null) {
            buildFocusActor = this.buildStateReminder;
            focus.set(buildFocusActor.getX(1), buildFocusActor.getY(1));
        } else if (this.buildNewReminder != null) {
            buildFocusActor = this.buildNewReminder;
            focus.set(buildFocusActor.getX(1), buildFocusActor.getY(1));
        }
        n scrollPane = this.scrollPane;

        Vector2 stageCoords;
        stageCoords = focus;

        float focusX = stageCoords.x;
        float focusY = stageCoords.y;

        float value = preferMaxScale;
        float newScale;
        float oldScale = scrollPane.a.getScaleX();
        newScale = value;
        scrollPane.u = scrollPane.v;
        scrollPane.w = (newScale - oldScale) / scrollPane.u;
        Vector2 vecFocus = scrollPane.a.localToAscendantCoordinates(scrollPane, new Vector2(focusX, focusY));


        float newScrollX;
        // Example: pane width 720, focus 500 with old scale 1 and new scale 1.5 gives 360 - 500 -
        // 250 = -390. With content 1000 wide the maximum is 1500 - 720 = 780, so the clamp to
        // [-780, 0] keeps -390.
        newScrollX = scrollPane.e / 2 - vecFocus.x - focusX * (newScale - oldScale);

        float newScrollY;
        newScrollY = scrollPane.f / 2 - vecFocus.y - focusY * (newScale - oldScale);

        float newScrollMaxX = scrollPane.a.getWidth() * newScale - scrollPane.e;
        float newScrollMaxY = scrollPane.a.getHeight() * newScale - scrollPane.f;

        newScrollX = MathUtils.clamp(newScrollX, -newScrollMaxX - scrollPane.g, -scrollPane.g);
        newScrollY = MathUtils.clamp(newScrollY, -newScrollMaxY - scrollPane.h, -scrollPane.h);

        float spanX = newScrollX;
        float spanY = newScrollY;

        // Dividing by the pane's v gives the per-step amount, stored in z and A.
        float scrollX = spanX / scrollPane.v;
        float scrollY = spanY / scrollPane.v;

        scrollPane.z = scrollX;
        scrollPane.A = scrollY;
        scrollPane.g += spanX;
        scrollPane.h += spanY;

        this.addAction(Actions.delay(1, Actions.run(new Runnable() {

            @Override
            public void run() {
                if (runnable != null) {
                    runnable.run();
                }
            }
        })));
    }


    /**
     * Needs scrollPane, so it cannot be called before initUI.
     */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
        scrollPane.setTouchable(canTouch ? Touchable.enabled : Touchable.disabled);
    }
}
