package fr.pcsoft.wdjava.persistence;

import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.UIElement;
import fr.pcsoft.wdjava.ui.champs.PersistentField;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Support de persistance : les paramètres (clé et valeur) et les valeurs et positions des fenêtres et des champs
 * persistants.
 */
public abstract class AbstractStorage
{
	/**
	 * @return le séparateur des niveaux d'un nom de noeud
	 */
	public abstract String getSeparator();

	/**
	 * @return le type du support (0 : préférences, 3 : fichier)
	 */
	public abstract int getStorageType();

	public abstract void saveGlobalFlags(String app, String os, boolean goodQuality, boolean gradient, boolean alpha, boolean createMode);

	public abstract void saveValue(PersistentField comp, String name, String value);

	public abstract void saveKeyValue(String key, String value);

	public abstract void saveDefault(PersistentField comp, String value);

	public abstract void saveFieldInts(String nameNode, String posX, String posY, String style, String hash);

	public abstract void saveWindowFields(String nameNode, String posX, String posY, String dimX, String dimY, String minX, String minY, String hash, boolean positionOnly);

	public abstract WDEntier4[] readWindowInts(WDFenetre win);

	public abstract WDEntier4[] readElementInts(UIElement comp);

	public abstract WDEntier4[] readGlobalInts();

	public abstract String readValue(PersistentField comp, String name);

	/**
	 * @return la valeur du paramètre, null s'il n'a pas été sauvé
	 */
	public abstract String readString(String key);

	public abstract WDEntier4 readIdentifier(PersistentField comp);

	public abstract String readDefault(PersistentField comp);

	/**
	 * @return le chemin du parent et le nom de la clé
	 */
	public abstract String[] splitKey(String key);

	public abstract boolean removeKey(String key);

	public abstract boolean clear();

	public abstract String buildNodeName(UIElement comp);

	/**
	 * @return les noms des conteneurs du champ, de la fenêtre vers le champ, chacun précédé du séparateur, entre le
	 *         préfixe et le suffixe
	 */
	public String buildFieldName(String prefix, UIElement comp, String suffix)
	{
		StringBuilder noms = new StringBuilder();
		for (Object pere = comp.getPere(); pere instanceof UIElement && ((UIElement) pere).isChamp(); pere = ((UIElement) pere).getPere())
			noms.insert(0, getSeparator() + ((UIElement) pere).getName());
		return prefix + noms + suffix;
	}

	/**
	 * @return le nom de noeud d'une colonne : celui de sa table, puis son nom
	 */
	public String buildColumnName(UIElement comp)
	{
		return buildNodeName((UIElement) comp.getPere()) + getSeparator() + comp.getName();
	}
}
