package fr.pcsoft.wdjava.ui.champs.zr;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.database.hf.Champ;
import fr.pcsoft.wdjava.database.hf.TableField;
import fr.pcsoft.wdjava.database.hf.Table;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.autorefresh.AdaptiveListRefresher;
import fr.pcsoft.wdjava.ui.champs.BindableList;
import fr.pcsoft.wdjava.ui.champs.ListItem;
import fr.pcsoft.wdjava.ui.champs.RecordItem;
import fr.pcsoft.wdjava.ui.champs.ScrollableList;
import fr.pcsoft.wdjava.ui.champs.SelectionModel;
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
 * Liée à un fichier ou une requête (lier), ses lignes sont les enregistrements : chaque colonne montre la rubrique
 * de même nom, ou de son nom sans préfixe (LIB_nom : nom).
 */
public class WDZoneRepetee extends WDControl implements BindableList, ScrollableList
{
	private final Map<String, WDControl> colonnes = new LinkedHashMap<>();
	private final List<Ligne> lignes = new ArrayList<>();
	private int selection = -1;
	private int hauteurLigne = 0;
	private boolean ecouteSelection = false;
	private LinearLayout liste = null;
	private AdaptiveListRefresher liaison = null;
	private Table source = null;
	private final Map<String, TableField> rubriquesLiees = new LinkedHashMap<>();
	private boolean selectionParProgrammation = false;
	private int premiereVisible = 0;

	/**
	 * Ligne de la zone : ses cellules par nom de colonne.
	 */
	public final class Ligne extends WDObjet implements RecordItem
	{
		private final Map<String, Cellule> cellules = new LinkedHashMap<>();
		View vue = null;
		private int numeroEnregistrement = -1;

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

		@Override
		public int getRecordNumber()
		{
			return numeroEnregistrement;
		}

		@Override
		public void setRecordNumber(int numero)
		{
			numeroEnregistrement = numero;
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
			selectionner(indice);
		else if (indice == -1)
			selection = -1;
	}

	// Liaison à un fichier ou une requête

	/**
	 * Lie la zone au fichier ou à la requête (exécutée) : ses lignes sont ses enregistrements dans l'ordre de la
	 * rubrique parcourue (celle par défaut pour un nom vide), relus quand la liaison se rafraîchit.
	 *
	 * @return la liaison
	 */
	public AdaptiveListRefresher lier(String fichier, String rubriqueParcourue)
	{
		if (liaison != null)
			liaison.dispose();
		supprimerTout();
		liaison = new AdaptiveListRefresher(this);
		liaison.applyPending(fichier);
		liaison.applyValue(rubriqueParcourue);
		source = WDHF_Contexte.getInstance().getTable(fichier);
		liaison.initialize();
		liaison.refreshAll();
		return liaison;
	}

	public AdaptiveListRefresher getLiaison()
	{
		return liaison;
	}

	@Override
	public void initLiaisonsBinding()
	{
		rubriquesLiees.clear();
		if (source == null)
			return;
		for (Map.Entry<String, WDControl> colonne : colonnes.entrySet())
		{
			String nom = colonne.getValue().getNom();
			Champ rubrique = source.getChamp(nom);
			if (rubrique == null && nom.indexOf('_') > 0)
				rubrique = source.getChamp(nom.substring(nom.indexOf('_') + 1));
			if (rubrique instanceof TableField)
				rubriquesLiees.put(colonne.getKey(), (TableField) rubrique);
		}
	}

	/**
	 * Insère une ligne remplie depuis l'enregistrement en cours de la source.
	 */
	@Override
	public ListItem addBindingItem(int index)
	{
		Ligne ligne = new Ligne();
		for (Map.Entry<String, TableField> lien : rubriquesLiees.entrySet())
			ligne.cellules.get(lien.getKey()).setValeur(lien.getValue().getValeur());
		synchronized (lignes)
		{
			lignes.add(index, ligne);
			if (selection > index)
				selection++;
		}
		reafficher();
		return ligne;
	}

