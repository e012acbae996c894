package fr.pcsoft.wdjava.ui.drawing.stroke;

/**
 * Partie d'un texte : elle connaît l'élément text qui la contient.
 */
interface TextPart
{
	TextElement getTextElement();

	void setTextElement(TextElement textElement);
}
