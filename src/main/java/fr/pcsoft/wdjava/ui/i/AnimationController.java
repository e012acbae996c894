package fr.pcsoft.wdjava.ui.i;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

/**
 * Animation controller that drives a WDJava Android animation.
 *
 * Extends <code>LinearInterpolator</code> and wraps an underlying
 * <code>Animation</code> instance that it starts on a view and can cancel.
 */
public class AnimationController extends LinearInterpolator {
	private static final int FLAG_INITIALIZED=2;
	private static final int FLAG_STARTED=1;
	private static final int FLAG_LOOPING=4;
	private static final int FLAG_FILL_AFTER=8;
	private Animation animation;
	int flags=0;
	View view=null;
	Drawable drawable;

	/**
	 * Set the drawable to be animated and start the animation on the view.
	 * 
	 * @param animatedDrawable Drawable being animated
	 */
	public final void attachDrawable(Drawable animatedDrawable) {
		this.drawable=animatedDrawable;
		if(view!=null) {
			view.startAnimation(animation);
		}
	}

	/**
	 * Cancels the animation.
	 */
	public void stop() {
		if(animation!=null) {
			animation.cancel();
		}
	}

	public final boolean hasDuration() {
		return animation.getDuration()>0;
	}

	public final void setListener(Animation.AnimationListener r) {
		if(animation!=null)
			animation.setAnimationListener(r);
	}

	public final void setDuration(int millis) {
		animation.setDuration(millis);
	}

	public void release() {
		drawable=null;
		animation=null;
		view=null;
	}

	/**
	 * Sets or clears the fill-after flag.
	 * @param preserve True to set the flag
	 */
	public final void setFillAfter(boolean preserve) {
		flags = preserve ? (flags | FLAG_FILL_AFTER) : (flags & ~FLAG_FILL_AFTER);
	}

	/**
	 * Hook for subclasses; does nothing by default.
	 */
	protected void onReset() {
	}

	public AnimationController(int durationMs, final View view) {
		this.view=view;
		this.animation = new ControllerAnimation(this);
		this.animation.setDuration(Math.max(10, durationMs));
		this.animation.setInterpolator(this);
		flags=FLAG_INITIALIZED;
	}
}
