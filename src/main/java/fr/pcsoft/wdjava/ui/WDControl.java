package fr.pcsoft.wdjava.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.cadre.Frame;
import fr.pcsoft.wdjava.ui.champs.ChampListener;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;
import fr.pcsoft.wdjava.ui.font.WDPolice;

/**
 * Base des champs et des fenêtres : identité, position et taille initiales, visibilité, libellé, couleurs, et la vue
 * Android qui les montre. L'état est gardé dans le champ : la vue est mise à jour depuis lui sur le thread principal, de
 * sorte que le code peut lire et modifier un champ depuis n'importe quel thread. Les réglages de style que le code généré
 * passe et que la vue ne rend pas sont seulement acceptés.
 */
public abstract class WDControl extends WDObjet implements UiElement
{
	private static Handler handler = null;

	protected String nom = "";
	protected WDFenetre fenetre = null;
	protected int x = 0, y = 0, largeur = 0, hauteur = 0;
	protected boolean visible = true;
	protected String libelle = "";
	// Couleurs dans la convention du langage (rouge + 256 x vert + 65536 x bleu), -1 : celle par défaut
	protected int couleur = -1, couleurFond = -1;
	protected boolean gras = false;
	protected WDPolice police = null;
	protected View vue = null;
	private final List<ChampListener> ecouteurs = new ArrayList<>();
	private String checksum = "";

	/**
	 * Exécute l'action sur le thread principal : tout de suite si on y est, sinon plus tard.
	 */
	public static void surThreadUI(Runnable action)
	{
		if (Looper.myLooper() == Looper.getMainLooper())
			action.run();
		else
			getHandler().post(action);
	}

	public static synchronized Handler getHandler()
	{
		if (handler == null)
			handler = new Handler(Looper.getMainLooper());
		return handler;
	}

