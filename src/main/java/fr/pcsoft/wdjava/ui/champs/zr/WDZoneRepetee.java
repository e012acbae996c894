package fr.pcsoft.wdjava.ui.champs.zr;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.cadre.Frame;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;
import fr.pcsoft.wdjava.ui.font.WDPolice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Zone répétée : des lignes, chacune avec une cellule par champ de la zone (ses colonnes, lues par leur nom sans tenir
 * compte de la casse). La valeur de la zone est l'indice (base 1) de la ligne sélectionnée, -1 sans sélection ; les
 * champs de la zone montrent les valeurs de la ligne sélectionnée. Choisir une ligne exécute selectionLigne.
 */
public class WDZoneRepetee extends WDControl
{
	private final Map<String, WDControl> colonnes = new LinkedHashMap<>();
	private final List<Ligne> lignes = new ArrayList<>();
	private int selection = -1;
	private int hauteurLigne = 0;
	private boolean ecouteSelection = false;
	private LinearLayout liste = null;

	/**
	 * Ligne de la zone : ses cellules par nom de colonne.
	 */
	public final class Ligne extends WDObjet
	{
		private final Map<String, Cellule> cellules = new LinkedHashMap<>();
		View vue = null;

		Ligne()
		{
			for (Map.Entry<String, WDControl> colonne : colonnes.entrySet())
				cellules.put(colonne.getKey(), new Cellule(colonne.getValue()));
		}

		@Override
		public WDObjet get(String nom)
		{
			Cellule cellule = cellules.get(nom.toLowerCase());
			if (cellule == null)
				WDErreurManager.raiseError("Le champ " + nom + " n'est pas dans la zone répétée " + getNom());
			return cellule;
		}

		View creerVue(Context contexte, final int indice)
		{
			FrameLayout ligne = new FrameLayout(contexte);
			ligne.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(contexte, hauteurLigne)));
			for (Cellule cellule : cellules.values())
				ligne.addView(cellule.creerVue(contexte));
			ligne.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					selectionner(lignes.indexOf(Ligne.this) + 1);
				}
			});
			vue = ligne;
			return ligne;
		}

		public Map<String, Cellule> getCellules()
		{
			return cellules;
		}
	}

	/**
	 * Cellule d'une ligne : un libellé placé comme sa colonne, vide au départ.
	 */
	public static final class Cellule extends WDLibelle
	{
		Cellule(WDControl colonne)
		{
			setNom(colonne.getNom());
			setPositionInitiale(colonne.getX(), colonne.getY());
			setTailleInitiale(colonne.getLargeur(), colonne.getHauteur());
			setVisibleInitial(colonne.isVisible());
		}
	}

	public void setModeAscenseur(int horizontal, int vertical)
	{
	}

	public void setModeSelection(int mode)
	{
	}

	public void setSaisieEnCascade(boolean cascade)
	{
	}

	public void setEnregistrementSortieLigne(boolean enregistrement)
	{
	}

	/**
	 * Affichage des lignes ; les deux derniers paramètres donnent la taille d'une ligne.
	 */
	public void setParamAffichage(int option1, int option2, int nbColonnes, int largeurLigne, int hauteurLigne)
	{
		this.hauteurLigne = hauteurLigne;
	}

	@Override
	public void setRectCompPrincipal(int x, int y, int largeur, int hauteur)
	{
		if (hauteurLigne == 0)
			hauteurLigne = hauteur;
	}

	public void setBtnEnrouleDeroule(boolean bouton)
	{
	}

	public void setScrollRapide(boolean rapide, Object option)
	{
	}

	public void setDeplacementParDnd(int mode)
	{
	}

	public void setSwipe(int mode, String action1, boolean option1, boolean option2, String action2, boolean option3, boolean option4)
	{
	}

	public void setRecyclageChamp(boolean recyclage)
	{
	}

	public void setStyleLibelle(int couleur, WDPolice police, int couleurFond, int option, int couleurOmbre)
	{
	}

	public void setStyleSeparateurVerticaux(boolean separateur, int couleur)
	{
	}

	public void setStyleSeparateurHorizontaux(int epaisseur, int couleur)
	{
	}

	public void setDessinerLigneVide(boolean dessiner)
	{
	}

	public void setCouleurCellule(int couleur1, int couleur2, int couleur3, int couleur4, int couleur5)
	{
	}

	public void setCadreFondLigne(Frame cadre)
	{
	}

	public void setImagePlusMoins(String image)
	{
	}

	public void initialiserSousObjets()
	{
	}

	/**
	 * Ajoute un champ de la zone : une colonne de chaque ligne.
	 */
	public void ajouterChamp(String nom, WDControl champ)
	{
		champ.setNom(nom);
		colonnes.put(nom.toLowerCase(), champ);
	}

	public void creerAttributAuto()
	{
	}

	public void activerEcouteurSelection()
	{
		ecouteSelection = true;
	}

	/**
	 * Événement : sélection d'une ligne.
	 */
	public void selectionLigne()
	{
	}

	/**
	 * Ajoute une ligne vide à la fin.
	 *
	 * @return l'indice de la ligne (base 1)
	 */
	public int ajouterLigne()
	{
		final Ligne ligne;
		final int indice;
		synchronized (lignes)
		{
			ligne = new Ligne();
			lignes.add(ligne);
			indice = lignes.size();
		}
		surThreadUI(new Runnable()
		{
			@Override
			public void run()
			{
				if (liste != null && ligne.vue == null && lignes.contains(ligne))
					liste.addView(ligne.creerVue(liste.getContext(), indice));
			}
		});
		return indice;
	}

	/**
	 * Supprime toutes les lignes ; plus de sélection.
	 */
	public void supprimerTout()
	{
		synchronized (lignes)
		{
			lignes.clear();
			selection = -1;
		}
		surThreadUI(new Runnable()
		{
			@Override
			public void run()
			{
				if (liste != null)
					liste.removeAllViews();
			}
		});
	}

	public int getNbLignes()
	{
		return lignes.size();
	}

	/**
	 * Sélectionne la ligne : les champs de la zone prennent ses valeurs, puis selectionLigne s'exécute.
	 */
	public void selectionner(int indice)
	{
		Ligne ligne = (Ligne) get(indice);
		selection = indice;
		for (Map.Entry<String, WDControl> colonne : colonnes.entrySet())
			colonne.getValue().setValeur(ligne.cellules.get(colonne.getKey()).getValeur());
		if (ecouteSelection)
			selectionLigne();
	}

	@Override
	public WDObjet get(int indice)
	{
		synchronized (lignes)
		{
			if (indice < 1 || indice > lignes.size())
				WDErreurManager.raiseError("La ligne " + indice + " n'existe pas dans la zone répétée " + getNom());
			return lignes.get(indice - 1);
		}
	}

	@Override
	public String getTexte()
	{
		return String.valueOf(selection);
	}

	@Override
	public WDObjet getValeur()
	{
		return new WDEntier4(selection);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		int indice = valeur.getInt();
		if (indice >= 1 && indice <= lignes.size())
			selection = indice;
	}

	@Override
	protected View creerVueNative(Context contexte)
	{
		ScrollView defilement = new ScrollView(contexte);
		liste = new LinearLayout(contexte);
		liste.setOrientation(LinearLayout.VERTICAL);
		defilement.addView(liste);
		synchronized (lignes)
		{
			for (int i = 0; i < lignes.size(); i++)
				liste.addView(lignes.get(i).creerVue(contexte, i + 1));
		}
		return defilement;
	}
}
