package fr.pcsoft.wdjava.ui.champs;

import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Position (x, y) et taille d'une vue dans un AbsoluteContainer.
 */
public class AbsoluteLayoutParams extends FrameLayout.LayoutParams
{
	public AbsoluteLayoutParams(int x, int y, int width, int height)
	{
		super(width, height, Gravity.LEFT | Gravity.TOP);
		leftMargin = x;
		topMargin = y;
	}
}
