package cn.lorrolix.gdx;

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
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import common.util.text.helper.StringHelper;
import lib.gdx.game.Constants;
import lib.gdx.game.ui.UiLoader;
import lib.gdx.game.utils.GroupUtil;
import app.util.Logger;

import java.util.Map;

/**
 * Base screen that owns one VStage and its batch. show() runs the setup hooks in a fixed order
 * (properties, resources, stage, UI, listeners, actions, input, audio), and subclasses fill in the
 * empty hooks. The stage is built once and reused, and it is cleared on hide and on each later
 * show. render() clears the frame, runs beforeRender, rendering and afterRender, then draws the
 * shared banner image when showBannerBg is set.
 */
public class VScreen extends ScreenAdapter{
	public VGame game;
	public boolean showBannerBg=false;
	public final static float BANNER_BG_HEIGHT=120f;
	public Batch batch;
	public VStage stage;
	
	public VScreen(VGame game) {
		this.game=game;
	}
	
	public void addActor(Actor actor) {
		this.stage.addActor(actor);
	}

	public void back(){
		
	}
	
	public void beforeRender(float delta) {
		
	}
	
	public void bindActions() {
		
	}

	public void bindListeners() {
		
	}

	/**
	 * Loads the named layout, adds it to the stage, then runs GroupUtil.apply on it; initStage
	 * must have run first.
	 */
	public Group bindUI(String ui) {
		Group root=UiLoader.load(ui);
		this.stage.addActor(root);
		GroupUtil.apply(root);
		return root;
	}
	
	public void clearScreen() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);//清屏
	}
	
	@Override
	public void dispose() {
		Logger.log(StringHelper.newBuilder("dispose() - ").append(getClass().getName()).toString());
		if (stage!=null) {
			stage.dispose();
			stage=null;
		}
		if(batch!=null) {
			batch.dispose();
			batch = null;
		}
	}

	public void drawBannerBg() {
		if(game.bannerBg!=null) {
			Batch batch=getBatch();
			batch.begin();
			batch.setColor(1,1,1,1f);
			// Centres the banner horizontally with its top edge at BANNER_BG_HEIGHT plus the
			// bottom safe inset.
			game.bannerBg.setPosition(this.stage.getWidth()/2f-game.bannerBg.getWidth()/2f,BANNER_BG_HEIGHT-game.bannerBg.getHeight()+Constants.safeBottom);
			game.bannerBg.draw(batch, 1);
			batch.end();
		}
	}
	
	public <T extends Actor> T findActor(String name) {
		return $(name);
	}
	
	/**
	 * Searches the whole stage tree by actor name; returns null when nothing matches.
	 */
	public <T extends Actor> T $(String id) {
		return stage.getRoot().findActor(id);
	}
	
	public void afterRender(float delta) {
		
	}

	public Batch getBatch() {
		return batch;
	}
	
	public VGame getGame() {
		return game;
	}
	
	public Stage getStage() {
    	return this.stage;
    }
	
	@Override
	public void hide() {
		if (stage!=null) {
			// Clearing removes every actor, so initScreenUIs must rebuild the UI on each show.
			stage.clear();
		}
	}
	
	public void initAudios() {
		
	}
	
	public Batch initBatch() {
		return new PolygonSpriteBatch();
	}
	
	public void initProperties() {

	}
	
	public void initScreenUIs() {
		
	}
	
	/**
	 * The first show creates the stage; later shows reuse it after resetStage clears it.
	 */
	public void initStage() {
		if(stage==null){
			newStage();
		}else{
			resetStage();
		}
	}

	public void loadResources() {
		
	}
	
	public void newStage() {
		batch=initBatch();
		// The viewport uses the virtual size from VGame.initHWRatio, so that must run before the
		// first show.
		stage = new VStage(new StretchViewport(Constants.stageWidth, Constants.stageHeight),batch);
		stage.getRoot().setSize(Constants.stageWidth, Constants.stageHeight);
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),true);
		if(showBannerBg){
			// The stage ignores touches inside the bottom banner strip.
			stage.setNonResponsiveArea(new Rectangle(0, 0, stage.getWidth(), BANNER_BG_HEIGHT+Constants.safeBottom));
		}
	}
	
	@Override
	public void render(float delta) {
		clearScreen();
		renderWithoutClear(delta);
		if(showBannerBg){
			drawBannerBg();
		}
	}
	
	public void renderWithoutClear(float delta){
		beforeRender(delta);
		rendering(delta);
		afterRender(delta);
	}
	
	public void rendering(float delta) {
		// Draw comes before act, and act() uses the libGDX frame delta rather than the delta
		// passed in.
		stage.draw();
		stage.act();
	}
	
	public void resetStage() {
		stage.clear();
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
	}
	
	@Override
	public void resize(int width, int height) {
		if (stage!=null)
			stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),true);
	}
	
	public void setInputProcessor() {
		InputMultiplexer input = new InputMultiplexer();
		// Its keyDown returns true for every key, so key-down events never reach the stage; escape
		// or back also calls back().
		input.addProcessor(new InputMultiplexer(){
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
					back();
				}
				return true;
			}
		});
		input.addProcessor(stage);
		Gdx.input.setInputProcessor(input);
		Gdx.input.setCatchBackKey(true);
	}
	
	/**
	 * set non response the banner area
	 */
	public void setShowBannerBg(boolean showBannerBg) {
		this.showBannerBg=showBannerBg;
		if(showBannerBg){
			// Requires the stage to exist, so call after initStage.
			stage.setNonResponsiveArea(new Rectangle(0, 0, stage.getWidth(), BANNER_BG_HEIGHT+Constants.safeBottom));
		}else{
			stage.setNonResponsiveArea(null);
		}
	}
	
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

	public void setContextMap(Map<String, Object> contextMap) {
		
	}
}
