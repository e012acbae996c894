/*
 * Spinning progress indicator tied to the DrawableLoadTask it waits for. It is set indeterminate
 * on construction, so it never shows a percentage.
 */
package fr.pcsoft.wdjava.ui.cache;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Indicateur d'attente d'une tâche de chargement.
 */
class LoadingProgressBar extends ProgressBar
{
	final DrawableLoadTask task;

	LoadingProgressBar(DrawableLoadTask task, Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.task = task;
		setIndeterminate(true);
	}
}
