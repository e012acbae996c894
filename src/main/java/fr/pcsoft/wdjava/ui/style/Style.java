package fr.pcsoft.wdjava.ui.style;

import fr.pcsoft.wdjava.ui.color.ColorSpec;

public interface Style {

	public static final int FLAG_VISIBLE                = 1;
	public static final int FLAG_BORDER                = 1<<2;
	public static final int FLAG_MARGIN              = 10;
	public static final int FLAG_ENABLED                = 5;
	public static final int FLAG_SELECTED                        = 32;
	public static final int FLAG_LOCKED                = 7;
	
	public static final int FLAG_FOCUS                = 1<<2;
	
	public static final int FLAG_HOVER                = 12;
	public static final int FLAG_SHADOW                         = 1<<9;
	public static final int FLAG_HIDDEN		= 3;
	public static final int FLAG_ACTIVE		= 1<<1;
	public static final int FLAG_GLOW		= 1<<1+1+1+1+1+1+1+1;
	public static final int FLAG_OUTLINE	= 1<<1+1+1+1+1+1+1;
	
	public static final int FLAG_PADDING                  = 11;
	public static final int FLAG_TRANSPARENT                   = 6;
	public static final int FLAG_RESIZABLE                  = 1<<3;
	public static final int FLAG_NONE = 0;
	public static final int FLAG_DEFAULT = 1;
	public static final int FLAG_STRICT = 2;
	public static final int FLAG_CHECKED = 16;
	public static final int FLAG_ALL = 63;
	
	public static final ColorSpec DEFAULT_VALUE = new ColorSpec(0);
	
	/**
	 * Accesseur à la valeur associée à un drapeau particulier
	 * @param flag le drapeau correspondant à une valeur particulière
	 * @param resolve <code>true</code> si la valeur doit être résolue d'après le style renvoyé par {@link #copy()} et la valeur par défaut
	 * @return Object la valeur associée au drapeau
	 */
	Object getValue(int flag, boolean resolve);
	/**
	 * Accesseur au style à partir duquel les valeurs non définies sont résolues
	 * @return Style le style utilisé pour la résolution, ou <code>null</code>
	 */
	Style copy();
	/**
	 * Permet de spécifier une valeur pour une propriété du style
	 * @param flag le drapeau correspondant à la propriété à spécifier
	 * @param value la valeur de la propriété
	 */
	void setValue(int flag, Object value);
	/**
	 * Permet de savoir si le style de la police résolue contient les bits passés
	 * @param value les bits de style de police à tester
	 * @return <code>true</code> si au moins un de ces bits est présent dans le style de la police
	 */
	boolean hasStyle(int value);
	/**
	 * Accesseur à la valeur brut pour une propriété de style correspondante au drapeau passé
	 * @param flag le drapeau correspondant à la propriété à récupérer
	 * @return Object la valeur de cette propriété
	 */
	Object getRaw(int flag);
	/**
	 * Accesseur à la valeur d'une propriété de style correspondant au drapeau passé.
	 * La valeur retourné est celle spécifiée ou à défaut, la valeur passée en paramètre.
	 * @param flag le drapeau correspondant à la propriété à récupérer
	 * @return Object la valeur de cette propriété
	 */
	Object getOrDefault(int flag,Object defaultValue);
	/**
	 * Permet de réinitialiser l'ensemble des propriétés de ce style
	 */
	void reset();
	/**
	 * Permet d'ajouter ou de retirer des bits au style de la police résolue
	 * @param flag les bits de style de police à modifier
	 * @param value <code>true</code> pour ajouter les bits, <code>false</code> pour les retirer
	 * @return <code>true</code> si une police a été modifiée, <code>false</code> autrement
	 */
	boolean setFlag(int flag, boolean value);

}
