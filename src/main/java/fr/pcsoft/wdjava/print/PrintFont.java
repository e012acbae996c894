package fr.pcsoft.wdjava.print;

import fr.pcsoft.wdjava.ui.color.ColorSpec;

/**
 * Police d'impression créée par un pilote, avec sa couleur et son rang dans le document.
 */
public interface PrintFont
{
	void setColor(ColorSpec color);

	ColorSpec getColor();

	int getIndex();

	void setIndex(int index);

	void release();
}
