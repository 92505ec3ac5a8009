/*
 * Draws this element with a fixed image path instead of its type's image.
 */
package element.view;

import app.board.Element;

final public class GoldFbView extends BaseElementView {
	public GoldFbView(Element element) {
		super(element);
	}
	
	@Override
	public final String getImageName() {
		return "element/eleGoldFB";
	}

}
