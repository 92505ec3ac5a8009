package cn.lorrolix.frame;

/**
 * Screen shown while loading. loadScreen is the target screen that VGame.goScreen passes in
 * through setTargetScreen.
 */
public class VLoadingScreen extends VScreen{

	public VScreen loadScreen;
	
	public VLoadingScreen(VGame game) {
		super(game);
	}
	
	public VScreen getLoadScreen() {
		return loadScreen;
	}
	
	public void setTargetScreen(VScreen loadScreen) {
		this.loadScreen = loadScreen;
	}
	
}
