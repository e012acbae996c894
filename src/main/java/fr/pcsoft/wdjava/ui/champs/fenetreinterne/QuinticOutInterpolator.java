/*
 * Decelerates an animation with (t-1)^5 + 1: 0 gives 0, 1 gives 1, 0.5 gives 0.96875.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.view.animation.Interpolator;

/**
 * Un interpolateur de type décélération quintique.
 */
class QuinticOutInterpolator implements Interpolator
{
	@Override
	public float getInterpolation(float input)
	{
		float f = (input - 1.0f);
		return f * f * f * f * f + 1.0f;
	}
}
