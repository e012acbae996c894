package fr.pcsoft.wdjava.ui.champs;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Conteneur où chaque vue est placée à sa position (AbsoluteLayoutParams) : la racine d'une fenêtre.
 */
public class AbsoluteContainer extends FrameLayout
{
	public AbsoluteContainer(Context context)
	{
		super(context);
	}
}
