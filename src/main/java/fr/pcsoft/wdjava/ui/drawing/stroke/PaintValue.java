/*
 * Paint contract, with shared instances for the current color (-1) and black (0).
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

interface PaintValue
{
	void dispose();
	
	ColorValue currentColor = new ColorValue(-1);
	
	ColorValue black = new ColorValue(0);	
}
