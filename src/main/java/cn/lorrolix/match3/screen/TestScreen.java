/*
 * Builds a test screen that puts a background image, stretched to twice the stage size, inside an
 * n pane that fills the stage, with B set to 1.8 and C to 0.7.
 */
package cn.lorrolix.match3.screen;

import cn.lorrolix.gdx.VGame;
import cn.lorrolix.gdx.VScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import e.a.u1.c.i1.b.n;

import f.d.b.j.q;

public class TestScreen extends VScreen {

	public TestScreen(VGame game) {
		super(game);
	}
	
	public n pane;

	@Override
	public void initScreenUIs() {
		Group group = new Group();
		// Twice the stage in each dimension, so a 720 by 1280 stage gives 1440 by 2560.
		group.setSize(stage.getWidth()*2, stage.getHeight()*2);
		Actor actor = q.q("game/gameBg1");
		actor.setSize(group.getWidth(), group.getHeight());
		group.addActor(actor);
		
		pane = new n(group);
		pane.B = 1.8f;
		pane.C = .7f;
		pane.setSize(stage.getWidth(), stage.getHeight());
		pane.setPosition(0, 0);
		stage.addActor(pane);
	}
}
