package fr.pcsoft.wdjava.ui.page;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Conteneur de pages : la fenêtre interne qu'il contient prend la taille de son support.
 */
public class PageContainerView extends FrameLayout
{
	public PageContainerView(Context context)
	{
		super(context);
	}
}