	/**
	 * Convertit une longueur du code généré (pixels logiques) en pixels de l'écran.
	 */
	public static int px(Context contexte, int valeur)
	{
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valeur, contexte.getResources().getDisplayMetrics()));
	}

	/**
	 * Couleur Android d'une couleur du langage ; null pour une couleur négative ou spéciale (octet de poids fort non nul).
	 */
	public static Integer couleurAndroid(int couleur)
	{
		if (couleur < 0 || (couleur & 0xFF000000) != 0)
			return null;
		return Color.rgb(couleur & 0xFF, (couleur >> 8) & 0xFF, (couleur >> 16) & 0xFF);
	}

	// Identité et réglages initiaux

	public void setNom(String nom)
	{
		this.nom = nom;
	}

	public String getNom()
	{
		return nom;
	}

	public String getName()
	{
		return nom;
	}

	public void setFenetre(WDFenetre fenetre)
	{
		this.fenetre = fenetre;
	}

	public void setFenetreInterne(WDFenetreInterne fenetreInterne)
	{
		this.fenetre = fenetreInterne;
	}

	/**
	 * @return la fenêtre (ou fenêtre interne) qui contient le champ
	 */
	public WDFenetre getFenetreMere()
	{
		return fenetre;
	}

	public <T> T getObjOrParentOfType(Class<T> classe)
	{
		for (WDControl c = this; c != null; c = c.fenetre)
			if (classe.isInstance(c))
				return classe.cast(c);
		return null;
	}

	/**
	 * Premier conteneur du champ (hors le champ lui-même) qui est du type donné.
	 */
	public <T> T getParentOfType(Class<T> classe)
	{
		return fenetre != null ? fenetre.getObjOrParentOfType(classe) : null;
	}

	/**
	 * @return le conteneur du champ (sa fenêtre), null pour une fenêtre
	 */
	public WDControl getPere()
	{
		return fenetre;
	}

	public void addChampListener(ChampListener ecouteur)
	{
		ecouteurs.add(ecouteur);
	}

	public void removeChampListener(ChampListener ecouteur)
	{
		ecouteurs.remove(ecouteur);
	}

	/**
	 * Exécute le traitement du champ dont le code est donné. Les champs de cette couche n'ont de traitements que leurs
	 * méthodes (modification, clic...) : aucun traitement n'est rattaché à un code.
	 */
	public void appelPCode(int code)
	{
	}

	/**
	 * Met le champ à jour pour le plan affiché de sa fenêtre ; les champs de cette couche sont sur tous les plans.
	 */
	public void majPlan(int plan)
	{
	}

	/**
	 * Remet au libellé la couleur de texte automatique.
	 */
	@Override
	public void updateLabelTextColor()
	{
		rafraichir();
	}

	public void setPositionInitiale(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public void setTailleInitiale(int largeur, int hauteur)
	{
		this.largeur = largeur;
		this.hauteur = hauteur;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getLargeur()
	{
		return largeur;
	}

	public int getHauteur()
	{
		return hauteur;
	}

	public void setVisibleInitial(boolean visible)
	{
		this.visible = visible;
	}

	public void setLibelle(String libelle)
	{
		this.libelle = libelle;
	}

	public void setCouleur(int couleur)
	{
		this.couleur = couleur;
	}

	public void setCouleurFond(int couleurFond)
	{
		this.couleurFond = couleurFond;
	}

	public WDPolice creerPolice_GEN(String nom, double taille, int style)
	{
		return new WDPolice(nom, taille, style);
	}

	public void setCadreExterieur(Frame cadre, int margeGauche, int margeHaut, int margeDroite, int margeBas)
	{
		if (couleurFond == -1 && cadre != null)
			couleurFond = cadre.getCouleurFond();
	}

	public void setCadreInterne(Frame cadre)
	{
	}

	public void setQuid(long quid)
	{
	}

	public void setChecksum(String checksum)
	{
		this.checksum = checksum;
	}

	/**
	 * Somme de contrôle de la description de l'élément : une valeur persistante n'est relue que si elle n'a pas changé.
	 */
	public String getChecksum()
	{
		return checksum;
	}

	public void setType(int type)
	{
	}

	public void setBulle(String bulle)
	{
	}

	public void setNote(String note, String noteTraduite)
	{
	}

	public void setCurseurSouris(int curseur)
	{
	}

	public void setEtatInitial(int etat)
	{
	}

	public void setPlan(int plan)
	{
	}

	public void setTailleMin(int largeur, int hauteur)
	{
	}

	public void setTailleMax(int largeur, int hauteur)
	{
	}

	public void setAltitude(int altitude)
	{
	}

	public void setAncrageInitial(int ancrage, int tauxGauche, int tauxHaut, int tauxLargeur, int tauxHauteur, int option)
	{
	}

	public void setTauxParallaxe(int tauxX, int tauxY)
	{
	}

	public void setPresenceLibelle(boolean presence)
	{
	}

	public void setParamAnimationChamp(int evenement, int animation, int duree)
	{
	}

	public void setMenuContextuelSysteme()
	{
	}

	public void setNavigable(boolean navigable)
	{
	}

	public void setNumTab(int numero)
	{
	}

	public void setLettreAppel(int lettre)
	{
	}

	public void setPersistant(boolean persistant)
	{
	}

	public void setRectCompPrincipal(int x, int y, int largeur, int hauteur)
	{
	}

	public void setRectLibelle(int x, int y, int largeur, int hauteur)
	{
	}

	public void setValeurInitiale(String valeur)
	{
		setValeur(valeur);
	}

	public void setCouleurTexteAutomatique(int couleur)
	{
	}

	public void setMiseABlancSiZero(boolean miseABlanc)
	{
	}

	public void setTypeSaisie(int type)
	{
	}

	public void setMasqueSaisie(WDObjet masque)
	{
	}

	public void setCadrageHorizontal(int cadrage)
	{
	}

	public void setEllipse(int ellipse)
	{
	}

	// Cycle de vie

	public void initialiserObjet()
	{
	}

	public void activerEcoute()
	{
	}

	public void terminerInitialisation()
	{
	}

	public void prendreFocus()
	{
		surThreadUI(new Runnable()
		{
			@Override
			public void run()
			{
				if (vue != null)
					vue.requestFocus();
			}
		});
	}

	// Valeur du champ

	/**
	 * @return le texte que montre le champ (sa valeur ou son libellé)
	 */
	public abstract String getTexte();

	@Override
	public WDObjet getValeur()
	{
		return new WDChaineU(getTexte());
	}

	/**
	 * Affecte la valeur du champ (les autres formes de setValeur y aboutissent).
	 */
	@Override
	public abstract void setValeur(WDObjet valeur);

	// Propriétés

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		switch (propriete)
		{
			case PROP_VISIBLE:
				return new WDBooleen(visible);
			case PROP_LIBELLE:
				return new WDChaineU(libelle);
			case PROP_VALEUR:
				return getValeur();
			case PROP_NOM:
				return new WDChaineU(nom);
			case PROP_COULEUR:
				return new WDEntier4(couleur);
			case PROP_COULEURFOND:
				return new WDEntier4(couleurFond);
			case PROP_POLICEGRAS:
				return new WDBooleen(gras);
			default:
				return super.getProp(propriete);
		}
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		switch (propriete)
		{
			case PROP_VISIBLE:
				boolean etaitVisible = visible;
				visible = valeur.getBoolean();
				if (visible != etaitVisible)
					for (ChampListener ecouteur : new ArrayList<>(ecouteurs))
						ecouteur.onVisibilityChanged(this, visible);
				break;
			case PROP_LIBELLE:
				libelle = valeur.getString();
				break;
			case PROP_VALEUR:
				setValeur(valeur);
				return;
			case PROP_COULEUR:
				couleur = valeur.getInt();
				break;
			case PROP_COULEURFOND:
				couleurFond = valeur.getInt();
				break;
			case PROP_POLICEGRAS:
				gras = valeur.getBoolean();
				break;
			default:
				super.setProp(propriete, valeur);
				return;
		}
		rafraichir();
	}

	public boolean isVisible()
	{
		return visible;
	}

	/**
	 * @return vrai si le champ et ses conteneurs sont visibles
	 */
	public boolean isVisibleExt()
	{
		return visible && (fenetre == null || fenetre.isVisibleExt());
	}

	// Vue Android

	/**
	 * Crée la vue du champ, à sa position et à sa taille initiales dans le conteneur de la fenêtre.
	 */
	public View creerVue(Context contexte)
	{
		vue = creerVueNative(contexte);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(px(contexte, largeur), px(contexte, hauteur));
		lp.leftMargin = px(contexte, x);
		lp.topMargin = px(contexte, y);
		vue.setLayoutParams(lp);
		majVue();
		return vue;
	}

	protected abstract View creerVueNative(Context contexte);

	public View getVue()
	{
		return vue;
	}

	/**
	 * @return la vue qui contient tout le champ (libellé compris)
	 */
	public View getCompConteneur()
	{
		return vue;
	}

	/**
	 * @return la vue de la partie principale du champ (la zone de saisie d'un champ de saisie)
	 */
	public View getCompPrincipal()
	{
		return vue;
	}

	/**
	 * Montre l'état du champ dans sa vue (thread principal).
	 */
	protected void majVue()
	{
		vue.setVisibility(visible ? View.VISIBLE : View.GONE);
		Integer fond = couleurAndroid(couleurFond);
		if (fond != null)
			vue.setBackgroundColor(fond);
		if (vue instanceof TextView)
		{
			TextView texte = (TextView) vue;
			if (police != null)
				police.appliquer(texte, gras);
			else if (gras)
				texte.setTypeface(null, android.graphics.Typeface.BOLD);
			else if (texte.getTypeface() != null && texte.getTypeface().isBold())
				texte.setTypeface(android.graphics.Typeface.create(texte.getTypeface(), android.graphics.Typeface.NORMAL), android.graphics.Typeface.NORMAL);
			Integer c = couleurAndroid(couleur);
			if (c != null)
				texte.setTextColor(c);
		}
	}

	/**
	 * Met à jour la vue depuis l'état du champ, sur le thread principal.
	 */
	public void rafraichir()
	{
		if (vue == null)
			return;
		surThreadUI(new Runnable()
		{
			@Override
			public void run()
			{
				if (vue != null)
					majVue();
			}
		});
	}
}
