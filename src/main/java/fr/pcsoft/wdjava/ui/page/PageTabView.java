package fr.pcsoft.wdjava.ui.page;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Page d'un champ onglet : la fenêtre interne qu'il contient prend la taille de son support.
 */
public class PageTabView extends FrameLayout
{
	public PageTabView(Context context)
	{
		super(context);
	}
}
