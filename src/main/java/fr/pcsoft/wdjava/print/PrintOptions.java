package fr.pcsoft.wdjava.print;

/**
 * Options d'une impression : nombre de copies et aperçu.
 */
public class PrintOptions
{
	public int copyCount = 1;
	public boolean preview = false;
}
