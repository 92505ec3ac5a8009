/*
 * Runs when a drop starts: refreshes the target's name, clears the animation's items, then reports
 * the element to its screen's dropper.
 */
package cn.lorrolix.match3.core.utils;

import app.board.Element;

public final class DropStartAction implements Runnable {
	public final ElementDropAnim anim;

	public DropStartAction(ElementDropAnim anim) {
		this.anim = anim;
	}
	@Override
	public final void run() {
		anim.target.updateName();
		anim.items.clear();
		Element element = anim.target;
		element.screen.elementDropper.onDropped(element);
	}}
