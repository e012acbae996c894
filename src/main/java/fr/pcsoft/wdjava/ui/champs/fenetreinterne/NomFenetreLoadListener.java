package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

class NomFenetreLoadListener implements LoadListener
{

	final WDChampFenetreInterne	oChamp;

	final String				sNomFenetre;

	NomFenetreLoadListener(WDChampFenetreInterne champ, String sNom)
	{
		oChamp = champ;
		sNomFenetre = sNom;
	}

	@Override
	public void onRelease(LoadNotifier v)
	{
		// Rien à faire
	}

	/**
	 * C'est là où on initialise la fenêtre interne dont le nom
	 * est indiqué, si aucune n'est encore définie.
	 */
	@Override
	public void onLoad(LoadNotifier v)
	{
		v.removeListener(this);
		if(oChamp.fenetreInterne == null)
		{
			// Aucune fenêtre interne définie
			oChamp.setFenetreInterne(sNomFenetre, null);
		}
	}

	@Override
	public void onFinInit(LoadNotifier v)
	{
		// Rien à faire
	}

}
