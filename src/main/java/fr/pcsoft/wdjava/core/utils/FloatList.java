/*
 * Growable float array: add appends and doubles the storage when it is full, while get and size
 * read back what was added.
 */
package fr.pcsoft.wdjava.core.utils;

/**
 * Liste de float qui grandit à la demande.
 */
public final class FloatList
{
	private float[] values;
	private int size = 0;

	public FloatList(int capacity)
	{
		// At least one slot, so that doubling a full array always makes it grow.
		values = new float[Math.max(1, capacity)];
	}

	public void add(float value)
	{
		if (size == values.length)
			values = java.util.Arrays.copyOf(values, size * 2);
		values[size++] = value;
	}

	public float get(int index)
	{
		return values[index];
	}

	public int size()
	{
		return size;
	}
}
