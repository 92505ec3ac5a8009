package cn.lorrolix.gdx;

/**
 * Screen shown while loading. loadScreen is the target screen that VGame.goScreen passes in.
 */
public class VLoadingScreen extends VScreen{

	public VScreen loadScreen;
	
	public VLoadingScreen(VGame game) {
		super(game);
	}
	
	public VScreen getLoadScreen() {
		return loadScreen;
	}
	
	public void setLoadScreen(VScreen loadScreen) {
		this.loadScreen = loadScreen;
	}
	
}
