package fr.pcsoft.wdjava.ui.champs;

import android.content.Context;
import android.widget.ArrayAdapter;

import fr.pcsoft.wdjava.ui.champs.combo.WDCombo;

/**
 * Éléments d'une combo pour sa liste native.
 */
public class ChampSpinnerAdapter extends ArrayAdapter<String>
{
	public ChampSpinnerAdapter(Context context)
	{
		super(context, android.R.layout.simple_spinner_item);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	/**
	 * Met la liste à jour des éléments de la combo avant qu'elle ne se déroule.
	 */
	public void prepare(WDCombo combo)
	{
		setNotifyOnChange(false);
		clear();
		addAll(combo.getElements());
		notifyDataSetChanged();
	}
}
