/*
 * Static holder for the running VGame. set must run before getScreen or getStage, since both call
 * through the stored game; getStage returns null when no screen is current.
 */
package cn.lorrolix.frame;

/**
 * 用于获取游戏的一些公共对象
 */
public class GameHolder {

	private static VGame game;
	
	public static VGame get(){
		return game;
	}
	
	public static void set(VGame game){
		GameHolder.game = game;
	}
	
	public static VScreen getScreen(){
		return get().getCurrScreen();
	}
	
	public static VStage getStage(){
		VScreen screen = getScreen();
		return screen == null ? null : screen.getStage();
	}
	
}
