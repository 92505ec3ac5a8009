/*
 * Draws the gold barrier with a fixed image, regardless of the element type.
 */
package element.view;

import app.board.Element;

final public class GoldBarrierView extends BaseElementView {
	public GoldBarrierView(Element element) {
		super(element);
	}
	
	@Override
	public final String getImageName() {
		return "element/eleGoldBarrierFB";
	}

}
