/*
 * Runs when an element's drop finishes: sets the target element's origin, then plays the drop
 * sound.
 */
package cn.lorrolix.match3.core.utils;

import app.util.SoundPlayer;

public final class DropEndAction implements Runnable {
	public final ElementDropAnim anim;

	public DropEndAction(ElementDropAnim anim) {
		this.anim = anim;
	}

	@Override
	public final void run() {
		anim.target.setOrigin(1);
		anim.target.getClass();

		SoundPlayer.play("game/sound.drop");
		anim.target.getClass();
	}
}
