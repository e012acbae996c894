package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.content.Context;
import android.widget.FrameLayout;

import fr.pcsoft.wdjava.ui.champs.agencement.AgencementManager;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Fenêtre interne : une fenêtre sans activité, chargée dans un champ fenêtre interne ou en fenêtre coulissante.
 */
public abstract class WDFenetreInterne extends WDFenetre
{
	// Ancrage de la fenêtre interne en largeur et en hauteur sur son support ; taille courante en pixels
	boolean ancrageLargeur = false, ancrageHauteur = false;
	int largeurCourante = 0, hauteurCourante = 0;
	// Agencements de la fenêtre interne, null sans agencement
	AgencementManager agencement = null;
	private boolean changementAgencementEnCours = false;

	public WDFenetreInterne getWDFenetreInterneThis()
	{
		return this;
	}

	@Override
	protected FrameLayout creerRacine(Context contexte)
	{
		return new FenetreInterneContentView(this, contexte);
	}

	boolean isChangementAgencementEnCours()
	{
		return changementAgencementEnCours;
	}

	/**
	 * @return la largeur de la fenêtre interne à sa création, en pixels
	 */
	int getRequestedWidth()
	{
		return vue != null ? px(vue.getContext(), getLargeur()) : 0;
	}

	int getRequestedHeight()
	{
		return vue != null ? px(vue.getContext(), getHauteur()) : 0;
	}

	/**
	 * Applique aux champs l'écart de taille de la fenêtre interne. Les champs de cette couche gardent leur position et
	 * leur taille : l'écart est seulement retenu.
	 */
	void appliquerAncrage(int ecartLargeur, int ecartHauteur, int ecartX, int ecartY, int options)
	{
	}

	/**
	 * @return vrai quand la fenêtre interne n'a pas (ou plus) de vue
	 */
	boolean isReleased()
	{
		return vue == null;
	}

	int _getLargeur()
	{
		return largeurCourante;
	}

	int _getHauteur()
	{
		return hauteurCourante;
	}

	/**
	 * Le plan affiché change : chaque champ est mis à jour.
	 */
	@Override
	public void majPlan(int plan)
	{
		visiterChamps(new PlanUpdateCallback(this, plan));
	}
}
