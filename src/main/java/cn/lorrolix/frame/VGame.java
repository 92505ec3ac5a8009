/*
 * Runs the libGDX application and manages its screens. On create it builds shared renderers,
 * derives the stage size and safe-area insets from the window's width/height ratio, sets the
 * locale and makes the sprite batch. Screens are made by reflection and cached per class. goScreen
 * asks ResourceManager whether the target's group has assets to load; if so, a loading screen is
 * drawn over the old one, and both classes are recorded so unloadPrevResources can later drop the
 * old screen's assets. gameData is a string-keyed store read back through typed getters.
 */
package cn.lorrolix.frame;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import config.GameConfig;

import app.gamedata.GameDataStore;

import effects.EffectPlayer;

import com.esotericsoftware.spine.SkeletonRenderer;

import app.util.Logger;

import app.define.ResourceDefine;

import app.resource.LocalizedStrings;
import app.resource.ResourceManager;

import assets.GameAssets;
import assets.StageInputHelper;

/**
 * 游戏入口
 * */
public class VGame implements ApplicationListener {
	public SkeletonRenderer skeletonRenderer;
	
	/**
	 * Drawn stretched over the whole window after the screens each frame when non-null; only start
	 * assigns it.
	 */
	public TextureRegion iphoneX;
	/**
	 * Filled by getScreenByClass; every cached screen is disposed and the map cleared in dispose.
	 */
	protected final HashMap<Class, VScreen> screenMap = new HashMap<Class, VScreen>();
	/**
	 * prevScreen is set only by setScreen(VScreen, boolean) and cleared by hidePrevScreen; while
	 * non-null, render draws it alongside currScreen.
	 */
	protected VScreen currScreen, prevScreen;
	/**
	 * goScreen falls back to this when no loading class is given, so it must be non-null by then
	 * because setTargetScreen is called on it.
	 */
	protected VLoadingScreen loadingScreen;
	private SpriteBatch batch;
	public ShapeRenderer shapeRenderer;
	public Image bannerBg;
	protected final Map<String, Object> gameData = new HashMap<String, Object>();
	private VGameListener gameListener;
	/**
	 * Set only when goScreen shows a loading screen, and cleared on a direct switch;
	 * unloadPrevResources reads them.
	 */
	protected Class screenClassA,screenClassB;//上一张屏幕和当前屏幕
	private BitmapFont bitmapFont;
	private Label fpsLabel;

	public VGame(VGameListener gameListener) {
        this.gameListener = gameListener;
    }
	
