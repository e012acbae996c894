package fr.pcsoft.wdjava.ui.binding.datasource;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.storage.StorageMode;
import fr.pcsoft.wdjava.database.hf.Champ;
import fr.pcsoft.wdjava.database.hf.TableField;
import fr.pcsoft.wdjava.database.hf.HFBindingSource;
import fr.pcsoft.wdjava.database.hf.Table;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;

/**
 * Base des liaisons d'un champ liste à un fichier ou une requête : la source et ses rubriques (parcourue, affichée,
 * mémorisée), le nombre d'enregistrements, et le remplissage des éléments enregistrement par enregistrement dans
 * l'ordre de la rubrique parcourue. Chaque élément chargé garde le numéro de son enregistrement ; le champ lit les
 * valeurs des rubriques sur l'enregistrement en cours quand l'élément est ajouté.
 */
public abstract class DataBindingBase
{
	/**
	 * Liaisons décrites : fichier ou requête, rubrique parcourue, rubrique affichée, rubrique mémorisée.
	 */
	protected final String[] linkInfo = new String[] { "", "", "", "" };

	public HFBindingSource source = null;
	public TableField browseField = null;
	protected TableField storedValueItem = null;

	// Nombre d'enregistrements de la source, et d'éléments chargés
	public int recordCount = 0;
	protected int loadedCount = 0;

	// Sens du parcours (true : croissant)
	protected boolean updateFlags = true;

	// Un rafraîchissement de l'affichage est demandé (voir RefreshRunnable)
	public boolean refreshRequested = false;

	// Ce que la liste sait faire de ses éléments

	protected abstract int getItemId(int index);

	protected abstract void bindItem(int index, int numero);

	public abstract int removeItems(int nombre, boolean debut);

	public abstract void removeItems(int nombre);

	public abstract int getMaxVisibleRows();

	public abstract int getFirstVisibleIndex();

	public abstract void scrollTo(int index, boolean cale);

	public abstract boolean isIndexVisible(int index);

	public abstract int resolveOffset(boolean finListe);

	public abstract boolean selectItem(int index);

	public abstract boolean moveSelection(int index, int decalage);

	public abstract boolean isBusy();

	public abstract void setBusy(boolean occupe);

	public abstract void updateSourcePosition(int index, int position, boolean premier);

	public abstract void handleAction(String action);

	public abstract void refreshAll();

	public abstract void reset();

	public abstract Object getItem(int index);

	public abstract void onScrollState(int etat, boolean dernierElement, boolean libererHF);

	public abstract void onRangeChanged(int premier, int dernier);

	public abstract StorageMode getStorageMode();

	protected abstract void onInit();

	public abstract int findItem(TableField cle, String valeur, int debut, int options);

	public abstract boolean addItem(WDObjet valeur);

	public abstract void onDataChanged();

	public abstract void awaitTaskEnd();

	public boolean supportsRefresh()
	{
		return false;
	}

	// Liaisons

	private TableField rubrique(String nom)
	{
		if (source == null)
			return null;
		Champ champ = nom.length() == 0 ? null : ((Table) source).getChamp(nom);
		return champ instanceof TableField ? (TableField) champ : null;
	}

	/**
	 * Fichier ou requête parcouru : il est ouvert.
	 *
	 * @return true si la source est connue
	 */
	public boolean applyPending(String nom) throws WDException
	{
		Table table = WDHF_Contexte.getInstance().getTable(nom);
		if (table == null)
			return false;
		linkInfo[0] = nom;
		table.ouvrir("", 0);
		source = table;
		browseField = linkInfo[1].length() > 0 ? rubrique(linkInfo[1]) : source.getDefaultField();
		storedValueItem = rubrique(linkInfo[3]);
		source.setCurrentField(browseField);
		return true;
	}

	/**
	 * Rubrique parcourue (celle par défaut de la source pour un nom vide).
	 */
	public boolean applyValue(String nom)
	{
		linkInfo[1] = nom;
		if (source == null)
			return false;
		browseField = nom.length() > 0 ? rubrique(nom) : source.getDefaultField();
		source.setCurrentField(browseField);
		return browseField != null;
	}

	/**
	 * Rubrique affichée.
	 */
	public boolean applyDisplayValue(String nom)
	{
		linkInfo[2] = nom;
		return source != null && rubrique(nom) != null;
	}

	/**
	 * Rubrique mémorisée.
	 */
	public boolean setStoredValueLink(String nom)
	{
		linkInfo[3] = nom;
		storedValueItem = rubrique(nom);
		return storedValueItem != null;
	}

