/*
 * Drawable constant state that carries the changing configurations and one extra int. The copy
 * constructor copies both from another state, or leaves them at zero when given null, and
 * newDrawable builds a zai drawable from this state.
 */
package drawables;

import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.base.zai;

public final class DrawableState extends Drawable.ConstantState {
    public int changingConfigurations;
    public int extraState;

    public DrawableState(DrawableState drawableState) {
        if (drawableState != null) {
            this.changingConfigurations = drawableState.changingConfigurations;
            this.extraState = drawableState.extraState;
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        return this.changingConfigurations;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        return new zai(this);
    }
}
