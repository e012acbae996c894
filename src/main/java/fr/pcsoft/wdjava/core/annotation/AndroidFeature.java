/*
 * Enumerates Android releases, each paired with its API level, which getNumero returns; the
 * constants are declared in ascending level order.
 */
package fr.pcsoft.wdjava.core.annotation;

/**
 * Versions d'Android, avec leur niveau d'API.
 */
public enum AndroidFeature
{
	ECLAIR(5), FROYO(8), GINGERBREAD(9), HONEYCOMB(11), ICE_CREAM_SANDWICH(14), JELLY_BEAN(16), JELLY_BEAN_MR1(17), LOLLIPOP(21), LOLLIPOP_MR1(22), MARSHMALLOW(23), NOUGAT(24);

	private final int numero;

	AndroidFeature(int numero)
	{
		this.numero = numero;
	}

	public int getNumero()
	{
		return numero;
	}
}
