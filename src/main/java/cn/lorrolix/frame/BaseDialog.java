/*
 * Base for scene2d dialogs. build() runs a fixed sequence of hooks that subclasses override: it
 * creates the UI, an optional gray mask behind it and the close button, places the dialog on the
 * current screen's stage, then fades it in and binds listeners. Touch input is gated by a blocker
 * actor that takes every hit test while it is attached, and hide and show toggle it around their
 * animations. Clicking the actor named "close" hides the dialog and then runs closeCallback.
 */
package cn.lorrolix.frame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import config.GameConfig;

import widget.DayViewBase;

import effects.EffectPlayer;

import app.util.ActorEffects;
import app.util.SoundPlayer;

import assets.GameAssets;

public class BaseDialog extends DayViewBase{
	
	protected Actor dialogBlocker;
	
	protected Actor layerMask;//遮罩层
	
	protected boolean showLayerMask ;//显示遮罩层
	
	protected Actor close;
	
	protected Runnable closeCallback;
	
	/**
	 * Set only through setStage; build() places the dialog on GameHolder's stage without writing
	 * this field, so getStage returns null until setStage is called.
	 */
	protected VStage stage;
	
	public BaseDialog(){
		this(true);
	}
	
	public BaseDialog(boolean showLayerMask){
		this.showLayerMask = showLayerMask;
	}
	
	@Override
	public VStage getStage() {
		return stage;
	}
	
	/**
	 * 初始化属性，由{@link #build(int)}调用一次
	 */
	public void initProperties(){
		
	}
	
	/**
	 * 构建UI，由{@link #build(int)}调用一次
	 */
	public void buildUI(){
		
	}
	
	/**
	 * 初始化遮罩层，由{@link #build(int)}方法调用，可以通过<pre>showLayerMask = false;</pre>来关闭
	 */
	public void initLayerMask(){
		
		if(!showLayerMask){
			return;
		}
		
		layerMask = GameAssets.getInstance().createImage(getLayerMaskImageName());
		// The mask is sized to 1.5 times the stage and centered on the dialog's middle, which
		// relies on the size that buildUI has already set.
		layerMask.setSize(GameConfig.stageWidth * 1.5f, GameConfig.stageHeight * 1.5f);
		ActorEffects.apply(layerMask);
		layerMask.setVisible(false);
		layerMask.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
		this.addActorAt(0, layerMask);
	
		EffectPlayer.play(layerMask, "action_common/DialogGrayBgShow");
	}
	
	/**
	 * 初始化共通UI
	 * 由{@link #build(int)}方法调用
	 */
	public void initCommonUI() {
		
		// Runs after buildUI so that the named actor exists; if no actor is called "close", the
		// field stays null and bindCommonListeners attaches nothing.
		close = findActor("close");
	}
	
	/**
	 * 后处理UI，在{@link #afterAddToStage()}和{@link #show()}之间调用
	 */
	public void postProcessUI(){
		
	}
	
