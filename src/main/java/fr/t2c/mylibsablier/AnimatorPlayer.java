/*
 * Plays all the given animators together in a fresh AnimatorSet and listens to that set. Each time
 * a set ends, it starts a new one until stop sets the flag. stop does not cancel the running set:
 * the set finishes, and no new one follows.
 */
package fr.t2c.mylibsablier;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/**
 * Joue un ensemble d'animations ensemble, puis le rejoue tant qu'il n'est pas arrêté.
 */
class AnimatorPlayer extends AnimatorListenerAdapter {

	private boolean interrupted = false;
	private final Animator[] animators;

	AnimatorPlayer(Animator[] animators) {
		this.animators = animators;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!interrupted) {
			animate();
		}
	}

	public void play() {
		animate();
	}

	public void stop() {
		interrupted = true;
	}

	private void animate() {
		// A new set each round, with this player as its listener, so that each end starts the next
		// round.
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animators);
		set.addListener(this);
		set.start();
	}
}
