/*
 * Eases progress along two square-root curves that rise fast, slow at the midpoint, then speed up
 * again.
 */
package fr.t2c.mylibsablier;

import android.view.animation.Interpolator;

class HesitateInterpolator implements Interpolator {

	private static double POW = 0.5;

	@Override
	public float getInterpolation(final float input) {
		if (input < 0.5) {
			// For example, 0.125 gives sqrt(0.25) * 0.5 = 0.25.
			return (float) Math.pow(input * 2, POW) * 0.5f;
		}
		return (float) Math.pow((1 - input) * 2, POW) * -0.5f + 1;
	}
}