	/**
	 * Se place sur l'enregistrement du premier élément chargé dont la rubrique affichée (la rubrique parcourue sinon)
	 * vaut le texte.
	 *
	 * @return true s'il est trouvé
	 */
	public boolean setText(String texte)
	{
		TableField affichee = linkInfo[2].length() > 0 ? rubrique(linkInfo[2]) : browseField;
		if (affichee == null)
			return false;
		for (int i = 0; i < loadedCount; i++)
		{
			if (source.readRecord(getItemId(i), 2) && affichee.getValeur().getString().equals(texte))
				return true;
		}
		return false;
	}

	// Vie de la liaison

	/**
	 * Prend la source décrite et compte ses enregistrements ; les éléments sont chargés ensuite (refreshFrom,
	 * refreshAll), une fois le champ relié aux rubriques.
	 */
	public void initialize() throws WDException
	{
		if (source == null && linkInfo[0].length() > 0)
			applyPending(linkInfo[0]);
		if (source != null)
			setItemCount((int) computeItemCount(), true);
	}

	public void dispose()
	{
		source = null;
		browseField = null;
		storedValueItem = null;
		recordCount = 0;
		loadedCount = 0;
	}

	protected boolean isActive()
	{
		return source != null && browseField != null;
	}

	/**
	 * Nombre d'enregistrements quand la source n'est pas ouverte : aucun.
	 */
	protected long computeItemCount()
	{
		return 0;
	}

	public int getItemCount()
	{
		return recordCount;
	}

	/**
	 * Fixe le nombre d'enregistrements ; sans conserver, les éléments chargés au-delà sont retirés.
	 */
	protected void setItemCount(int nombre, boolean conserver)
	{
		recordCount = nombre;
		if (!conserver && loadedCount > nombre)
			removeItems(loadedCount - nombre, false);
	}

	public void onLayoutChanged()
	{
		setItemCount((int) computeItemCount(), true);
	}

	/**
	 * Un ordre pour la liaison : c'est une de ses actions.
	 */
	public void onCommand(String commande)
	{
		handleAction(commande);
	}

	// Enregistrements

	protected int nextBatchSize()
	{
		return Math.max(1, getMaxVisibleRows());
	}

	public int getCurrentRecordNumber()
	{
		return source != null ? source.getCurrentRecordNumber() : -1;
	}

	/**
	 * @return l'indice de l'élément de l'enregistrement en cours, -1 s'il n'est pas chargé
	 */
	public int getCurrentPosition()
	{
		int numero = getCurrentRecordNumber();
		for (int i = 0; numero >= 0 && i < loadedCount; i++)
		{
			if (getItemId(i) == numero)
				return i;
		}
		return -1;
	}

	public void goToRecord(int numero, boolean lire)
	{
		source.readRecord(numero, lire ? 2 : 0);
	}

	// Un enregistrement lu en avance n'a rien à rendre : la source garde toutes ses lignes
	public void releaseRecord(int numero)
	{
	}

	protected void forgetRecord(Integer numero)
	{
		--loadedCount;
	}

	protected void clearItems()
	{
		removeItems(loadedCount, false);
	}

	/**
	 * Charge au plus nombre éléments à partir de l'indice, depuis l'enregistrement en cours : la source reste sur le
	 * dernier chargé.
	 */
	protected void loadItems(int index, int nombre)
	{
		for (int k = 0; k < nombre && !source.isOut(); k++)
		{
			if (k > 0 && !source.move(browseField, updateFlags, true, 1L, 0L))
				break;
			bindItem(index + k, source.getCurrentRecordNumber());
			++loadedCount;
		}
	}

	/**
	 * Recharge les éléments à partir de l'indice : une page depuis l'enregistrement qui suit l'élément d'avant (le
	 * premier pour 0) ; une liaison qui se rafraîchit lit ensuite la suite.
	 */
	public void refreshFrom(int index)
	{
		if (!isActive())
			return;
		index = Math.max(0, Math.min(index, loadedCount));
		removeItems(loadedCount - index, false);
		boolean place = index == 0 ? source.seek(browseField, updateFlags, true, 0L)
				: source.readRecord(getItemId(index - 1), 2) && source.move(browseField, updateFlags, true, 1L, 0L);
		if (place)
			loadItems(index, nextBatchSize());
		if (supportsRefresh())
			refreshAll();
	}
}
