package fr.pcsoft.wdjava.core.types;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Chaîne Ansi : ses octets sont ceux du texte dans un jeu de caractères donné.
 */
public class WDChaineA extends WDChaine
{
	private final Charset charset;

	public WDChaineA(String valeur, String charset)
	{
		super(valeur);
		this.charset = charset != null ? Charset.forName(charset) : StandardCharsets.ISO_8859_1;
	}

	public WDChaineA(String valeur)
	{
		this(valeur, null);
	}

	public WDChaineA(WDObjet valeur)
	{
		this(valeur.getString(), null);
	}

	@Override
	public byte[] getDonneeBinaire()
	{
		return valeur.getBytes(charset);
	}
}
