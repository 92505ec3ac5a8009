/*
 * Models a basic piece whose visible type is picked at random from the basic types the level gives
 * a spawn chance. The board-bound constructor picks elementType at once. getType, countMatches and
 * createView all use elementType instead of the constructor's type. Setting magic clears
 * needsRandomize, and copy carries both elementType and the flag over instead of picking again.
 */
package app.match3.element;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.util.Map;

import app.board.Element;
import app.board.ImageLookup;
import app.board.MagicElement;
import app.game.view.BoardView;
import element.view.DynamicElementActor;
import app.util.ActorEffects;

public final class RandomElement extends ElementBase {

	/**
	 * Cleared by setMagic and carried over by copy; nothing else in this class reads it.
	 */
	public boolean needsRandomize = true;
	/**
	 * This stays null after the three-argument constructor until randomizeElement runs or copy
	 * assigns it, and getType returns it directly.
	 */
	public ElementType elementType;

	public RandomElement(int column, int row, ElementType type) {
		super(column, row, type);
	}

	public RandomElement(int column, int row, ElementType code,
			BoardView screen) {
		super(column, row, code, screen);
		randomizeElement();
	}

	@Override
	public boolean isMatchable() {
		return true;
	}

	@Override
	public boolean isSwappable() {
		return !Element.anyNonNull(lock, frozen, covering, dynamicCovering, weed, producer);
	}

	@Override
	public ElementType getType() {
		return elementType;
	}

	@Override
	public void initView() {
		view = new DynamicElementActor(this);
	}

	@Override
	public int countMatches() {
		return screen.gameContext.screen.countElements(elementType.code);
	}

	@Override
	public Actor createView() {
		Actor actor = ImageLookup.createImage(elementType.code);
		actor.setSize(actor.getWidth(), actor.getHeight());
		ActorEffects.centerOrigin(actor);
		return actor;
	}

	@Override
	public void setMagic(MagicElement state) {
		super.setMagic(state);
		needsRandomize = false;
	}

	// picks one of the basic element types the level can spawn
	public void randomizeElement() {
		Map<String, Integer> chances = board.level.getElementChance();
		Array<ElementType> candidates = new Array<ElementType>();
		// Only the presence of a key matters and the chance values are not used as weights. For
		// example, a map with keys only for eleA and eleC gives one of those two with equal odds.
		if (chances.get(ElementType.eleA.code) != null)
			candidates.add(ElementType.eleA);
		if (chances.get(ElementType.eleB.code) != null)
			candidates.add(ElementType.eleB);
		if (chances.get(ElementType.eleC.code) != null)
			candidates.add(ElementType.eleC);
		if (chances.get(ElementType.eleD.code) != null)
			candidates.add(ElementType.eleD);
		if (chances.get(ElementType.eleE.code) != null)
			candidates.add(ElementType.eleE);
		if (chances.get(ElementType.eleF.code) != null)
			candidates.add(ElementType.eleF);
		// libGDX Array.random returns null for an empty array, so a level that lists none of eleA
		// to eleF leaves elementType null.
		this.elementType = candidates.random();
	}

	@Override
	public Element copy() {
		RandomElement result = new RandomElement(column, row, type);
		// The three-argument constructor neither binds nor picks a type, so the copy keeps this
		// element's elementType instead of a new random one.
		result.bindTo(screen);
		
		result.elementType = elementType;
		result.needsRandomize = needsRandomize;
		// setMagic clears needsRandomize, so when magic is present the flag copied just above ends
		// up false.
		if(magic != null )result.setMagic(magic.createCopy());
		result.lock = lock;
		result.frozen = frozen;
		result.dynamicFrozen = dynamicFrozen;
		result.covering = covering;
		result.weed = weed;
		result.dynamicCovering = dynamicCovering;
		result.effect = effect;
		return result;
	}

}
