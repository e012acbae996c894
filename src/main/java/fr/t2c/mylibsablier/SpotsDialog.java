/*
 * Waiting dialog that builds its spots in onCreate. Each spot is an AnimatedView placed left of
 * the row and added to the ProgressLayout, which gives the spot count. onStart makes one animator
 * per spot driving xFactor from 0 to 1 and hands them to an AnimatorPlayer that replays them.
 * onStop stops the replay. onStart relies on onCreate having filled spots.
 */
package fr.t2c.mylibsablier;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Dialogue d'attente : une rangée de points qui traversent la fenêtre l'un après l'autre.
 * Le nombre de points vient de l'attribut DialogSpotCount du thème donné.
 */
public class SpotsDialog extends AlertDialog {

	private static final int DELAY = 150;
	private static final int DURATION = 1500;

	private AnimatedView[] spots;
	private AnimatorPlayer animator;

	public SpotsDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spots_dialog);
		setCanceledOnTouchOutside(false);

		ProgressLayout progress = (ProgressLayout) findViewById(R.id.spots_progress);
		int size = getContext().getResources().getDimensionPixelSize(R.dimen.spots_dialog_spot_size);
		spots = new AnimatedView[progress.getSpotsCount()];
		for (int i = 0; i < spots.length; i++) {
			AnimatedView spot = new AnimatedView(getContext());
			spot.setBackgroundResource(R.drawable.spots_dialog_spot);
			spot.setTarget(getContext().getResources().getDimensionPixelSize(R.dimen.spots_dialog_width));
			// -1 places the spot one target width to the left of its origin until its animation
			// starts.
			spot.setXFactor(-1f);
			progress.addView(spot, size, size);
			spots[i] = spot;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Animator[] animations = new Animator[spots.length];
		for (int i = 0; i < spots.length; i++) {
			// "xFactor" is resolved to AnimatedView's getXFactor and setXFactor. With DELAY 150,
			// spot 3 starts 450 ms after spot 0.
			ObjectAnimator move = ObjectAnimator.ofFloat(spots[i], "xFactor", 0, 1);
			move.setDuration(DURATION);
			move.setInterpolator(new HesitateInterpolator());
			move.setStartDelay(DELAY * i);
			animations[i] = move;
		}
		animator = new AnimatorPlayer(animations);
		animator.play();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The current round still plays to its end; only the next one is not started.
		animator.stop();
	}
}
