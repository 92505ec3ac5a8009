/*
 * Drives a libGDX application. On create it fits a virtual stage size to the window, applies the
 * configured language, builds the shared batch and registers itself in GameHolder, then switches
 * between cached VScreen instances. A switch either hides the old screen directly or goes through
 * a loading screen. In the second case the old screen stays in prevScreen and keeps rendering
 * under or over the new one until hidePrevScreen is called. goScreen records the class pair that
 * unloadPrevResources later uses to drop resources the next screen does not share. gameData is a
 * shared key-value store read through the typed getters.
 */
package cn.lorrolix.gdx;

import core.app.settings.config.data.AppSettings;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.utils.PhaseResourceLoader;

import common.util.text.helper.StringHelper;
import lib.gdx.game.Constants;
import app.util.Logger;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VGame implements ApplicationListener{
	public SpriteBatch batch;
	public Label fpsLabel;
	public VScreen prevScreen,currScreen;
	/**
	 * One instance per screen class, built on demand by getScreenByClass and disposed together in
	 * dispose().
	 */
	public final HashMap<Class,VScreen> screenMap = new HashMap<Class,VScreen>();
	/**
	 * Source and destination classes of the last goScreen that went through a loading screen; both
	 * null after a direct switch.
	 */
	public Class screenClassA,screenClassB;
	public final Map<String,Object> gameData = new HashMap<String,Object>();
	public VLoadingScreen loadingScreen;
	public Image bannerBg;
	public BitmapFont bitmapFont;
	public VGameListener gameListener;
	/**
	 * True while a loading screen is current: the previous screen then draws first and the loading
	 * screen on top.
	 */
	public boolean prevScreenDown;
	public TextureRegion iphoneX;
	
	public VGame(VGameListener gameListener) {
		this.gameListener=gameListener;
	}
	
	/**
	 * Any text other than "true", ignoring case, gives false; only a missing or null entry yields
	 * defVal.
	 */
	public boolean getBooleanValue(String key,boolean defVal) {
		Object obj=gameData.get(key);
		if(obj!=null) {
			return Boolean.parseBoolean(obj.toString());
		}
		return defVal;
	}
	
	private BitmapFont getDefaultBitmapFont(){
		if(bitmapFont==null){
			// Created once and shared by the FPS label; linear filtering smooths the default font
			// when it is scaled.
			bitmapFont = new BitmapFont();
			Texture tex = bitmapFont.getRegion().getTexture();
			tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		return bitmapFont;
	}
	
	public VScreen getCurrScreen() {
		return currScreen;
	}
	
	public float getFloatValue(String key,float defVal) {
		Object obj=gameData.get(key);
		if(obj!=null) {
			return Float.parseFloat(obj.toString());
		}
		return defVal;
	}

	private String getPrintInfo() {
		// Byte counts are divided by 1024*1024 with integer division, so 50,000,000 bytes shows as
		// 47.
		int memoryGranularity=1024*1024;
		String text;
		Runtime runtime = Runtime.getRuntime();

		StringBuffer sb = new StringBuffer();
		sb.append(StringHelper.newBuilder("FPS:").append(Gdx.graphics.getFramesPerSecond()).toString());// fps
		sb.append(",T:" + runtime.totalMemory() / memoryGranularity);// 已占用
		sb.append(",F:" + runtime.freeMemory() / memoryGranularity);// 已占用中的空闲
		sb.append(",U:" + (runtime.totalMemory()-runtime.freeMemory()) / memoryGranularity);// 用
		sb.append(",M:" + runtime.maxMemory() / memoryGranularity);// 可占用
		sb.append(",JH:" + Gdx.app.getJavaHeap() / memoryGranularity);
		sb.append(",NH:" + Gdx.app.getNativeHeap() / memoryGranularity);
		sb.append(",NumT:" + Texture.getNumManagedTextures());

		text = sb.toString();

		return text;

	}
	
	public VScreen getScreenByClass(Class screenClass) {
		// Returns the cached instance when present; otherwise the class needs a public constructor
		// taking a VGame.
		VScreen res = screenMap.get(screenClass);
		if(res!=null)return res;
		
		try {
			res = (VScreen) screenClass.getConstructor(VGame.class).newInstance(this);
			screenMap.put(screenClass, res);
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
		
		// On any reflective failure the trace is printed, nothing is cached and null is returned,
		// so a later call tries again.
		return res;
	}

	public String getStringValue(String key,String defVal) {
		Object obj=gameData.get(key);
		if(obj!=null) {
			return obj.toString();
		}
		return defVal;
	}
	
	@SuppressWarnings("unchecked")
	public <T> T getObjectValue(String key,T defVal,Class<T> clazz) {
		Object obj=gameData.get(key);
		if(obj!=null) {
			return (T)obj;
		}
		return defVal;
	}
	
	/**
	 * Throws NumberFormatException for text that is not a whole number, such as "1.5".
	 */
	public int getIntValue(String key,int defVal) {
		Object obj=gameData.get(key);
		if(obj!=null) {
			return Integer.parseInt(obj.toString());
		}
		return defVal;
	}
	
	/**
	 * Ends the overlap started by setScreen(screen, true): hides the retained screen and stops
	 * render() from drawing it.
	 */
	public void hidePrevScreen(){
		if(prevScreen != null) {
			prevScreen.hide();
			prevScreen = null;
		}
	}
	
	private void initBatch() {
		batch=new SpriteBatch();
	}
	
	/**允许子类对窗口适配进行自定义*/
	public void initHWRatio() {
		Logger.log("initHWRatio()");
		float cWidth=Gdx.graphics.getWidth();
		float cHieght=Gdx.graphics.getHeight();
		Constants.whRatio=cWidth/cHieght;
		
		Logger.log("cWidth="+cWidth+",cHieght="+cHieght+",ratio="+Constants.whRatio);
		
		
		Logger.log("Global.WH_RATIO_IPHONE_X=0.4545, Global.WH_RATIO_DEFAULT = 0.5625, Global.WH_RATIO_PAD = 0.75");
		
		// The portrait width/height ratio picks the virtual size. 1536x2048 (0.75) gives 960x1280
		// and 1080x1920 (0.5625) gives 720x1280. 1125x2436 (about 0.462) keeps width 720 and gives
		// height about 1559, and anything narrower is fixed at 720x1584.
		if(Constants.whRatio>=0.75f) {//PAD
			Constants.stageWidth=960;
			Constants.stageHeight=1280;
		}else if(Constants.whRatio>=0.5625f) {//一般WH比例 以高度为准
			Constants.stageHeight=1280;
			Constants.stageWidth=Constants.stageHeight*Constants.whRatio;
		}else if(Constants.whRatio>=0.4545f) {//最长屏幕iphonex
			Constants.stageWidth=720;
			Constants.stageHeight=Constants.stageWidth/Constants.whRatio;
		}else {//用iphonex的高度
			Constants.stageWidth=720;
			Constants.stageHeight=1584;
		}
		
		// The rectangle carries insets in window pixels, not a region: x is left, y bottom, width
		// right, height top.
		Rectangle safeAreaInsets=gameListener.getSafeAreaInsets();
		
		Logger.log("safeAreaInsets="+safeAreaInsets);
		
		float left=safeAreaInsets.x;
		float bottom=safeAreaInsets.y;
		float right=safeAreaInsets.width;
		float top=safeAreaInsets.height;
		
		
		// Insets are rescaled from pixels to stage units; an 88-pixel top inset on a 2436-pixel
		// window with stage height 1559 becomes about 56.
		Constants.safeLeft=left*Constants.stageWidth/cWidth;
		Constants.safeBottom=bottom*Constants.stageHeight/cHieght;
		Constants.safeRight=right*Constants.stageWidth/cWidth;
		Constants.safeTop=top*Constants.stageHeight/cHieght;
		
		Logger.log(StringHelper.newBuilder("Constants.STAGE_WIDTH=").append(Constants.stageWidth)
				.append(",Constants.STAGE_HEIGHT=").append(Constants.stageHeight)
				.append(",Constants.SAFE_LEFT=").append(Constants.safeLeft)
				.append(",Constants.SAFE_BOTTOM=").append(Constants.safeBottom)
				.append(",Constants.SAFE_RIGHT=").append(Constants.safeRight)
				.append(",Constants.SAFE_TOP=").append(Constants.safeTop)
				.toString());
	}
	
	private void initHoler() {
		GameHolder.set(this);
	}
	
	/**
	 * 允许子类重写,先初始化语言再创建载入界面
	 */
	public void initLoadingScreen() {
		
	}
	
	/**
	 * 根据配置初始化语言
	 */
	private void initLanguage() {
		String lng=AppSettings.instance().config().language;
		
		// A null or blank configured language leaves the localization locale untouched.
		if(lng!=null && !"".equals(lng.trim())){
			Locale locale=Locale.getDefault();
			
			if(locale!=null){
				// Only the language changes and the device country is kept, so "fr" with a default
				// of en_US gives fr_US.
				locale=new Locale(lng, locale.getCountry());
			}else{
				locale=new Locale(lng);
			}
			
			LorroLix.localization.locale=locale;
		}
	}

	public void initTasks() {
	}
	
	private void renderFPS(){
		if(Constants.showFps){
			// Built lazily on the first frame with showFps on, then redrawn every frame at (10,10)
			// with the game batch.
			if(fpsLabel==null){
				BitmapFont font = getDefaultBitmapFont();
		        Label.LabelStyle labelStyle = new Label.LabelStyle(font,font.getColor());
		        fpsLabel=new Label("FPS",labelStyle);
		        fpsLabel.setColor(Color.WHITE);
				fpsLabel.setY(10);
				fpsLabel.setX(10);
			}
			batch.begin();
			fpsLabel.setText(getPrintInfo());
			fpsLabel.draw(batch, 1f);
			batch.end();
		}
	}
	
	@Override
	public void create() {
		// Order matters: stage size and insets must exist before any screen builds its stage, and
		// the language is set before the loading screen is created.
		initHWRatio();
		initLanguage();
		initLoadingScreen();
		initBatch();
		// Set before start() so code reached from there can use GameHolder.get().
		initHoler();
		start();
	}

	@Override
	public void dispose() {
		batch.dispose();
		// Every cached screen is disposed, including ones not currently shown, and the cache is
		// then emptied.
		for(VScreen screen : screenMap.values()){
			screen.dispose();
		}
		screenMap.clear();
	}
	
	public void goScreen(Class screenClass){
		goScreen(screenClass,null,null,null);
	}
	
	public void goScreen(Class screenClass,Map<String,Object> contextMap){
		goScreen(screenClass,contextMap,null,null);
	}
	
	/**
	 * The target's context is applied before either branch, so it is set even when a loading
	 * screen comes first.
	 */
	public void goScreen(Class screenClass,Map<String,Object> contextMap,Class<? extends VLoadingScreen> loadingScreenClass,Map<String,Object> loadingContextMap){
		VScreen currScreen = this.currScreen;
		VScreen targetScreen = getScreenByClass(screenClass);
		targetScreen.setContextMap(contextMap);
		// When the loader reports a group for the target class name, a loading screen is made
		// current through setScreen(..., true). That is the given class or the default
		// loadingScreen, and the current screen is kept as prevScreen instead of being hidden.
		// Otherwise the target replaces the current screen directly.
		if(PhaseResourceLoader.getInstance().loadGroup(screenClass.getName())){
			if(loadingScreenClass!=null){
				VLoadingScreen tempLoadingScreen = (VLoadingScreen) getScreenByClass(loadingScreenClass);
				tempLoadingScreen.setContextMap(loadingContextMap);
				tempLoadingScreen.setLoadScreen(targetScreen);
				setScreen(tempLoadingScreen,true);
			}else{
				loadingScreen.setLoadScreen(targetScreen);
				setScreen(loadingScreen,true);
			}
			// Records the from/to pair that unloadPrevResources compares.
			screenClassA = currScreen.getClass();
			screenClassB = screenClass;
		}else{
			setScreen(targetScreen);
			screenClassA = null;
			screenClassB = null;
		}
	}

	@Override
	public void pause() {
		Logger.log("pause()");
	}
	
	public void putData(String key,Object data) {
		gameData.put(key,data);
	}

	@Override
	public void render() {
		// With a previous screen retained, the one drawn first clears the frame with render() and
		// the other is layered on top with renderWithoutClear().
		if(prevScreen != null){
			if(prevScreenDown){
				prevScreen.render(Gdx.graphics.getDeltaTime());
				if(currScreen!=null)
					currScreen.renderWithoutClear(Gdx.graphics.getDeltaTime());
			}else{
				if(currScreen!=null)
					currScreen.render(Gdx.graphics.getDeltaTime());
				prevScreen.renderWithoutClear(Gdx.graphics.getDeltaTime());
			}
		}else{
			if(currScreen != null)
				currScreen.render(Gdx.graphics.getDeltaTime());
		}
		
		
		// Drawn after the screens so the overlay covers them at full window size.
		if(iphoneX!=null) {
			batch.begin();
			batch.setColor(Color.WHITE);
			batch.draw(iphoneX,0,0,Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			batch.end();
		}
		
		renderFPS();
	}

	@Override
	public void resize(int width, int height) {
		Logger.log("resize() - width="+width+",height="+height);
		// Stage size and insets are recomputed before forwarding; VScreen.resize only updates
		// viewports and does not rebuild stages.
		initHWRatio();
		
		if(currScreen != null)
			currScreen.resize(width, height);
		if(prevScreen != null)
			prevScreen.resize(width, height);
	}

	@Override
	public void resume() {
		Logger.log("resume()");
	}
	
	public void setScreen(Class screenClass){
		setScreen(screenClass,null);
	}

	public void setScreen(Class screenClass,Map<String,Object> contextMap){
		VScreen screen = getScreenByClass(screenClass);
		screen.setContextMap(contextMap);
		setScreen(screen);
	}
	
	public void setScreen(VScreen newScreen){
		// Unlike the two-argument form, this hides the outgoing screen and leaves prevScreen as it
		// is.
		if(currScreen!=null)
			currScreen.hide();
		currScreen = newScreen;
		if(currScreen!=null){
			currScreen.show();
			// Resizing right after show makes a freshly built stage match the current window.
			currScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
	}
	
	/** Shows the new screen while keeping the current one as the previous screen. */
	public void setScreen(VScreen newScreen,boolean isLoadingScreen){
		// The outgoing screen is not hidden here; it keeps rendering until hidePrevScreen.
		prevScreen = currScreen;
		currScreen = newScreen;
		prevScreenDown = isLoadingScreen;
		if(currScreen!=null){
			currScreen.show();
			currScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
	}

	public void start(){
		// The overlay is added only on desktop, only below a 0.5625 ratio, and only when the
		// listener supplies a pixmap.
		if(Gdx.app.getType()==Application.ApplicationType.Desktop) {//模拟器
			if(Constants.whRatio<0.5625f) {//WH比例太小，类似iphonex
				Pixmap ipx=gameListener.getIphoneXPixmap("");
				if(ipx!=null) {
					iphoneX=new TextureRegion(new Texture(ipx));
				}
			}
		}
	}

	public void unloadPrevResources(){
		// Nothing happens unless goScreen recorded two different classes.
		if(screenClassA != null && screenClassB != null && !screenClassA.equals(screenClassB)){
			String screenClassAPath = screenClassA.getName();
			String screenClassBPath = screenClassB.getName();
			PhaseResourceLoader pl = PhaseResourceLoader.getInstance();
			List<PhaseResourceLoader.ResourceDefine> groupA = pl.resourceGroups.get(screenClassAPath);
			List<PhaseResourceLoader.ResourceDefine> groupB = pl.resourceGroups.get(screenClassBPath);
			if(groupA != null && groupA.size()>0){
				for(PhaseResourceLoader.ResourceDefine rr : groupA){
					// Only resources flagged unload are considered, and one is kept if the
					// destination group lists the same path. With A = {x.png, y.png}, both
					// flagged, and B = {y.png}, only x.png goes; with B empty or absent every
					// flagged one goes.
					if(!rr.unload)continue;
					
					boolean canUnload = true;
					
					if(groupB == null || groupB.isEmpty()){
						
					}else{
						boolean isInB = false;
						for(PhaseResourceLoader.ResourceDefine rr2 : groupB){
							if(rr.path.equals(rr2.path)){
								isInB = true;
								break;
							}
						}
						if(isInB)canUnload = false;
					}
					
					// The resource path is passed as the group name to
					// LorroLix.resourceLoader.unloadGroup.
					if(canUnload)LorroLix.resourceLoader.unloadGroup(rr.getPath());
				}
			}
		}
	}
}
