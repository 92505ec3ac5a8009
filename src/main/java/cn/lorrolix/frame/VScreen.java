package cn.lorrolix.frame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Comparator;
import java.util.Map;

import config.GameConfig;

import effects.EffectPlayer;

import app.util.ActorEffects;
import app.util.Logger;

/**
 * 屏幕基类
 * 
 * 辅助方法:
 * | {@link #getBatch()} | 获取渲染批处理 |
 * | {@link #getGame()} | 获取游戏入口 |
 * | {@link #$(String)} | 通过UI编辑器里设置的名字获取组件 |
 * | {@link #bindListeners()} | 绑定监听器 |
 * | {@link #bindActions()} | 绑定显示动作 |
 * | {@link #initAudios()} | 初始化声音效果 |
 * | {@link #dispose()} | 资源回收 |
 * | {@link #initScreenUIs()} | 初始化屏幕UI |
 * | {@link #initStage()} | 初始化舞台 |
 * | {@link #loadResources()} | 加载资源 |
 * | {@link #setShowBannerBg(boolean)} | 设置是否显示BannerBg |
 * 
 * 生命周期:
 * <入门>
 * 
 * 1. {@link #show()} 显示时执行初始化，复写下面生命周期的勾子方法（这些勾子方法会被{@link #show()}调用）
 * 2. {@link #loadResources()} 资源加载
 * 3. {@link #initStage()} 初始化舞台
 * 4. {@link #initScreenUIs()} 初始化UI
 * 5. {@link #bindListeners()} 绑定监听器
 * 6. {@link #bindActions()} 绑定显示动作
 * 7. {@link #initAudios()} 初始化声音
 * </入门>
 * 
 * <一般>
 * 8. {@link #rendering(float)} 渲染内容前可以改变唉当前帧的显示内容
 * </一般>
 * 
 * <稍深>
 * 9. {@link #initBatch()} 初始化渲染器
 * 10. {@link #initProperties()} 初始化属性
 * 11. {@link #beforeRender(float)} 渲染内容之前执行
 * 12. {@link #afterRender(float)} 渲染内容之后执行
 * 13. {@link #setInputProcessor()} 监听输入事件
 * 14. {@link #bindActions()} 绑定显示动作
 * </稍深>
 * 
 * <重点>
 * 15. {@link #render(float)} 渲染方法
 * </重点>
 * 
 * <特殊>
 * 16. {@link #pause()} 一般是runnable下游戏退居后台的勾子方法
 * 17. {@link #resume()} 一般是runnable下游戏争取界面的勾子方法
 * 18. {@link #hide()} 游戏界面被隐藏或者被切换到另一个界面
 * 17. {@link #dispose()} 界面资源释放勾子方法
 * */
public class VScreen extends ScreenAdapter {

	public static final float BANNER_BG_HEIGHT = 120;
	@SuppressWarnings("rawtypes")
	protected VGame game;
	protected Batch batch;
	protected VStage stage;
	boolean showBannerBg=false, canTouch = true;
	private static final Comparator<BaseDialog> DIALOG_SHOWED_SORT = new DialogComparator();

	public static class DialogComparator implements Comparator<BaseDialog> {
		@Override
		public int compare(BaseDialog o1, BaseDialog o2) {
			return Integer.compare(o1.getZIndex(),o2.getZIndex());
		}
	}


	@SuppressWarnings("rawtypes")
	public VScreen(VGame game) {
		this.game = game;
	}
	
	/**
	 * Searches the whole actor tree by name. It returns null when nothing matches, and the cast to
	 * T is unchecked.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Actor> T $(String name){
		return (T) stage.getRoot().findActor(name);
	}
	/**
	 * 后处理
	 * */
	public void afterRender(float delta){
		
	}
	
	/**
	 * 后退
	 * */
	public void back(){
		//TODO 这里处理Android或者桌面上点击后退，或者键盘的ESCAPE键
	}

