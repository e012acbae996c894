package fr.pcsoft.wdjava.core.types.collection.traversal;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.ParcoursSource;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.types.WDAbstractObjet;

/**
 * 
 *         <p>
 *         Classe de base d'un <code>Traversal</code> : un filtrage disponible
 *         sur la source.
 *         </p>
 */
public abstract class BaseTraversal extends WDAbstractObjet implements ParcoursSource {
	private static final String[]	strings	= { decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")) };
	ParcoursSource					source;

	@Override
	public String getNomType() {
		return MessageBundles.getTemplateMessage(strings[1]);
	}

	@Override
	public fr.pcsoft.wdjava.core.WDObjet getElement(String label) {
		return getElement(label, true);
	}

	/**
	 * Filtre un élément de la source.
	 * 
	 * @param object L'éléments de la source.
	 * @return Au choix du <code>Traversable</code>, <code>true</code> si on peut
	 *         conserver l'élément et <code>false</code> si l'élément ne doit pas
	 *         être conservé par le filtre.
	 */
	protected abstract boolean matches(WDObjet object);

	@Override
	public IWDParcours createParcours(WDObjet sourceParcours, WDObjet variableParcours, WDObjet valeurFin, WDObjet valeurPas, boolean ascending, boolean boucle) {
		return new FilterCursor(this, sourceParcours, variableParcours, valeurFin, valeurPas, ascending, boucle);
	}

	public BaseTraversal(ParcoursSource source) {
		this.source = source;
	}

	@Override
	public WDObjet getElement(String label, boolean autoCreate) {
		WDErreurManager.raiseError(MessageBundles.getMessage(strings[3], strings[2], getNomType()));
		return null;
	}

	@Override
	public WDObjet getDefaultValue() {
		return source.getDefaultValue();
	}

	@Override
	public WDObjet getSourceParcours() {
		return source.getSourceParcours();
	}

	@Override
	public void release() {
		source = null;
	}

	@Override
	public void setValeur(final WDObjet wdObjet) {
		WDErreurManager.raiseError(MessageBundles.getMessage(strings[0]));
		return;
	}

	@Override
	public int getTypeVar() {
		return 158;
	}

	@Override
	public WDObjet getValeur() {
		return this;
	}

	@Override
	public void razVariable() {
	}

	@Override
	public boolean isEvaluable() {
		return false;
	}

	/**
	 * Permet de transformer un élément de la source.
	 * 
	 * @param object L'éléments de la source.
	 * @return Si besoin, un nouvel élément à renvoyer à la place.
	 */
	protected WDObjet transform(WDObjet object) {
		return object;
	}

	private static String decrypt(final char[] array) {
		char[] a = array;
		final int length = a.length;
		int number = 0;

		while (length > number) {
			final char character = a[number];
			int less = number % 5;

			a[number] = (char) (character ^ (less != 0 ? less != 1 ? less != 2 ? less != 3 ? 59 : 42 : 55 : 42 : 14));
			number++;
		}
		return new String(a).intern();
	}

	private static char[] toCharArray(String value) {
		char[] a = value.toCharArray();
		if (a.length == 1) {
			a[0] ^= 59;
		}
		return a;
	}
}
