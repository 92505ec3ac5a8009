/*
 * A non-falling block with three sides, each opened by one colour: sideA by eleC, sideB by eleD,
 * sideC by eleF. canPassThrough lets a piece through only while its colour's side is still unset.
 * refreshVisual fills sides from the match recorded in reached, triggerAll fills the next open
 * side and explodeAll fills all of them, and each plays the explode animation with a listener for
 * the filled colours. Once all three sides are set, a broom actor is spawned into
 * board.fallingElements; isMovable and isReadyToBurst only predict and change no side.
 */
package app.match3.element;

import app.board.Element;
import app.board.MagicElement;
import app.game.view.BoardView;
import assets.GameAssets;
import cn.lorrolix.match3.core.entity.MatchState;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.math.Vector2;
import app.util.SoundPlayer;
import element.view.BroomActor;
import element.view.ElementUseListener;
import element.view.MultiElementUseListener;
import widget.SpineActor;

import java.util.ArrayList;

public final class DividerBlock extends Element {
	public boolean sideA;

	public boolean sideB;

	public boolean sideC;

	/**
	 * @see app.board.Element#getExplodeDelay()
	 */
	@Override
	public final float getExplodeDelay() {
		return 0.4f;
	}

	/**
	 * @see app.board.Element#initView()
	 */
	@Override
	public final void initView() {
		this.view = new BroomActor(this);
	}

	/**
	 * @see app.board.Element#isReadyToBurst()
	 */
	@Override
	public final boolean isReadyToBurst() {
		// Counts filled sides; the extra 1 makes two filled sides enough, e.g. sideA and sideB set
		// gives 2 + 1 >= 3, while a single side gives 2 and fails.
		int parts = (sideA ? 1 : 0) + (sideB ? 1 : 0)
				+ (sideC ? 1 : 0);

		return parts + 1 >= 3;
	}

	/**
	 * @see app.board.Element#isMovable()
	 */
	@Override
	public final boolean isMovable() {
		// Simulates refreshVisual on local copies of the sides and reports whether all three would
		// be filled, leaving the fields unchanged.
		int parts = (sideA ? 1 : 0) + (sideB ? 1 : 0)
				+ (sideC ? 1 : 0);

		MatchState state = this.reached;

		boolean newSideA = sideA;
		boolean newSideB = sideB;
		boolean newSideC = sideC;

		// Each special element in the match fills the next open side in A, B, C order whatever its
		// colour; e.g. with sideA already set, one special fills B, and a later eleF in elements
		// fills C, giving 3.
		if (state.specialElements.size() > 0) {
			ArrayList<Element> all = state.specialElements;
			for (Element elt : all) {
				if (!newSideA) {
					parts++;
					newSideA = true;
				} else if (!newSideB) {
					parts++;
					newSideB = true;
				} else if (!newSideC) {
					parts++;
					newSideC = true;
				}
			}
		}

		{
			// This pass checks the copies above and adds one for the first element of each
			// open side's colour.
			ArrayList<Element> left = state.elements;
			if (left.size() > 0) {
				for (Element elt : left) {
					if (elt.type == ElementType.eleC
							&& !newSideA) {
						parts++;
						newSideA = true;
					} else if (elt.type == ElementType.eleD
							&& !newSideB) {
						parts++;
						newSideB = true;
					} else if (elt.type == ElementType.eleF
							&& !newSideC) {
						parts++;
						newSideC = true;
					}
				}
			}
		}

		return parts >= 3;
	}

	/**
	 * @see app.board.Element#onUpdate()
	 */
	@Override
	public final void onUpdate() {
		SoundPlayer.play("game/sound.divider.hit");
	}

	/**
	 * 生成扫把
	 */
	public final void spawnBroom() {
		// The broom is offset 38 on both axes like other overlays. It is kept in
		// board.fallingElements, where the frozen-crush step finds it and flies it to a blocked cell.
		Vector2 orgPos = screen.getElementPosition(this.column,
				this.row);

		SpineActor broomActor = GameAssets.getSpineLoader()
				.createActor("game/eleBroom", 1);
		broomActor.setAnimation("create", true);
		broomActor.setPosition(orgPos.x + 38,
				orgPos.y + 38);
		this.screen.getStage().addActor(broomActor);
		this.board.fallingElements.add(broomActor);
	}

	/**
	 * @see app.board.Element#canPassThrough(app.board.Element)
	 */
	@Override
	public final boolean canPassThrough(Element element) {
		if (element.type == ElementType.eleC && !sideA) {
			return true;
		} else if (element.type == ElementType.eleD && !sideB) {
			return true;
		} else if (element.type == ElementType.eleF && !sideC) {
			return true;
		}
		return false;
	}

