/*
 * Frame animator that moves a gauge's displayed value from a start value to the gauge's progress
 * value, redrawing the gauge's progress view on every frame and on reset.
 */
package fr.pcsoft.wdjava.ui.champs.jauge;

import fr.pcsoft.wdjava.thread.ThreadUtils;
import fr.pcsoft.wdjava.ui.i.FrameAnimator;

final class JaugeAnimation extends FrameAnimator {
	final WDJauge gauge;

	private int startValue = 0;
	private int displayValue = 0;

	JaugeAnimation(WDJauge jauge) {
		gauge = jauge;
	}

	public final void setStartValue(int startValue) {
		this.startValue = startValue;
	}

	public final int getDisplayValue() {
		return this.displayValue;
	}

	/**
	 * Linear blend of start and target, e.g. start 20, progress 80, position 0.25 gives 80*0.25 +
	 * 0.75*20 = 35.
	 */
	@Override
	protected boolean onFrame(float positionInAnimation) {
		displayValue = Math.round(gauge.getProgressValue() * positionInAnimation + (1 - positionInAnimation) * startValue);
		invalidateGauge();
		return true;
	}

	@Override
	protected void reset() {
		super.reset();
		invalidateGauge();
	}

	/**
	 * invalidate is only called on the main thread; other threads use postInvalidate instead.
	 */
	private final void invalidateGauge() {
		if (ThreadUtils.isMainThread()) {
			gauge.progressView.invalidate();
		} else {
			gauge.progressView.postInvalidate();
		}
	}
}
