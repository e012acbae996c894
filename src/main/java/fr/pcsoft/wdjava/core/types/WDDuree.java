/*
 * Signed duration held as one count of milliseconds. The getters split its absolute value into
 * days, hours, minutes, seconds and milliseconds, and isNegative carries the sign. Its text and
 * numeric forms are the raw count.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Durée, en millisecondes signées.
 */
public class WDDuree extends WDObjet implements Resettable
{
	protected long millisecondes;

	public WDDuree()
	{
	}

	/**
	 * @param signe -1 pour une durée négative, 1 sinon
	 */
	public WDDuree(int jours, int heures, int minutes, int secondes, int millisecondes, int signe)
	{
		// 24L makes the arithmetic long, so large day counts do not overflow int; 1 day 2 hours
		// gives 93,600,000. The sign applies to the whole sum.
		this.millisecondes = ((((jours * 24L + heures) * 60 + minutes) * 60 + secondes) * 1000 + millisecondes) * (signe < 0 ? -1 : 1);
	}

	public boolean isNegative()
	{
		return millisecondes < 0;
	}

	public int getDays()
	{
		// For example, -90,061,001 ms gives 1 day, 1 h, 1 min, 1 s and 1 ms, with isNegative true.
		return (int) (Math.abs(millisecondes) / 86400000L);
	}

	public int getHours()
	{
		return (int) (Math.abs(millisecondes) / 3600000L % 24);
	}

	public int getMinutes()
	{
		return (int) (Math.abs(millisecondes) / 60000L % 60);
	}

	public int getSeconds()
	{
		return (int) (Math.abs(millisecondes) / 1000L % 60);
	}

	public int getMilliseconds()
	{
		return (int) (Math.abs(millisecondes) % 1000);
	}

	@Override
	public long getLong()
	{
		return millisecondes;
	}

	@Override
	public double getDouble()
	{
		return millisecondes;
	}

	@Override
	public String getString()
	{
		return Long.toString(millisecondes);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		millisecondes = valeur.getLong();
	}

	@Override
	public void razVariable()
	{
		millisecondes = 0;
	}
}
