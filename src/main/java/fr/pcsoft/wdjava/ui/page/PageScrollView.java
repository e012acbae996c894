package fr.pcsoft.wdjava.ui.page;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Page défilante : la fenêtre interne qu'il contient prend la taille de son support.
 */
public class PageScrollView extends FrameLayout
{
	public PageScrollView(Context context)
	{
		super(context);
	}
}
