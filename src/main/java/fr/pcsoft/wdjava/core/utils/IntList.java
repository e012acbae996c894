/*
 * Growable int array without boxing: add appends and doubles the storage when it is full, and get
 * rejects indices at or beyond size.
 */
package fr.pcsoft.wdjava.core.utils;

import java.util.Arrays;

/**
 * Liste d'entiers sans boîtes.
 */
public class IntList
{
	private int[] values;
	private int size = 0;

	public IntList(int capacity)
	{
		// At least one slot, or doubling from zero would never grow the array.
		values = new int[Math.max(capacity, 1)];
	}

	public void add(int value)
	{
		if (size == values.length)
			values = Arrays.copyOf(values, size * 2);
		values[size++] = value;
	}

	public int get(int index)
	{
		if (index >= size)
			throw new IndexOutOfBoundsException(String.valueOf(index));
		return values[index];
	}

	public int size()
	{
		return size;
	}
}
