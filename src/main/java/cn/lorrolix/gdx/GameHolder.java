/*
 * Static slot for the VGame that VGame.create registers.
 */
package cn.lorrolix.gdx;

public class GameHolder {
	public static VGame game;
	
	public static VGame get() {
		return game;
	}
	
	public static void set(VGame g) {
		game=g;
	}
}
