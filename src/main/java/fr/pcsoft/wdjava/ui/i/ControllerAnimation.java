package fr.pcsoft.wdjava.ui.i;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animation d'un AnimationController : à chaque pas, elle redessine l'image animée du contrôleur.
 */
class ControllerAnimation extends Animation
{
	final AnimationController controller;

	ControllerAnimation(AnimationController controller)
	{
		this.controller = controller;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{
		if (controller.drawable != null)
			controller.drawable.invalidateSelf();
	}
}
