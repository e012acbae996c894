package fr.pcsoft.wdjava.ui.activite;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Activity of the tests that shows a window without controls.
 */
public class ActiviteFenetreVide extends WDActivite
{
	static class Fenetre extends WDFenetre
	{
		@Override
		protected void creerChamps()
		{
		}
	}

	@Override
	protected WDFenetre getFenetre()
	{
		return new Fenetre();
	}
}
