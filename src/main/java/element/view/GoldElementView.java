/*
 * Gold element view whose goldRegion is the static image that the animated base class draws when
 * no animation is playing.
 */
package element.view;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.board.Element;
import assets.GameAssets;

final public class GoldElementView extends AnimatedElementView {
	public final TextureRegion goldRegion;

	public GoldElementView(Element element) {
		super(element);
		goldRegion = GameAssets.textures().getRegion("element/eleGold");
	}
}