	/**
	 * 前处理
	 * */
	public void beforeRender(float delta){
		
	}
	/**
	 * 绑定显示动作
	 * <p>
	 * 该方法会在{@link #show()}方法中调用<br>
	 */
	public void bindActions() {

	}
	/**
	 * 绑定事件监听器方法
	 * <p>
	 * 请在子类的这个方法中绑定按钮或组件的事件监听器<br>
	 * 该方法会在{@link #show()}方法中调用<br>
	 */
	public void bindListeners() {
		
	}
	
	/**
	 * <pre>
	 * 绑定一个UI组件，并将其透明度设置为1（抵消UIEditor好做的透明度-1的设置）
	 * 通常复写{@link #initScreenUIs()}方法时，用来绑定绑定UI组件
	 * 
	 * 用法示例：
	 * public void initScreenUIs() {
	 *		bindUI("mainScreen/mainScreen.json");
	 * }
	 * 
	 * </pre>
	 * @param uiJsonFile UI组件的UIEditor的比导出的json相对路径
	 * @return 绑定好的UI组件，可用$(String name)方法搜索出来
	 * 
	 * @see #$(String)
	 * */
	public Group bindUI(String uiJsonFile){
		Group group = EffectPlayer.getInstance().loadUI(uiJsonFile);
		stage.addActor(group);
		ActorEffects.apply(group);
		return group;
	}

