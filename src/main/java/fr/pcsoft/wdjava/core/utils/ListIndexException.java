package fr.pcsoft.wdjava.core.utils;

/**
 * Indice hors des bornes d'une liste.
 */
@SuppressWarnings("serial")
public class ListIndexException extends Exception
{
	private final int index;

	/**
	 * @param index l'indice fautif, tel que l'utilisateur le donne (à partir de 1).
	 */
	public ListIndexException(int index)
	{
		super(String.valueOf(index));
		this.index = index;
	}

	public int getIndex()
	{
		return index;
	}
}
