package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.database.DataSetObserver;

class FenetreDataObserver extends DataSetObserver
{
	final FenetreInternePager	oAdapter;

	@Override
	public void onChanged()
	{
		// Le contenu des pages a changé
		oAdapter.dataSetChanged();
	}

	@Override
	public void onInvalidated()
	{
		// Les données sont invalidées
		oAdapter.dataSetChanged();
	}

	FenetreDataObserver(FenetreInternePager adapter)
	{
		oAdapter = adapter;
	}

}
