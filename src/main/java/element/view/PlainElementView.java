/*
 * Uses the base drawing unchanged, showing the element type's own image.
 */
package element.view;

import app.board.Element;

final public class PlainElementView extends BaseElementView {
	public PlainElementView(Element actor) {
		super(actor);
	}
}
