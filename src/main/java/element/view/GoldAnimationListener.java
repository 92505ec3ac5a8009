/*
 * Clears the owning gold view's animated flag whenever a Spine animation completes, which returns
 * that view to its static gold image.
 */
package element.view;

public final class GoldAnimationListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
	public final GoldElementView owner;

	public GoldAnimationListener(GoldElementView goldElementView) {
		super();
		owner = goldElementView;
	}

	@Override
	public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
		owner.animated = false;
	}
}
