package fr.pcsoft.wdjava.ui.drawing.stroke;

/**
 * Reçoit les morceaux d'un texte, l'un après l'autre.
 */
interface TextSink
{
	void drawText(String text);
}
