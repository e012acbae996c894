/*
 * Moves or swaps ArrayList elements by 0-based index, checking both indices first so that a bad
 * one throws ListIndexException before the list changes.
 */
package fr.pcsoft.wdjava.core.utils;

import fr.pcsoft.wdjava.core.ByteDecoder;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Déplacements d'éléments dans une liste (indices à partir de 0).
 */
public final class ListUtils
{
	private ListUtils()
	{
	}

	private static void checkIndex(ArrayList<?> list, int index) throws ListIndexException
	{
		// A null list fails like a bad index, and the exception carries the index as converted by
		// ByteDecoder.toDisplayIndex.
		if (list == null || index < 0 || index >= list.size())
			throw new ListIndexException(ByteDecoder.toDisplayIndex(index));
	}

	/**
	 * Déplace l'élément from à la position to.
	 */
	public static <E> void move(ArrayList<E> list, int from, int to) throws ListIndexException
	{
		checkIndex(list, from);
		checkIndex(list, to);
		// Removing first shifts later elements down, so to applies to the shortened list: in
		// [a,b,c], moving 0 to 2 gives [b,c,a].
		list.add(to, list.remove(from));
	}

	public static <E> void swap(ArrayList<E> list, int a, int b) throws ListIndexException
	{
		checkIndex(list, a);
		checkIndex(list, b);
		Collections.swap(list, a, b);
	}
}
