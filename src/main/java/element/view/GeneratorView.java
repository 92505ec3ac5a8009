/*
 * Draws a seed generator as its seed icon with a frame image on top, and the frame shows how many
 * hits remain. The seed icon is chosen once in the constructor from the generator's seed element
 * code or, failing that, from its seed magic code. The four frames are loaded up front, so drawing
 * only has to pick one.
 */
package element.view;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.board.Element;
import app.match3.element.SeedGenerator;
import assets.GameAssets;

final public class GeneratorView extends BaseElementView {
	public final TextureRegion generatorFrame1;
	public final TextureRegion generatorFrame2;
	public final TextureRegion generatorFrame3;
	public final TextureRegion generatorFrame4;
	public final SeedGenerator generator;
	public TextureRegion seedRegion;

	public GeneratorView(Element actor) {
		super(actor);
		// The element passed in must be a SeedGenerator; any other type fails here with
		// ClassCastException.
		generator = (SeedGenerator) actor;

		// All four frames are looked up once here, so drawBackground does no lookups per frame.
		generatorFrame1 = GameAssets.textures().getRegion("element/eleGenerator");
		generatorFrame2 = GameAssets.textures().getRegion("element/eleGenerator2");
		generatorFrame3 = GameAssets.textures().getRegion("element/eleGenerator3");
		generatorFrame4 = GameAssets.textures().getRegion("element/eleGenerator4");

		// Seed element codes take priority: when seeds is set but matches none of the listed
		// codes, seedRegion stays null and seedMagics is not consulted.
		if (generator.seeds != null) {

			if (ElementType.randomStep.code.equals(generator.seeds)) {
				seedRegion = GameAssets.textures().getRegion("element/seedStep");
			} else if (ElementType.key.code.equals(generator.seeds)) {
				seedRegion = GameAssets.textures().getRegion("element/seedKey");
			} else if (ElementType.same.code.equals(generator.seeds)) {
				seedRegion = GameAssets.textures().getRegion("element/seedSame");
			} else if (ElementType.eleA.code.equals(generator.seeds)) {
				seedRegion = GameAssets.textures().getRegion("element/eleA");
			} else if (ElementType.eleB.code.equals(generator.seeds)) {
				seedRegion = GameAssets.textures().getRegion("element/eleB");
			} else if (ElementType.eleC.code.equals(generator.seeds)) {
				seedRegion = GameAssets.textures().getRegion("element/eleC");
			} else if (ElementType.eleD.code.equals(generator.seeds)) {
				seedRegion = GameAssets.textures().getRegion("element/eleD");
			} else if (ElementType.eleE.code.equals(generator.seeds)) {
				seedRegion = GameAssets.textures().getRegion("element/eleE");
			} else if (ElementType.eleF.code.equals(generator.seeds)) {
				seedRegion = GameAssets.textures().getRegion("element/eleF");
			} else if (ElementType.stepA.code.equals(generator.seeds)) {
				seedRegion = GameAssets.textures().getRegion("element/eleStepA");
			} else if (ElementType.stepB.code.equals(generator.seeds)) {
				seedRegion = GameAssets.textures().getRegion("element/eleStepB");
			} else if (ElementType.stepC.code.equals(generator.seeds)) {
				seedRegion = GameAssets.textures().getRegion("element/eleStepC");
			} else if (ElementType.stepD.code.equals(generator.seeds)) {
				seedRegion = GameAssets.textures().getRegion("element/eleStepD");
			} else if (ElementType.stepE.code.equals(generator.seeds)) {
				seedRegion = GameAssets.textures().getRegion("element/eleStepE");
			} else if (ElementType.stepF.code.equals(generator.seeds)) {
				seedRegion = GameAssets.textures().getRegion("element/eleStepF");
			}
		} else if (generator.seedMagics != null) {
			if (MagicType.horizontal.code.equals(generator.seedMagics)) {
				seedRegion = GameAssets.textures().getRegion("element/seedH");
			} else if (MagicType.vertical.code.equals(generator.seedMagics)) {
				seedRegion = GameAssets.textures().getRegion("element/seedV");
			} else if (MagicType.hOrV.code.equals(generator.seedMagics)) {
				seedRegion = GameAssets.textures().getRegion("element/seedHV");
			} else if (MagicType.cross.code.equals(generator.seedMagics)) {
				seedRegion = GameAssets.textures().getRegion("element/seedCross");
			} else if (MagicType.grid.code.equals(generator.seedMagics)) {
				seedRegion = GameAssets.textures().getRegion("element/seedGrid");
			} else if (MagicType.help.code.equals(generator.seedMagics)) {
				seedRegion = GameAssets.textures().getRegion("element/seedHelper");
			}
		}
	}

	@Override public final void drawBackground(Batch batch, float parentAlpha) {
		if (seedRegion != null) {
			// Origin (38, 0) is the bottom center of the 76x76 cell, so scale and rotation pivot
			// there rather than at the element's origin.
			batch.draw(seedRegion, getX(), getY(), 38f, 0f, 76f, 76f, getScaleX(), getScaleY(), getRotation());
		}

		TextureRegion frame0 = null;

		// Fewer hits left shows a later frame: 3 gives eleGenerator, 2 gives eleGenerator2, 1
		// gives eleGenerator3 and 0 gives eleGenerator4; any other value, such as 5 or -1, falls
		// back to eleGenerator3.
		switch (generator.remainingHits) {
		case 0:
			frame0 = generatorFrame4;
			break;
		case 1:
			frame0 = generatorFrame3;
			break;
		case 2:
			frame0 = generatorFrame2;
			break;
		case 3:
			frame0 = generatorFrame1;
			break;
		default:
			frame0 = generatorFrame3;
		}

		//绘制背景图
		if (frame0 != null) {
			// The frame is drawn after the seed so that it sits over the icon.
			batch.draw(frame0, getX(), getY(), 38f, 0f, 76f, 76f, getScaleX(), getScaleY(), getRotation());
		}
	}
}
