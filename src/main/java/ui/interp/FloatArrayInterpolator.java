/*
 * Android Interpolator that maps an input in 0 to 1 onto a table of evenly spaced sample values,
 * blending linearly between neighbours. Subclasses supply the table.
 */
package ui.interp;

import com.badlogic.gdx.math.MathUtils;

import android.view.animation.Interpolator;

public abstract class FloatArrayInterpolator implements Interpolator {

    public final float[] values;
    public final float step;

    public FloatArrayInterpolator(float[] values) {
        this.values = values;
        // Spacing between samples on the input axis, which needs at least two values; for example,
        // 3 values give a spacing of 0.5.
        this.step = 1.0f / ((float) values.length- 1);
    }

    @Override
    public final float getInterpolation(float input) {
        // Inputs at or beyond the ends return exactly 0 or 1, whatever the first and last table
        // values are.
        if(input >= 1.0f) {
            return 1.0f;
        }
        else if(input <= 0.0f) {
            return 0.0f;
        }

        int index = (int)((float)(this.values.length - 1) * input);
        // Keeps index + 1 inside the table. Example with {0, 0.5, 1}: input 0.75 gives index 1, a
        // fraction of (0.75 - 0.5) / 0.5 = 0.5, and a result of 0.75.
        index = Math.min(index, this.values.length - 2);

        float value = this.step;
        float lower = this.values[index];
        float upper = this.values[index + 1];
        float value2 = (input - (float)index * value) / value;
        return MathUtils.lerp(lower, upper, value2);
    }
}
