package fr.pcsoft.wdjava.ui.champs;

import android.content.Context;

/**
 * Vue qui contient les champs d'une fenêtre ou d'une fenêtre interne, chacun à sa position.
 */
public class ChampLayout extends AbsoluteContainer
{
	public ChampLayout(Context context)
	{
		super(context);
	}
}
