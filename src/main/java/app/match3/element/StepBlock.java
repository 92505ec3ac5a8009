/*
 * A step piece that reports the plain colour its step type maps to, so matching sees eleA to eleF.
 * triggerAll, explodeAll and refreshVisual each run the inherited behaviour, add one to
 * board.stepCount and call explodeStep. explodeStep creates a fresh element on this cell and flies
 * it, with a coloured tail actor, to the first chick found on the board.
 */
package app.match3.element;

import app.board.Element;
import app.game.view.BoardView;
import assets.GameAssets;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.util.SoundPlayer;
import element.view.PlainElementView;
import game.elements.ElementFactory;
import game.elements.ElementTouchListener;
import app.board2.BoardHelper;
import effects.EffectPlayer;

import java.util.ArrayList;
import java.util.HashMap;

public final class StepBlock extends ElementBase {
	public ElementType eleType;

	public StepBlock(int column, int row, ElementType type,
			BoardView screen) {
		super(column, row, type, screen);

		// stepA..stepF map to eleA..eleF in order. Any other type leaves eleType null, and
		// getType then returns null.
		if (this.type == ElementType.stepA) {
			eleType = ElementType.eleA;
		} else if (this.type == ElementType.stepB) {
			eleType = ElementType.eleB;
		} else if (this.type == ElementType.stepC) {
			eleType = ElementType.eleC;
		} else if (this.type == ElementType.stepD) {
			eleType = ElementType.eleD;
		} else if (this.type == ElementType.stepE) {
			eleType = ElementType.eleE;
		} else if (this.type == ElementType.stepF) {
			eleType = ElementType.eleF;
		}
	}

	/**
	 * @see app.board.Element#getType()
	 */
	@Override
	public final ElementType getType() {
		return eleType;
	}

	/**
	 * @see app.board.Element#initView()
	 */
	@Override
	public final void initView() {
		this.view = new PlainElementView(this);
	}

	/**
	 * Creates a new element on this step and flies it, with its tail,
	 * to the chick.
	 */
	public final void explodeStep() {
		BoardHelper bs = this.board.handler;
		ElementType eleCode = ElementType.chick;
		// Only the first chick in the returned list is used; with none on the board the whole step
		// effect is skipped, though the caller has already raised stepCount.
		ArrayList<Element> all = bs.findAllByCode(eleCode.code);

		ChickBlock chickEle = null;
		if (all.size() > 0) {
			chickEle = (ChickBlock) all.get(0);
		}

		if (chickEle != null) {
			SoundPlayer.play("game/sound.step.explode");

			Vector2 stepPos = screen.getElementPosition(this.column,
					this.row);

			Vector2 chickEleXY = screen.getElementPosition(
					chickEle.column, chickEle.row);

			// The new element's type is resolved from this step's code and the level's element
			// chances.
			ElementType type = ElementFactory.resolveElementType(
					this.type.code,
					this.screen.state.level.getElementChance());

			Element ele = null;
			if (type != null) {
				ele = ElementFactory.createElement(this.column,
						this.row, type, this.screen);
				ele.initView();
				if (ele.type != ElementType.blank
						&& ele.type != ElementType.dropableBlank) {
					ele.addListener(
							new ElementTouchListener(ele));
				}
			}
			ele.setPosition(stepPos.x, stepPos.y);
			this.screen.getStage().addActor(ele);

			// The tail is chosen by eleType's code and offset by 38, half the 76-unit cell
			// spacing; its flight target below gets the same offset, keeping it aligned with the
			// element.
			Actor actor = GameAssets.getActorLoader()
					.create("stepTail" + eleType.code);
			actor.setPosition(stepPos.x + 38, stepPos.y + 38);
			this.screen.getStage().addActor(actor);

			// The chick's position goes to EleStepFly as mt.x and mt.y; a fresh map is built for
			// the tail so the two targets stay separate.
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("mt.x", chickEleXY.x);
			params.put("mt.y", chickEleXY.y);
			EffectPlayer.runAction(ele,
					"action_element/EleStepFly", params);

			params = new HashMap<String, Object>();
			params.put("mt.x", chickEleXY.x + 38);
			params.put("mt.y", chickEleXY.y + 38);
			EffectPlayer.runAction(actor,
					"action_element/EleStepFly", params);
		}
	}

	/**
	 * @see app.board.Element#copy()
	 */
	@Override
	public final Element copy() {
		// The screen constructor recomputes eleType from the type, so only magic and overlay state
		// need copying.
		Element copy = new StepBlock(this.column, this.row,
				this.type, this.screen);
		if (magic != null) {
			copy.setMagic(magic.createCopy());
		}
		copy.lock = this.lock;
		copy.frozen = this.frozen;
		copy.dynamicFrozen = this.dynamicFrozen;
		copy.covering = this.covering;
		copy.weed = this.weed;
		copy.dynamicCovering = this.dynamicCovering;
		copy.effect = this.effect;
		return copy;
	}

	/**
	 * @see app.board.Element#triggerAll()
	 */
	@Override
	public final void triggerAll() {
		super.triggerAll();
		// Raised before explodeStep, so the count grows even when no chick is found.
		this.board.stepCount++;

		explodeStep();
	}

	/**
	 * @see app.board.Element#explodeAll()
	 */
	@Override
	public final void explodeAll() {
		super.explodeAll();
		this.board.stepCount++;

		explodeStep();
	}

	/**
	 * @see app.board.Element#refreshVisual()
	 */
	@Override
	public final void refreshVisual() {
		super.refreshVisual();
		this.board.stepCount++;

		explodeStep();
	}
}