	/**
	 * Created once on first use; linear filtering smooths the glyphs when the label is scaled.
	 */
	private BitmapFont getDefaultBitmapFont(){
		if(bitmapFont==null){
			bitmapFont = new BitmapFont();
			bitmapFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		return bitmapFont;
	}
	/**
	 * Byte counts are divided by 1048576 with integer division, so 52428800 bytes prints as 50 and
	 * a partial MiB is dropped.
	 */
	private String getPrintInfo(){
		Runtime run=Runtime.getRuntime();
		StringBuffer sb=new StringBuffer()
    	.append("-----------FPS:"+Gdx.graphics.getFramesPerSecond())
    	.append(",T:"+run.totalMemory()/1048576)
    	.append(",F:"+run.freeMemory()/1048576)
    	.append(",U:"+(run.totalMemory()-run.freeMemory())/1048576)
    	.append(",M:"+run.maxMemory()/1048576)
    	.append(",JH:"+Gdx.app.getJavaHeap()/1048576)
    	.append(",NH:"+Gdx.app.getNativeHeap()/1048576)
    	.append(",NumT:"+Texture.getNumManagedTextures());
    	return sb.toString();
	}
	/**
	 * The stored nickname field is used as the language; null or blank leaves the locale
	 * unchanged, otherwise it is paired with the default locale's country, so "fr" with country
	 * "CN" gives fr_CN.
	 */
	private void initLanguage(){
    	String language = GameDataStore.getInstance().loadUserData().nickname;
    	if(language==null || "".equals(language.trim())) 
    		return;
    	
    	Locale locale = Locale.getDefault();
    	if( locale != null ){
    		locale = new Locale(language, locale.getCountry());
        }else{
        	locale = new Locale(language);
        }
    	LocalizedStrings.getInstance().locale = locale;
    }
	/**
	 * The label is built once at (10,30) and refreshed every frame inside its own begin/end pair,
	 * so it must run after the screens have ended their batches.
	 */
	private void renderFPS(){
        if (GameConfig.showFps==false) return;
        
        if(fpsLabel==null){
            BitmapFont bitmapFont = getDefaultBitmapFont();
            Label.LabelStyle style = new Label.LabelStyle(bitmapFont, bitmapFont.getColor());
            fpsLabel = new Label("FPS", style);
            fpsLabel.setColor(Color.WHITE);
            fpsLabel.setY(30);
            fpsLabel.setX(10);
        }
        batch.begin();
        fpsLabel.setText(getPrintInfo());
        fpsLabel.draw(batch, 1);
        batch.end();
    }
	/**
	 * 框架初始化之前的勾子方法
	 */
	public void beforeStart(){
	}
	/**
	 * initHWRatio must run before any screen builds a stage, because newStage reads
	 * GameConfig.stageWidth/stageHeight; start comes last because it reads screenRatio.
	 */
	@Override
	public void create () {
		shapeRenderer = new ShapeRenderer();
	    shapeRenderer.setAutoShapeType(true);
		skeletonRenderer = new SkeletonRenderer();
		beforeStart();
		initHWRatio();
		initLanguage();
		initLoadingScreen();
		initBatch();
		initHoler();
		start();
	}
	@Override
	public void dispose () {
		batch.dispose();
		shapeRenderer.dispose();
		for(VScreen screen:screenMap.values()){
			screen.dispose();
		}
		screenMap.clear();
	}
	/**
	 * parseBoolean yields true only for "true" in any case; any other stored value gives false,
	 * not defaultValue.
	 */
	public boolean getBooleanValue(String key, boolean defaultValue){
		Object obj = gameData.get(key);
		if(obj!=null){
			return Boolean.parseBoolean(obj.toString());
		}else{
			return defaultValue;
		}
	}
	public VScreen getCurrScreen() {
		return currScreen;
	}	
	/**
	 * A stored value that is not numeric makes parseFloat throw NumberFormatException.
	 */
	public float getFloatValue(String key, float defaultValue){
		Object obj = gameData.get(key);
		if(obj!=null){
			return Float.parseFloat(obj.toString());
		}else{
			return defaultValue;
		}
	}
	/**
	 * defaultValue applies only when the key is absent; a present value is parsed with 0 passed as
	 * the fallback.
	 */
	public int getIntValue(String key, int defaultValue){
		Object obj = gameData.get(key);
		if(obj!=null){
			return EffectPlayer.parseIntOrDefault(obj.toString(),0);
		}else{
			return defaultValue;
		}
	}
	/**
	 * The cast is unchecked, so a stored value of another type only fails with ClassCastException
	 * where the caller uses it.
	 */
	@SuppressWarnings({ "unchecked" })
	public <T> T getObjectValue(String key, T defaultValue, Class<T> aclass){
		T t=(T) gameData.get(key);
		if(t!=null){
			return t;
		}else{
			return defaultValue;
		}
	}
	/**
	 * On any reflection failure the stack trace is printed and null is returned with nothing
	 * cached, so the next call tries again.
	 */
	public VScreen getScreenByClass(Class screenClass){
		VScreen screen = screenMap.get(screenClass);
		if(screen==null){
			try {
				// getConstructor finds only public constructors, so each screen class needs a
				// public constructor taking a VGame.
				screen = (VScreen) screenClass.getConstructor(VGame.class).newInstance(this);
				screenMap.put(screenClass, screen);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
		return screen;
	}
	public String getStringValue(String key, String defaultValue){
		Object obj = gameData.get(key);
		if(obj!=null){
			return obj.toString();
		}else{
			return defaultValue;
		}
	}
	/**
	 * <pre>
	 * 前往屏幕，这是goScreen的简化方法
	 * 
	 * 
	 * 用法示例:
	 * game.goScreen(MainScreen.class);
	 * 
	 * </pre>
	 * @param screenClass new VScreen的类类型
	 * */
	public void goScreen(Class screenClass){
		goScreen(screenClass, null, null, null);
	}
	/**
     * 隐藏上一个屏幕
     */
	public void hidePrevScreen(){
		// Ends the overlay: prevScreen is hidden (its stage cleared) and render then draws only
		// currScreen.
		if(prevScreen!=null){
			prevScreen.hide();
			prevScreen = null;
		}
	}
	public void initBatch() {
		batch = new SpriteBatch();
	}
	/**
	 * Runs from create and on every resize. Ratio is width/height, so 1080x1920 gives 0.5625 and
	 * stage 720x1280. 1080x2340 gives about 0.4615, falling in the third band: 720 wide and
	 * 720/0.4615 = 1560 high.
	 */
	public void initHWRatio(){
		Logger.debug("initHWRatio()");
        float cWidth = Gdx.graphics.getWidth();
        float cHeight = Gdx.graphics.getHeight();
        float ratio = cWidth * 1.0f / cHeight;
        
        GameConfig.screenRatio = ratio;
        Logger.debug("cWidth="+cWidth+",cHeight="+cHeight+",ratio="+ratio);
        Logger.debug("Global.WH_RATIO_IPHONE_X=0.4545, Global.WH_RATIO_DEFAULT = 0.5625, Global.WH_RATIO_PAD = 0.75");
        if(ratio >= 0.75f){
        	//宽高比大于等于0.75
            GameConfig.stageWidth = 960;
            GameConfig.stageHeight = 1280;
        }else if(ratio >= 0.5625f){
        	//宽高比在0.5625和0.75之间
            GameConfig.stageWidth = 1280 * ratio;
            GameConfig.stageHeight = 1280;
        }else if(ratio >= 0.4545f){
        	//宽高比在0.4545和0.5625之间
            GameConfig.stageWidth = 720;
            GameConfig.stageHeight = GameConfig.stageWidth / ratio;
        }else{
        	//宽高比小于0.4545
            GameConfig.stageWidth = 720;
            GameConfig.stageHeight = 1584;
        }
        
        // The rectangle's fields carry the four insets: x is left, y bottom, width right and
        // height top, each in window pixels.
        Rectangle safeAreaInsets = gameListener.getSafeAreaInsets();
        Logger.debug("safeAreaInsets="+ safeAreaInsets);
        
        float left = safeAreaInsets.x;
        float bottom = safeAreaInsets.y;
        float right = safeAreaInsets.width;
        float top = safeAreaInsets.height;
        
        //将物理像素转换成舞台像素
        GameConfig.safeLeft = left * GameConfig.stageWidth/ cWidth;
        GameConfig.safeBottom = bottom * GameConfig.stageHeight/ cHeight;
        GameConfig.safeRight = right * GameConfig.stageWidth/ cWidth;
        GameConfig.safeTop = top* GameConfig.stageHeight/ cHeight;
        
        Logger.debug("Constants.STAGE_WIDTH="+GameConfig.stageWidth+",Constants.STAGE_HEIGHT="+GameConfig.stageHeight
        		+",Constants.SAFE_LEFT="+GameConfig.safeLeft+",Constants.SAFE_BOTTOM="+GameConfig.safeBottom
        		+",Constants.SAFE_RIGHT="+GameConfig.safeRight+",Constants.SAFE_TOP="+GameConfig.safeTop);
	}
	/**
	 * 初始化全局辅助类
	 */
	public void initHoler(){
		// Runs after initBatch, so the game is registered once its batch exists.
		GameHolder.set(this);
	}
	public void initLoadingScreen() {
	}
	
	public void initTasks(){
		
	}
	public boolean isShowBannerBg(){
		if(currScreen!=null){
			return currScreen.isShowBannerBg();
		}else{
			return false;
		}
	}
	@Override
	public void pause () {
		Logger.debug("pause()");
	}
	public void putData(String key, Object value){
		gameData.put(key, value);
	}
	@Override
	public void render () {
		// This skips everything, including the overlay and FPS line, and leaves the last frame's
		// contents.
		if(GameConfig.stopRender){
			return;
		}
		// With prevScreenDown the old screen clears and draws first, and the current screen draws
		// on top without clearing; otherwise the order is reversed so the old screen overlays the
		// current one.
		if(prevScreen!=null){//有上一个屏幕
			if(prevScreenDown){//上一个屏幕压在当前屏幕的下方
				prevScreen.render(Gdx.graphics.getDeltaTime());
				if(currScreen!=null){
					currScreen.renderWithoutClear(Gdx.graphics.getDeltaTime());
				}
			}else{//上一个屏幕叠加在当前屏幕上方
				if(currScreen!=null){
					currScreen.render(Gdx.graphics.getDeltaTime());
				}
				prevScreen.renderWithoutClear(Gdx.graphics.getDeltaTime());
			}
		}else{
			if(currScreen!=null){
				currScreen.render(Gdx.graphics.getDeltaTime());
			}
		}
		if(iphoneX!=null) {
			batch.begin();
			batch.setColor(Color.WHITE);
			batch.draw(iphoneX,0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
			batch.end();
		}
		renderFPS();
	}
	@Override
	public void resize (int width, int height) {
		Logger.debug("resize() - width="+width+",height="+height);
		
		// Only new stages pick up the recomputed size; existing stages keep the world size they
		// were built with and just update their viewport.
		initHWRatio();
		if(currScreen!=null){
			currScreen.resize(width,height);
		}
		if(prevScreen!=null){
			prevScreen.resize(width,height);
		}
	}
	@Override
	public void resume () {
		Logger.debug("resume()");
	}
	/**
	 * 前往屏幕
	 * 
	 * 用法示例:
	 * game.setScreen(MainScreen.class);
	 * 
	 * @param screenClass new VScreen的类类型
	 * */
	public void setScreen(Class screenClass){
		setScreen(screenClass, null);
	}
	/**
	 * 是否显示BannerBg
	 * 
	 * @param showBannerBg 是否显示BannerBg
	 * */
	public void setShowBannerBg(boolean showBannerBg) {
		if(currScreen!=null){
			currScreen.setShowBannerBg(showBannerBg);	
		}
	}
	
	public void start() {
		// Only on desktop with a window taller than 9:16 (ratio below 0.5625); the overlay is
		// skipped if the listener returns no pixmap.
		if(Gdx.app.getType()== Application.ApplicationType.Desktop){
			//如果是模拟器模式
            if(GameConfig.screenRatio < 0.5625f){
            	Pixmap iphoneXPixmap = gameListener.getIphoneXPixmap("");
            	if(iphoneXPixmap!=null) {
            		iphoneX = new TextureRegion(new Texture(iphoneXPixmap));
            	}
            }
        }
	}
	/**
     * 卸载上一个屏幕加载的资源
     */
    public void unloadPrevResources(){
    	// Acts only after a loading-screen switch recorded both classes and they differ; resource
    	// groups are named by the class's fully qualified name.
    	if(screenClassA!=null && screenClassB!=null){
    		if(!screenClassA.equals(screenClassB)){
    			String groupIdA = screenClassA.getName();
    			String groupIdB = screenClassB.getName();
    			ResourceManager RM = ResourceManager.getInstance();
    			
    			ArrayList<ResourceDefine> resourceDefinesA = RM.getItems(groupIdA);
    			
    			ArrayList<ResourceDefine> itemsB = RM.getItems(groupIdB);
    			
    			if(resourceDefinesA.size()>0){
    				// Only items flagged unload are candidates, and one is kept if the target
    				// group lists the same path. If A has a.png and s.png, both flagged, and B has
    				// s.png, only a.png is unloaded.
    				for(ResourceDefine rd:resourceDefinesA){
    					if(rd.unload){
    						boolean needUnload = true;
    						if(!itemsB.isEmpty()){
    							for(ResourceDefine rdB:itemsB){
    								if(rd.path.equals(rdB.path)){
    									needUnload = false;
    									break;
    								}
    							}
    						}
    						if(needUnload){
    							GameAssets.getInstance().unload(rd.path);
    						}
    					}
    				}
    			}
    		}
    	}
    }
	/**
	 * <pre>
	 * 切换新屏幕,如果新屏有加载资源，则先显示LoadingScreen，加载完资源后，再显示新屏
	 * 
	 * 用法示例:
	 * game.goScreen(TargetScreen.class,dataMap);
	 * 
	 * @param screenClassB new VScreen的类类型
	 * @param params 新屏幕的初始数据Map
	 * */
	@SuppressWarnings("rawtypes")
	public void goScreen(Class screenClassB,Map<String,Object> params){
		goScreen(screenClassB, params, null, null);
	}
	/**
	 * <pre>
	 * 切换到一个新屏幕,如果新屏有加载资源，则先显示LoadingScreen，加载完资源后，再显示新屏
	 * 
	 * 用法示例:
	 * game.goScreen(MainScreen.class, params, LoadingScreen.class, params);
	 * 
	 * @param screenClassB new VScreen的类类型
	 * @param targetParams 新屏幕的初始数据Map
	 * @param loadingScreenClass new LoadingScreen的类类型
	 * @param loadingParams 新加载屏幕的初始数据Map
	 * */
	@SuppressWarnings("rawtypes")
	public void goScreen(Class screenClassB,Map<String,Object> targetParams
			,Class<? extends VLoadingScreen> loadingScreenClass,Map<String,Object> loadingParams){
		// Captured before the switch so screenClassA records the screen that was showing, not the
		// loading screen.
		VScreen currScreen = this.currScreen;
		// The target is made and given its params before the load check, so it exists even while
		// the loading screen runs.
		VScreen targetScreen = getScreenByClass(screenClassB);
		targetScreen.setContextMap(targetParams);
		if(ResourceManager.loadGroup(screenClassB.getName())){
			//有需要加载资源，显示LoadingScreen
			VLoadingScreen loadingScreen = this.loadingScreen;
			if(loadingScreenClass!=null){
				loadingScreen = (VLoadingScreen) getScreenByClass(loadingScreenClass);
				loadingScreen.setContextMap(loadingParams);
			}
			loadingScreen.setTargetScreen(targetScreen);
			
			// true keeps the old screen drawing under the loading screen until hidePrevScreen is
			// called.
			setScreen(loadingScreen,true);

			//设置上次显示的屏幕和当前屏幕
			screenClassA = currScreen!=null ? currScreen.getClass() : null;
			this.screenClassB = screenClassB;
		}else{
			//直接显示新屏幕
			setScreen(targetScreen);
			
			//设置上次显示的屏幕和当前屏幕
			screenClassA = null;
			this.screenClassB = null;
		}
	}
	public void setScreen(VScreen newScreen) {
		// The old screen is hidden (its stage cleared) and made untouchable; prevScreen is left as
		// it was.
		if(currScreen!=null){
			currScreen.hide();
			currScreen.setCanTouch(false);
		}
		currScreen = newScreen;
		if (currScreen != null) {
			currScreen.show();
			// show rebuilds the stage from scratch each time, so resize right after fits it to the
			// current window.
			currScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			currScreen.setCanTouch(true);
			StageInputHelper.bindStage(currScreen.getStage());
		}
	}
	protected boolean prevScreenDown;
	/**
	 * 切换屏幕
	 * 
	 * @param newScreen 要转换的新屏
	 * @param prevScreenDown true-上一个屏幕继续保持在真个屏幕的下方，false-上一个屏幕叠加到新屏的上方
	 * */
	public void setScreen(VScreen newScreen, boolean prevScreenDown){
		// Unlike setScreen(VScreen), the old screen is not hidden, only made untouchable, so its
		// stage keeps its actors for render to draw.
		prevScreen = currScreen;
		currScreen = newScreen;
		this.prevScreenDown = prevScreenDown;
		if(prevScreen!=null){
			prevScreen.setCanTouch(false);
		}
		if (currScreen != null) {
			currScreen.show();
			currScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			currScreen.setCanTouch(true);
			StageInputHelper.bindStage(currScreen.getStage());
		}
	}
	/**
	 * <pre>
	 * 切换到一个新屏幕
	 * 
	 * 用法示例:
	 * game.setScreen(MainScreen.class, dataMap);
	 * 
	 * @param screenClass new VScreen的类类型
	 * @param params 新屏幕的初始数据Map
	 */
	@SuppressWarnings("rawtypes")
	public void setScreen(Class screenClass,Map<String,Object> params){
		VScreen screen = getScreenByClass(screenClass);
		screen.setContextMap(params);
		setScreen(screen);
	}
}