	public void clearScreen(){
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	/**
	 * The batch belongs to this screen, created in initBatch, so it is disposed together with the
	 * stage.
	 */
	@Override
	public void dispose() {
		Logger.debug("dispose() - "+getClass().getName());
		if (stage != null) {
			stage.dispose();
			stage = null;
		}
		if(batch!=null){
			batch.dispose();
			batch = null;
		}
	}

	/**
	 * Centres the banner so its top edge lands at BANNER_BG_HEIGHT plus safeBottom; a 100 high
	 * banner with no inset is drawn at y 20.
	 */
	public void drawBannerBg() {
		if(game.bannerBg!=null) {
			Batch batch = getBatch();
			batch.begin();
			batch.setColor(1,1,1,1);
			game.bannerBg.setPosition(stage.getWidth()/2-game.bannerBg.getWidth()/2,BANNER_BG_HEIGHT-game.bannerBg.getHeight()+ GameConfig.safeBottom);
			game.bannerBg.draw(batch, 1);
			batch.end();
		}
	}

	/**
	 * 查找一个actor
	 * 
	 * @param name actor的名字
	 * @return actor
	 * */
	public <T extends Actor> T findActor(String name) {
		return $(name);
	}
	
	public Batch getBatch() {
		return batch;
	}
	@SuppressWarnings({"rawtypes" })
	public VGame getGame() {
		return game;
	}
	
	public VStage getStage() {
		return stage;
	}

	@Override
	public void hide() {
		if(stage!=null){
			stage.clear();
		}
	}

	/**
	 * 初始化屏幕音效
	 * */
	public void initAudios(){
		
	}

	/**
	 * 初始化渲染器
	 * @return SpriteBatch或者子类实例
	 * */
	public Batch initBatch(){
		return new PolygonSpriteBatch();
	}
	
	/**
	 * 初始化属性
	 * */
	public void initProperties(){

	}

	/**
	 * 初始化屏幕UI
	 * */
	public void initScreenUIs(){
		//TODO 初始化UI
	}

	/**
	 * 初始化渲染舞台
	 * */
	public void initStage() {
		if(stage==null){
			newStage();
		}else{
			resetStage();
		}
	}
	
	public boolean isCanTouch() {
		return canTouch;
	}
	
	public boolean isShowBannerBg(){
		return showBannerBg;
	}

	/**
	 * <pre>
	 * 加载资源
	 * </pre>
	 * */
	public void loadResources(){
		//TODO 加载本屏资源
	}
	
	/**
	 * A StretchViewport of the GameConfig stage size makes the whole stage fill the window
	 * whatever its ratio. With the banner shown, a bottom strip of 120 plus safeBottom stage units
	 * ignores touches.
	 */
	public void newStage(){
		batch = initBatch();
		stage = new VStage(new StretchViewport(GameConfig.stageWidth, GameConfig.stageHeight),batch);
		stage.getRoot().setSize(GameConfig.stageWidth, GameConfig.stageHeight);
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),true);
		if(showBannerBg){
			stage.setNonResponsiveArea(new Rectangle(0,0,stage.getWidth(),BANNER_BG_HEIGHT+GameConfig.safeBottom));
		}
	}

	@Override
	public void render(float delta) {
		clearScreen();
		renderWithoutClear(delta);
	}
	
	public void renderWithoutClear(float delta) {
		beforeRender(delta);
		rendering(delta);
		afterRender(delta);
	}
	
	/**
	 * 渲染方法
	 * 
	 * 这里有个小技巧，当你想渲染前改变渲染内容时，可以复写该方法，如下：<br>
	 * <pre>
	 * public void rendering(float delta) {
	 * &nbsp;&nbsp;&nbsp;jailActor.setX(jailActor.getX()+10);//每次渲染都让ID为jail的actor向右移动10个像素
	 * &nbsp;&nbsp;&nbsp;super.rendering(delta);
	 * }
	 * </pre>
	 * */
	public void rendering(float delta){
		stage.draw();
		stage.act();
	}
	
	public void resetStage(){
		stage.clear();
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),true);
	}

	@Override
	public void resize(int width, int height) {
		if (stage != null) {
			stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),true);
		}
	}
	
	public void setCanTouch(boolean canTouch){
		this.canTouch = canTouch;
		if(stage!=null){
			stage.getRoot().setTouchable( canTouch ? Touchable.enabled : Touchable.disabled);
		}
	}
	
	/**
	 * A null map is ignored, so overrides of setContextMapInternal never see null.
	 */
	public void setContextMap(Map<String, Object> contextMap) {
		if (contextMap == null)
			return;
		setContextMapInternal(contextMap);
	}
	
	public void setContextMapInternal(Map<String, Object> contextMap){
		
	}
	
	/**
	 * The first processor returns true for every key, so key-down events never reach the stage,
	 * while touch events still pass through to it. Catching BACK keeps Android from handling that
	 * key itself.
	 */
	public void setInputProcessor() {
		InputMultiplexer im = new InputMultiplexer();
		im.addProcessor(new InputMultiplexer() {
            @Override
            public boolean keyDown(int keycode) {
                switch (keycode) {
                    case Keys.BACK:
                    case Keys.ESCAPE:
                        back();
                        break;
                }
                return true;
            }
        });
		im.addProcessor(stage);
		Gdx.input.setInputProcessor(im);
		Gdx.input.setCatchKey(Keys.BACK, true);
	}
	
	/**
	 * 设置是否显示bannerBg
	 * @param showBannerBg 是否显示bannerBg
	 * */
	public void setShowBannerBg(boolean showBannerBg) {
		this.showBannerBg = showBannerBg;
		if(stage!=null){
			if(showBannerBg){
				stage.setNonResponsiveArea(new Rectangle(0,0,stage.getWidth(),BANNER_BG_HEIGHT+GameConfig.safeBottom));
			} else {
				stage.setNonResponsiveArea(null);
			}
		}
	}
	
	/**
	 * The order is fixed: resources load before the stage is built, UI is put on the stage before
	 * listeners and actions bind to it, and the input processor is set after the stage exists
	 * because it wraps it. This runs on every show, not only the first.
	 */
	@Override
	public void show() {
		initProperties();
		loadResources();
		initStage();
		initScreenUIs();
		bindListeners();
		bindActions();
		setInputProcessor();
		initAudios();
	}
}
