/*
 * Text variable that never holds null: the constructors and setValeur(String) replace null with
 * "". Its binary form and memory size count one byte per char; subclasses change both.
 */
package fr.pcsoft.wdjava.core.types;

import java.nio.charset.StandardCharsets;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Chaîne de caractères.
 */
public class WDChaine extends WDObjet implements Resettable
{
	protected String valeur;

	public WDChaine()
	{
		this("");
	}

	public WDChaine(String valeur)
	{
		this.valeur = valeur != null ? valeur : "";
	}

	public WDChaine(boolean valeur)
	{
		// A boolean becomes "1" or "0", matching WDBooleen's text.
		this(valeur ? "1" : "0");
	}

	/**
	 * Chaîne binaire : un caractère par octet.
	 */
	public WDChaine(byte[] valeur)
	{
		this(valeur != null ? new String(valeur, StandardCharsets.ISO_8859_1) : "");
	}

	@Override
	public String getString()
	{
		return valeur;
	}

	@Override
	public byte[] getDonneeBinaire()
	{
		// Characters outside ISO-8859-1 cannot be encoded and come out as the charset's
		// replacement byte.
		return valeur.getBytes(StandardCharsets.ISO_8859_1);
	}

	/**
	 * Taille de la chaîne en mémoire, en octets.
	 */
	public int getMemorySize()
	{
		// One byte per char: "abc" gives 3.
		return valeur.length();
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		this.valeur = valeur.getString();
	}

	@Override
	public void setValeur(String valeur)
	{
		this.valeur = valeur != null ? valeur : "";
	}

	@Override
	public boolean isChaine()
	{
		return true;
	}

	@Override
	public int getTypeVar()
	{
		return 16;
	}

	@Override
	public void razVariable()
	{
		valeur = "";
	}
}
