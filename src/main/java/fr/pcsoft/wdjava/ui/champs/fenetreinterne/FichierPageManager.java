package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.app.AlertDialog;
import android.content.Context;

import fr.pcsoft.wdjava.database.hf.Champ;
import fr.pcsoft.wdjava.database.hf.TableField;
import fr.pcsoft.wdjava.database.hf.HFBindingSource;
import fr.pcsoft.wdjava.database.hf.Table;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.activite.ActivityProvider;

/**
 * Gestionnaire des pages d'un champ fenêtre interne lié à un fichier : une page par enregistrement, dans l'ordre de la
 * rubrique parcourue. Il lit dans la source l'enregistrement d'une page (la première, la voisine de la page courante,
 * ou celle d'une position) et y charge la fenêtre interne du champ, puis la range dans la page précédente, courante ou
 * suivante de l'adaptateur.
 */
class FichierPageManager
{
	private final FichierPagerAdapter adapter;

	private HFBindingSource source = null;
	private TableField rubrique = null;
	private int nbPages = 0;

	FichierPageManager(FichierPagerAdapter adapter)
	{
		this.adapter = adapter;
	}

	/**
	 * Ouvre le fichier du champ, compte ses enregistrements et charge la page du premier.
	 */
	void init()
	{
		WDChampFenetreInterneFichier champ = adapter.fichier;
		Table table = WDHF_Contexte.getInstance().getTable(champ.nomFichier);
		if (table == null || !table.ouvrir("", 0))
			return;
		source = table;
		Champ parcourue = champ.rubriqueParcourue.length() > 0 ? table.getChamp(champ.rubriqueParcourue) : null;
		rubrique = parcourue instanceof TableField ? (TableField) parcourue : source.getDefaultField();
		source.setCurrentField(rubrique);
		adapter.prevPage = null;
		adapter.nextPage = null;
		moveToPage(0);
	}

	boolean isReady()
	{
		return source != null;
	}

	int getPageCount()
	{
		return nbPages;
	}

	FichierPage loadNextPage()
	{
		return adapter.nextPage = chargerVoisine(true);
	}

	FichierPage loadPreviousPage()
	{
		return adapter.prevPage = chargerVoisine(false);
	}

	/**
	 * La page de la position devient la page courante : la source est relue et comptée. Les pages déjà chargées qui
	 * sont ses voisines le restent.
	 */
	void moveToPage(int position)
	{
		FichierPage[] anciennes = { adapter.prevPage, adapter.currentPage, adapter.nextPage };
		nbPages = (int) source.countRecords(0, "", null, true);
		boolean trouve = source.seek(rubrique, true, true, 0L) && (position == 0 || source.move(rubrique, true, true, position, 0L));
		adapter.currentPage = trouve ? chargerPage(position) : null;
		adapter.prevPage = null;
		adapter.nextPage = null;
		for (FichierPage page : anciennes)
		{
			if (page != null && page.getPosition() == position - 1)
				adapter.prevPage = page;
			else if (page != null && page.getPosition() == position + 1)
				adapter.nextPage = page;
			else if (page != null)
				releasePage(page);
		}
	}

	/**
	 * Place le fichier sur l'enregistrement de la page.
	 */
	void lirePage(FichierPage page)
	{
		if (source != null)
			source.readRecord(page.numero, 2);
	}

	/**
	 * Libère la fenêtre interne que la page montre encore.
	 */
	void releasePage(FichierPage page)
	{
		WDFenetreInterne fenetre = page.getFenetreInterne();
		if (fenetre != null)
			adapter.fichier.dechargerFenetreInterne(fenetre);
	}

	void release()
	{
		source = null;
		rubrique = null;
		nbPages = 0;
	}

	/**
	 * Montre la fenêtre interne de ce nom dans une boîte de dialogue au titre donné (titres[0]) ; une boîte modale ne se
	 * ferme pas d'un appui hors d'elle.
	 */
	void showDialog(String nomFenetre, final String[] titres, String message, final boolean modal)
	{
		final WDFenetreInterne fenetre = adapter.fichier.fenetreDePage(nomFenetre);
		if (fenetre == null)
			return;
		new ChargeurFenetreInterne(fenetre).charger(null);
		WDControl.surThreadUI(new Runnable()
		{
			@Override
			public void run()
			{
				Context contexte = ActivityProvider.getCurrentActivity();
				new AlertDialog.Builder(contexte).setTitle(titres[0]).setView(fenetre.creerVue(contexte)).setCancelable(!modal).show();
				fenetre.init();
			}
		});
	}

	/**
	 * Charge la page de l'enregistrement qui suit (ou précède) celui de la page courante.
	 */
	private FichierPage chargerVoisine(boolean suivante)
	{
		FichierPage courante = adapter.currentPage;
		if (courante == null || !source.readRecord(courante.numero, 2) || !source.move(rubrique, suivante, true, 1L, 0L))
			return null;
		return chargerPage(courante.getPosition() + (suivante ? 1 : -1));
	}

	/**
	 * Page de l'enregistrement en cours : la fenêtre interne est chargée (le fichier sur cet enregistrement) et sa vue
	 * mise dans le défilement.
	 */
	private FichierPage chargerPage(int position)
	{
		FichierPage page = new FichierPage(adapter.fichier.nomFenetre, source.getCurrentRecordNumber());
		page.setPosition(position);
		page.setFenetreInterne(adapter.fichier.chargerFenetreInterne(page.getNomFenetre(), null));
		return page;
	}
}