	/**
	 * @see app.board.Element#copy()
	 */
	@Override
	public final Element copy() {
		// Of the overlay state, lock, frozen and covering are carried over; the sides are copied
		// as they stand.
		DividerBlock copy = new DividerBlock(this.column,
				this.row, this.type);
		copy.bindTo(this.screen);

		copy.sideA = this.sideA;
		copy.sideB = this.sideB;
		copy.sideC = this.sideC;

		MagicElement magic = this.magic;
		if (magic != null) {
			copy.setMagic(magic.createCopy());
		}

		copy.lock = this.lock;
		copy.frozen = this.frozen;
		copy.covering = this.covering;

		return copy;
	}

	/**
	 * @see app.board.Element#triggerAll()
	 */
	@Override
	public final void triggerAll() {
		// Only the first open side in A, B, C order is filled per call; when all three are already
		// set, use stays null and nothing is animated.
		ElementType use = null;

		if (!sideA) {
			use = ElementType.eleC;
			sideA = true;
		} else if (!sideB) {
			use = ElementType.eleD;
			sideB = true;
		} else if (!sideC) {
			use = ElementType.eleF;
			sideC = true;
		}

		// The listener is attached for the one colour whose side this call just filled.
		if (use != null && (sideA || sideB || sideC)) {
			BroomActor actor = (BroomActor) this.view;
			com.esotericsoftware.spine.AnimationState.TrackEntry entry = actor.animation.state.setAnimation(
					0, "explode", false);
			actor.animation.addAnimation("idle", true, 0.0f);
			if (use == ElementType.eleA
					|| use == ElementType.eleB
					|| use == ElementType.eleC
					|| use == ElementType.eleD
					|| use == ElementType.eleF) {
				entry.setListener(new ElementUseListener(
						actor, use));
			}
			onUpdate();
		}

		// The broom is spawned on every call once all sides are set, including calls that filled
		// nothing.
		if (sideA && sideB && sideC) {
			spawnBroom();
		}
	}

	/**
	 * @see app.board.Element#explodeAll()
	 */
	@Override
	public final void explodeAll() {
		// Collects the colour of every still-open side, so a single listener handles all colours
		// filled by this call.
		ArrayList<ElementType> use = new ArrayList<ElementType>();

		if (!sideA) {
			sideA = true;
			use.add(ElementType.eleC);
		}

		if (!sideB) {
			sideB = true;
			use.add(ElementType.eleD);
		}

		if (!sideC) {
			sideC = true;
			use.add(ElementType.eleF);
		}

		if (use.size() > 0) {
			BroomActor actor = (BroomActor) this.view;
			com.esotericsoftware.spine.AnimationState.TrackEntry entry = actor.animation.state.setAnimation(
					0, "explode", false);
			actor.animation.addAnimation("idle", true, 0.0f);
			
			entry.setListener(new MultiElementUseListener(
					actor, use));

			onUpdate();
		}

		// The sound and the broom follow whether or not any side was still open, and tile effects
		// run last.
		onUpdate();
		spawnBroom();

		animateTileEffects();
	}

	/**
	 * @see app.board.Element#refreshVisual()
	 */
	@Override
	public final void refreshVisual() {
		// Commits the same rules isMovable predicts: specials first in A, B, C order, then plain
		// pieces of an open side's colour, with each filled colour queued for the listener.
		ArrayList<ElementType> use = new ArrayList<ElementType>();

		MatchState state = this.reached;

		if (state.specialElements.size() > 0) {
			ArrayList<Element> all = state.specialElements;
			for (Element elt : all) {
				if (!sideA) {
					sideA = true;
					use.add(ElementType.eleC);
				} else if (!sideB) {
					use.add(ElementType.eleD);
					sideB = true;
				} else if (!sideC) {
					use.add(ElementType.eleF);
					sideC = true;
				}
			}
		}

		{
			ArrayList<Element> left = state.elements;
			if (left.size() > 0) {
				for (Element elt : left) {
					if (elt.type == ElementType.eleC
							&& !sideA) {
						sideA = true;
						use.add(ElementType.eleC);
					} else if (elt.type == ElementType.eleD
							&& !sideB) {
						sideB = true;
						use.add(ElementType.eleD);
					} else if (elt.type == ElementType.eleF
							&& !sideC) {
						sideC = true;
						use.add(ElementType.eleF);
					}
				}
			}
		}

		if (use.size() > 0) {
			BroomActor actor = (BroomActor) this.view;
			com.esotericsoftware.spine.AnimationState.TrackEntry entry = actor.animation.state.setAnimation(
					0, "explode", false);
			actor.animation.addAnimation("idle", true, 0.0f);
			entry.setListener(new MultiElementUseListener(
					actor, use));

			onUpdate();
		}

		// As in triggerAll, spawnBroom runs whenever all sides are set after this pass.
		if (sideA && sideB && sideC) {
			spawnBroom();
		}
	}

	public DividerBlock(int column, int row, ElementType type,
			BoardView screen) {
		super(column, row, type, screen);

	}

	public DividerBlock(int column, int row, ElementType type) {
		super(column, row, type);
	}
}
