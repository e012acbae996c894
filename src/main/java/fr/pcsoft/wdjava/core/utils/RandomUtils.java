/*
 * Holds a single java.util.Random instance, shared through a public static field.
 */
package fr.pcsoft.wdjava.core.utils;

import java.util.Random;

/**
 * Générateur aléatoire partagé.
 */
public final class RandomUtils
{
	public static final Random random = new Random();

	private RandomUtils()
	{
	}
}
