package fr.pcsoft.wdjava.ui.drawing.stroke;

/**
 * Élément qui porte un style.
 */
interface StyledElement
{
	SvgStyle getStyle();
}
