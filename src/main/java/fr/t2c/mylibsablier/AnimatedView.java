package fr.t2c.mylibsablier;

import android.content.Context;
import android.view.View;

/**
 * Un point du dialogue d'attente : sa position horizontale suit xFactor (0 à gauche, 1 à droite de la cible).
 */
class AnimatedView extends View {

	private int target;

	AnimatedView(Context context) {
		super(context);
	}

	public float getXFactor() {
		return getX() / target;
	}

	public void setXFactor(float xFactor) {
		setX(target * xFactor);
	}

	public void setTarget(int target) {
		this.target = target;
	}
}
