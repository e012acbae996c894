/*
 * Callbacks that ReversibleAnimationDrawable fires when its frames start and when a one-shot run
 * reaches its last frame.
 */
package fr.pcsoft.wdjava.ui.drawable;

public interface AnimationListener {

	void onAnimationStart(ReversibleAnimationDrawable reversibleAnimationDrawable);

	void onAnimationEnd(ReversibleAnimationDrawable reversibleAnimationDrawable);
}
