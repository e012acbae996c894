package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

class NomFenetreLoadListener implements LoadListener
{

	final WDChampFenetreInterne	oAssociePannelManager;

	final String				sNomFenetre;

	NomFenetreLoadListener(WDChampFenetreInterne associePannelManager, String sNom)
	{
		oAssociePannelManager = associePannelManager;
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
		if(oAssociePannelManager.fenetreInterne == null)
		{
			// Aucune fenêtre interne définie
			oAssociePannelManager.setFenetreInterne(sNomFenetre, null);
		}
	}

	@Override
	public void onFinInit(LoadNotifier v)
	{
		// Rien à faire
	}

}
