/*
 * Unicode text whose bytes are UTF-16LE, two per char, so "abc" gives 6 bytes and a memory size of
 * 6.
 */
package fr.pcsoft.wdjava.core.types;

import java.nio.charset.StandardCharsets;

/**
 * Chaîne Unicode : le type chaîne du code généré.
 */
public class WDChaineU extends WDChaine
{
	public WDChaineU()
	{
		super();
	}

	public WDChaineU(String valeur)
	{
		super(valeur);
	}

	@Override
	public byte[] getDonneeBinaire()
	{
		return valeur.getBytes(StandardCharsets.UTF_16LE);
	}

	@Override
	public int getMemorySize()
	{
		return valeur.length() * 2;
	}
}
