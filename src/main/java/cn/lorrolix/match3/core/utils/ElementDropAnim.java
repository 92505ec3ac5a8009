/*
 * Drop animation bound to one Element, passed to BaseCollection as target.
 */
package cn.lorrolix.match3.core.utils;

import app.board.Element;

public final class ElementDropAnim extends BaseCollection {

	public ElementDropAnim(Element target) {
		super(target);
	}

}
