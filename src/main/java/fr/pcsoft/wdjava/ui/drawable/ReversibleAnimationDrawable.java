/*
 * Plays a frame animation forwards or backwards, optionally as a there-and-back sequence. It
 * schedules each frame itself and tracks a local running flag. start shows the first frame (the
 * last one when reversed) and schedules run, which advances one frame per call. One-shot runs stop
 * on their last frame and notify the listener; looping runs wrap around.
 */
package fr.pcsoft.wdjava.ui.drawable;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class ReversibleAnimationDrawable extends AnimationDrawable {

	private int frameIndex;
	private boolean running;
	private boolean reverse;
	private boolean pingPong;
	private AnimationListener listener;

	/**
	 * Example: with 3 one-shot frames played forward, moving from index 1 to 2 marks the last
	 * frame. That frame is shown but not rescheduled, and then onAnimationEnd fires. Reversed,
	 * reaching index 0 ends the run instead.
	 */
	private void advanceFrame(boolean force) {
		int nextIndex = frameIndex + (reverse ? -1 : 1);
		final int nbFrames = getNumberOfFrames();
		final boolean lastFrame = isOneShot()
				&& (reverse ? nextIndex <= 0 : nextIndex >= nbFrames - 1);

		if (!isOneShot()) {
			// On ne lance pas le cycle de repetition si l'animation n'est pas en mode 'boucle'
			if (nextIndex >= nbFrames) {
				nextIndex = 0;
			} else if (nextIndex < 0) {
				nextIndex = nbFrames - 1;
			}
		}
		showFrame(nextIndex, force, !lastFrame);

		if (listener != null && lastFrame) {
			listener.onAnimationEnd(this);
		}
	}

	/**
	 * Indexes past the end are ignored. A playing frame is rescheduled after its own duration;
	 * otherwise the running flag is cleared.
	 */
	private void showFrame(int index, boolean force, boolean play) {
		if (index >= getNumberOfFrames()) {
			return;
		}
		frameIndex = index;
		selectDrawable(index);
		if (force || play) {
			unscheduleSelf(this);
		}
		if (play) {
			frameIndex = index;
			running = true;
			scheduleSelf(this, SystemClock.uptimeMillis() + getDuration(index));
		} else {
			running = false;
		}
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void stop() {
		if (isRunning()) {
			frameIndex = 0;
			unscheduleSelf(this);
		}
		super.stop();
	}

	public final AnimationListener getListener() {
		return listener;
	}

	public ReversibleAnimationDrawable() {
	}

	public ReversibleAnimationDrawable(Drawable[] drawables, int duration, boolean endResource, boolean reverse, boolean repeat) {
		for (Drawable d : drawables) {
			addFrame(d, duration);
		}
		setOneShot(!repeat);
		setReverse(reverse);
		if (endResource){
			addReverseFrames();
		}
		selectDrawable(reverse ? getNumberOfFrames() - 1 : 0);
	}

	@Override
	public boolean setVisible(boolean visible, boolean changed) {
		// Passes false as the restart flag, so visibility changes do not restart the animation.
		return super.setVisible(visible, false);
	}

	/**
	 * Copies the frames of src with a fixed duration, or with each frame's own duration when
	 * duration is negative. A ping-pong source either stays whole and is marked ping-pong, or is
	 * cut back to its forward half. For example, the 5 frames A B C B A give 5/2+1 = 3 frames, A B
	 * C.
	 */
	public static final ReversibleAnimationDrawable fromAnimationDrawable(
			AnimationDrawable src, int duration, boolean endResource, boolean reverse, boolean repeat) {
		ReversibleAnimationDrawable result = new ReversibleAnimationDrawable();
		int nbFrames = src.getNumberOfFrames();
		if (src instanceof ReversibleAnimationDrawable
				&& ((ReversibleAnimationDrawable) src).pingPong) {
			if (endResource) {
				result.pingPong = true;
				endResource = false;
			}else{
				nbFrames = nbFrames/2 + 1;
			}
		}
		for (int i = 0; i < nbFrames; i++) {
			int frameDuration = duration;
			if (frameDuration < 0){
				frameDuration = src.getDuration(i);
			}
			result.addFrame(src.getFrame(i), frameDuration);
		}
		result.setOneShot(!repeat);
		result.setReverse(reverse);
		if (endResource){
			result.addReverseFrames();
		}
		result.selectDrawable(reverse ? result.getNumberOfFrames() - 1 : 0);
		return result;
	}

	@Override
	public void start() {
		if (isRunning()) {
			stop();
		}
		super.start();
		// The first frame plays only if there is something to advance to: more than one frame, or
		// a looping animation.
		if (!isRunning() && isVisible()) {
			if (listener != null) {
				listener.onAnimationStart(this);
			}
			showFrame(reverse ? getNumberOfFrames() - 1 : 0, false, getNumberOfFrames() > 1 || !isOneShot());
		}
	}

	/**
	 * Appends the frames before the last in reverse order. A B C becomes A B C B A when one-shot,
	 * and A B C B when looping, because the wrap back to index 0 supplies A again. The pingPong
	 * flag prevents appending twice.
	 */
	public void addReverseFrames() {
		if (!pingPong) {
			for (int i = getNumberOfFrames() - 2; i >= (isOneShot() ? 0 : 1); i--) {
				addFrame(getFrame(i), getDuration(i));
			}
			pingPong = true;
		}
	}

	public boolean isPingPong() {
		return pingPong;
	}

	/**
	 * A running animation is stopped and restarted, so the new direction begins from its own end.
	 */
	public void setReverse(boolean reverse) {
		if (this.reverse == reverse){
			return;
		}
		final boolean running = isRunning();
		if (running) {
			stop();
		}
		this.reverse = reverse;
		if (running) {
			start();
		}
	}

	public boolean isReverse() {
		return reverse;
	}

	@Override
	public void run() {
		advanceFrame(false);
	}

	@Override
	public void unscheduleSelf(Runnable what) {
		running = false;
		super.unscheduleSelf(what);
	}

	public void setListener(AnimationListener listener) {
		this.listener = listener;
	}

}
