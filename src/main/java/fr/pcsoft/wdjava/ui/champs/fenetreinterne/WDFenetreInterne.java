package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.content.Context;
import android.graphics.Point;
import android.widget.FrameLayout;

import fr.pcsoft.wdjava.activity.PlatformCompat;
import fr.pcsoft.wdjava.ui.champs.agencement.AgencementHost;
import fr.pcsoft.wdjava.ui.champs.agencement.AgencementItem;
import fr.pcsoft.wdjava.ui.champs.agencement.AgencementManager;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.utils.UiMetrics;

/**
 * Fenêtre interne : une fenêtre sans activité, chargée dans un champ fenêtre interne ou en fenêtre coulissante.
 */
public abstract class WDFenetreInterne extends WDFenetre implements AgencementHost
{
	// Ancrage de la fenêtre interne en largeur et en hauteur sur son support ; taille courante en pixels
	boolean ancrageLargeur = false, ancrageHauteur = false;
	int largeurCourante = 0, hauteurCourante = 0;
	// Agencements de la fenêtre interne : celui qui convient à la taille et à l'orientation de l'écran est choisi
	AgencementManager agencement = new AgencementManager(this);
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
	 * L'agencement choisi change : les champs de cette couche gardent leur position, la vue est remesurée
	 * (FenetreInterneContentView).
	 */
	@Override
	public void onAgencementChanged(AgencementItem ancien, AgencementItem nouveau, int indice)
	{
	}

	@Override
	public AgencementManager getAgencementManager()
	{
		return agencement;
	}

	/**
	 * Les agencements sont comparés à l'écran.
	 */
	@Override
	public void getDisplaySize(Point taille)
	{
		Point ecran = PlatformCompat.getInstance().getScreenSize(false);
		taille.set(ecran.x, ecran.y);
	}

	@Override
	public int getAgencementComparisonFlags()
	{
		return 0;
	}

	@Override
	public int getIndexAgencement()
	{
		return agencement.getSelectedIndex();
	}

	@Override
	public int getDisplayUnit()
	{
		return isUniteAffichageLogique() ? UiMetrics.UNIT_LOGICAL : 0;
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
