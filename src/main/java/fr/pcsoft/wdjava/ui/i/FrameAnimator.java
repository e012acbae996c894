package fr.pcsoft.wdjava.ui.i;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.LinearInterpolator;

import fr.pcsoft.wdjava.thread.ThreadUtils;

/**
 * Alternative API for {@link android.animation.ValueAnimator} that calls back {@link #onFrame} for each animation frame
 */
public abstract class FrameAnimator extends LinearInterpolator implements Runnable {

	private long startTime=0l;
	private int durationMs=0;
	private int startDelay=0;

	protected abstract boolean onFrame(float value);
	private Handler handler=ThreadUtils.getMainHandler();

	/**
	 * Begins the animation after the specified delay.
	 * Does nothing if the animator is already running.
	 *
	 * @param delay the number of milliseconds to wait before beginning the animation
	 */
	public final void startDelayed(int delay) {
		startDelay=delay;
		if(isRunning())
			return;
		onStart();
		startTime=SystemClock.uptimeMillis();
		handler.postDelayed(this, startDelay);
	}

	/**
	 * Indicates whether this animator has a non-zero duration
	 */
	public final boolean hasDuration() {
		return durationMs>0;
	}

	/**
	 * Called when the animation starts.
	 */
	protected void onStart() {
	}

	/**
	 * Reset all internal states to the initial conditions.
	 */
	protected void reset() {
		startTime=0;
		startDelay=0;
	}

	/**
	 * Indicates whether this animator is running or not
	 */
	public final boolean isRunning() {
		return startTime>0;
	}

	/**
	 * Stop the animation.
	 */
	public final void stop() {
		if(!isRunning())
			return;
		handler.removeCallbacks(this);
		reset();
	}

	public final void setDuration(int durationMs) {
		if(isRunning()) {
			stop(); // Stop the animation if it is running
		}
		this.durationMs=DefaultAnimationSpec.clampDuration(durationMs);
	}

	public final int getDuration() {
		return durationMs;
	}

	public void release() {
		stop();
		handler=null;
	}

	public FrameAnimator() {
		this(300);
	}

	public FrameAnimator(int durationMs) {
		setDuration(durationMs);
	}

	@Override
	public void run() {
		if(startDelay>0) {
			// Adjust the start time according to the delay required
			startTime=SystemClock.uptimeMillis()-AnimationSpec.FRAME_INTERVAL_MS;
			startDelay=0;
		}
		float f = getInterpolation((SystemClock.uptimeMillis()-startTime)/(float) durationMs);
		if(f < 1) {
			if(onFrame(f)) {
				handler.postDelayed(this, AnimationSpec.FRAME_INTERVAL_MS);
			} else {
				reset();
			}
		} else {
			onFrame(1f);
			reset();
		}
	}
}
