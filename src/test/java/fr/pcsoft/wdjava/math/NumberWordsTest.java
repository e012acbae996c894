package fr.pcsoft.wdjava.math;

import static org.junit.Assert.assertEquals;

import fr.pcsoft.wdjava.core.types.WDReel;

import org.junit.Test;

/**
 * Amounts in words: the fraction rounded to the hundredth.
 */
public class NumberWordsTest
{
	@Test
	public void aNegativeAmountRoundedToAFullUnitReadsAsThatUnit()
	{
		assertEquals(NumberWords.amountToWords(new WDReel(-2), "", ""), NumberWords.amountToWords(new WDReel(-1.999), "", ""));
	}
}