	/**
	 * 在{@link #afterShow()}之后调用该方法
	 */
	public void bindCommonListeners() {
		
		//通用的关闭按钮点击事件
		bindClickListener(close, new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("common/sound.button.click");
				hide(closeCallback);
			}
		});
		
	}
	
	/**
	 * 绑定其它事件 ，在{@link #afterShow()}之后调用该方法
	 */
	public void bindListeners(){
		
	}

	public <T> T build(){
		return build(Align.center);
	}
	
	public <T> T build(int alignDir) {
		
		//初始化属性
		initProperties();
		
		//存入构建UI
		buildUI();
		
		//初始化遮罩层
		initLayerMask();
		
		//初始化共通UI
		initCommonUI();
		
		//将Dialog添加到屏幕
		VStage stage = GameHolder.getStage();
		// With no current screen the dialog is never added, yet the remaining hooks, including
		// show, still run.
		if (stage != null) {
			addToStage(stage, alignDir);
		}
		
		//完成添加后回调
		afterAddToStage();

		//后处理UI
		postProcessUI();
		
		//显示 动画，特效，声音等
		show();
		
		//显示之后回调
		afterShow();

		//绑定通用监听
		bindCommonListeners();
		
		//绑定其它监听，子类（派生类）可实现改方法绑定相关事件
		bindListeners();
		
		// Unchecked cast: the caller's target type must match the dialog's class, or a
		// ClassCastException follows at the assignment.
		return (T)this;
	}
	
	public void afterAddToStage(){};

	public void afterShow(){};
	
	protected Runnable setCanTouchFalseRunnable = new Runnable() {
		@Override
		public void run() {
			setCanTouch(false);
		}
	};
	
	protected Runnable setCanTouchTrueRunnable = new Runnable() {
		@Override
		public void run() {
			setCanTouch(true);
		}
	};
	
	public void setCanTouch(boolean canTouch){
		if (canTouch) {
			dialogUnBlock();
		}
		else {
			dialogBlock();
		}
	}
	
	public boolean isCanTouch(){
		return !isBlocking();
	}
	
	/**
	 * Positions the dialog by the given Align value; a value not in the switch leaves x and y at
	 * 0, the bottom-left. Example: a 720x1280 stage and a 600x400 dialog with center give x = 60,
	 * y = 440.
	 */
	private void addToStage(Stage stage, int alignDir) {
		if (stage != null) {
			float x = 0;
			float y = 0;
			switch (alignDir) {
			case Align.left:
				x = 0;
				y = stage.getHeight() / 2 - getHeight() / 2;
				break;
			case Align.right:
				x = stage.getWidth() - getWidth();
				y = stage.getHeight() / 2 - getHeight() / 2;
				break;
			case Align.bottom:
				x = stage.getWidth() / 2 - getWidth() / 2;
				y = 0;
				break;
			case Align.center:
				x = stage.getWidth() / 2 - getWidth() / 2;
				y = stage.getHeight() / 2 - getHeight() / 2;
				break;
			case Align.top:
				x = stage.getWidth() / 2 - getWidth() / 2;
				y = stage.getHeight() - getHeight();
				break;
			case Align.topLeft:
				x = 0;
				y = stage.getHeight() - getHeight();
				break;
			case Align.topRight:
				x = stage.getWidth() - getWidth();
				y = stage.getHeight() - getHeight();
				break;
			case Align.bottomLeft:
				x = 0;
				y = 0;
				break;
			case Align.bottomRight:
				x = stage.getWidth() - getWidth();
				y = 0;
			}
			setPosition(x, y);
			stage.addActor(this);
		}
	}

	public void hide(Runnable hideCallback) {
		hide(0, hideCallback);
	}
	
	/**
	 * Blocks touches for the whole fade. After the delay it fades alpha to 0 over 0.2 seconds,
	 * runs the callback, and only then removes the dialog from its parent.
	 */
	public void hide(float delay, final Runnable hideCallback) {
		this.setCanTouch(false);

		this.addAction(Actions.sequence(
				Actions.delay(delay), 
				Actions.alpha(0, 0.2f), 
				Actions.run(new Runnable() {

					@Override
					public void run() {
						if (hideCallback != null) {
							hideCallback.run();
						}
					}
				}), 
				Actions.removeActor()));
	}
	
	public void show() {
		this.setCanTouch(true);
		// Color.CLEAR sets alpha to 0 before the 0.2-second fade to 1, so the dialog does not
		// appear at full opacity first.
		setColor(Color.CLEAR);
		this.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, 0.2f)));
	}
	
	public BaseDialog setCloseCallback(Runnable closeCallback) {
		this.closeCallback = closeCallback;
		return this;
	}
	
	public Runnable getCloseCallback() {
		return closeCallback;
	}

	/**
	 * Reuses one blocker and resizes it to the dialog on each call; addActor places it as the last
	 * child.
	 */
	public Actor dialogBlock() {
		if (dialogBlocker == null) {
			dialogBlocker = new Actor();
		}
		dialogBlocker.setSize(getWidth(), getHeight());
		addActor(dialogBlocker);
		return dialogBlocker;
	}
	
	public void dialogUnBlock() {
		if (dialogBlocker != null) {
			dialogBlocker.remove();
		}
		
	}
	
	/**
	 * While blocking, the blocker is returned whatever the coordinates, so the dialog takes every
	 * touch that reaches its hit test instead of passing it to its children.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		//阻塞时所有点击都由遮挡层接收
		return isBlocking() ? dialogBlocker : super.hit(x, y, touchable);
	}
	
	public boolean isBlocking() {
		return dialogBlocker != null && dialogBlocker.getParent() == this;
	}
	
	public String getLayerMaskImageName(){
		return "interface/grayBg";
	}
	
	public void setStage(VStage stage) {
		this.stage = stage;
	}
	
	public BaseDialog bindClickListener(Actor target, final Runnable callback){
		
		if(target != null){
			target.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if(callback != null){
						callback.run();
					}
				}
			});
		}
		return this;
	}
	
}
