package fr.pcsoft.wdjava.ui.drawing.stroke;

interface Layoutable
{
	void layout();
	
	IndexedValue unsetLength = new IndexedValue(-1);
	
	IndexedValue zeroLength = new IndexedValue(0);	
}