	@Override
	public void removeBindingItemAt(int index)
	{
		synchronized (lignes)
		{
			lignes.remove(index);
			if (selection == index + 1)
				selection = -1;
			else if (selection > index + 1)
				selection--;
		}
		reafficher();
	}

	@Override
	public ListItem getItemAt(int index)
	{
		synchronized (lignes)
		{
			return index >= 0 && index < lignes.size() ? lignes.get(index) : null;
		}
	}

	@Override
	public int getModelItemCount()
	{
		return getNbLignes();
	}

	// Toutes les lignes chargées sont affichées, une par rangée
	@Override
	public int getItemCount()
	{
		return getNbLignes();
	}

	@Override
	public int getRowCount()
	{
		return getNbLignes();
	}

	@Override
	public int getMaxItemCountPerRow()
	{
		return 1;
	}

	@Override
	public int getMaxVisibleRowCount()
	{
		return hauteurLigne > 0 ? Math.max(1, getHauteur() / hauteurLigne) : 1;
	}

	@Override
	public int getElementHeight()
	{
		return hauteurLigne;
	}

	@Override
	public void setItemStoredValue(int index, WDObjet valeur)
	{
	}

	@Override
	public int getFirstVisibleElement()
	{
		return premiereVisible;
	}

	@Override
	public void setFirstVisibleElement(int index)
	{
		premiereVisible = index;
		surThreadUI(new Runnable()
		{
			@Override
			public void run()
			{
				if (liste != null && premiereVisible < liste.getChildCount())
					((ScrollView) liste.getParent()).scrollTo(0, liste.getChildAt(premiereVisible).getTop());
			}
		});
	}

	@Override
	public void listeAffiche(int index)
	{
		setFirstVisibleElement(index - 1);
	}

	@Override
	public void getPosition(int index)
	{
		setFirstVisibleElement(index - 1);
	}

	@Override
	public SelectionModel getSelectionModel()
	{
		return new SelectionModel()
		{
			@Override
			public void clearSelection()
			{
				selection = -1;
			}

			@Override
			public boolean isSelectionEmpty()
			{
				return selection < 1;
			}

			@Override
			public int getLeadSelectionIndex()
			{
				return selection - 1;
			}

			@Override
			public void setSelectionInterval(int debut, int fin)
			{
				selectionner(fin + 1);
			}

			@Override
			public void removeIndexInterval(int debut, int fin)
			{
				if (selection - 1 >= debut && selection - 1 <= fin)
					selection = -1;
			}

			// Une seule ligne sélectionnée
			@Override
			public int getSelectionMode()
			{
				return 0;
			}

			@Override
			public boolean isSelected(int index)
			{
				return selection == index + 1;
			}
		};
	}

	@Override
	public boolean isSelectionParProgrammation()
	{
		return selectionParProgrammation;
	}

	@Override
	public void setSelectionParProgrammation(boolean programmation)
	{
		selectionParProgrammation = programmation;
	}

	// Une fois liée, un changement de liaison recharge la zone
	@Override
	public boolean isExecPCodeInit()
	{
		return liaison != null && source != null;
	}

	@Override
	public boolean isChangeSourcePositionOnSelection()
	{
		return true;
	}

	@Override
	public void notifyDataSetChanged()
	{
		reafficher();
	}

	@Override
	public void invalidateDrawCache()
	{
	}

	@Override
	public void onValueChanged()
	{
	}

	private void reafficher()
	{
		surThreadUI(new Runnable()
		{
			@Override
			public void run()
			{
				if (liste == null)
					return;
				liste.removeAllViews();
				synchronized (lignes)
				{
					for (int i = 0; i < lignes.size(); i++)
						liste.addView(lignes.get(i).creerVue(liste.getContext(), i + 1));
				}
			}
		});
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
