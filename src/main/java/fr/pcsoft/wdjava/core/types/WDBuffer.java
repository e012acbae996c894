/*
 * Byte buffer that converts to text as ISO-8859-1, one char per byte, so each byte from 0 to 255
 * becomes one char. The constructors store the array they receive without copying it.
 */
package fr.pcsoft.wdjava.core.types;

import java.nio.charset.StandardCharsets;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Buffer d'octets ; en texte, un caractère par octet.
 */
public class WDBuffer extends WDObjet implements Resettable
{
	protected byte[] octets;

	public WDBuffer()
	{
		this(new byte[0]);
	}

	public WDBuffer(byte[] octets)
	{
		// A null array becomes empty, so getString never receives null.
		this.octets = octets != null ? octets : new byte[0];
	}

	/**
	 * Buffer d'un objet Java : octets tels quels, texte ou valeur du langage.
	 */
	public WDBuffer(Object valeur)
	{
		// A string is encoded as ISO-8859-1; a null value ends in an empty buffer through the
		// byte[] constructor.
		this(valeur instanceof byte[] ? (byte[]) valeur : valeur instanceof WDObjet ? ((WDObjet) valeur).getDonneeBinaire() : valeur != null ? String.valueOf(valeur).getBytes(StandardCharsets.ISO_8859_1) : null);
	}

	@Override
	public byte[] getDonneeBinaire()
	{
		return octets;
	}

	@Override
	public String getString()
	{
		return new String(octets, StandardCharsets.ISO_8859_1);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		octets = valeur.getDonneeBinaire();
	}

	@Override
	public boolean isMemoBinaire()
	{
		return true;
	}

	@Override
	public void razVariable()
	{
		octets = new byte[0];
	}
}
