package fr.pcsoft.wdjava.ui.drawing.stroke;

interface PaintValue
{
	void dispose();
	
	ColorValue unsetLength = new ColorValue(-1);
	
	ColorValue zeroLength = new ColorValue(0);	
}
