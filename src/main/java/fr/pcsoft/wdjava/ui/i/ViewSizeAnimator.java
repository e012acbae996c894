/*
 * A ValueAnimator steps integers from the start size to the end size, and each value reaches the
 * subclass through applySize. The end callback runs through finish, which clears onEnd first, so
 * it fires at most once whether the animator ends or end() is called. release detaches both
 * listeners and drops the view and the callback.
 */
package fr.pcsoft.wdjava.ui.i;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Anime une dimension d'une vue de sa taille de départ à sa taille d'arrivée ; la sous-classe applique chaque taille.
 */
public abstract class ViewSizeAnimator implements ValueAnimator.AnimatorUpdateListener
{
	protected View view;
	/** Taille d'arrivée. */
	protected final int fullSize;
	/** Taille de départ. */
	protected final int initialSize;
	private ValueAnimator animator;
	private Runnable onEnd;

	public ViewSizeAnimator(View view, int durationMs, int from, int to, Runnable onEnd)
	{
		this.view = view;
		this.initialSize = from;
		this.fullSize = to;
		this.onEnd = onEnd;
		animator = ValueAnimator.ofInt(from, to);
		animator.setDuration(durationMs);
		animator.addUpdateListener(this);
		animator.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				finish();
			}
		});
	}

	protected abstract void applySize(int size);

	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		applySize(((Integer) animation.getAnimatedValue()).intValue());
	}

	public void start()
	{
		animator.start();
	}

	/**
	 * Termine l'animation : la taille d'arrivée est appliquée.
	 */
	public void end()
	{
		// If started, ending the animator jumps to the final value and fires onAnimationEnd. If
		// not started, the end size is set directly, unless release already cleared the view.
		if (animator.isStarted())
			animator.end();
		else
		{
			if (view != null)
				applySize(fullSize);
			finish();
		}
	}

	/**
	 * Cancelling also triggers onAnimationEnd, so onEnd still runs, but the end size is not
	 * applied.
	 */
	public void cancel()
	{
		animator.cancel();
	}

	private void finish()
	{
		Runnable r = onEnd;
		onEnd = null;
		if (r != null)
			r.run();
	}

	public void release()
	{
		animator.removeAllUpdateListeners();
		animator.removeAllListeners();
		view = null;
		onEnd = null;
	}
}
