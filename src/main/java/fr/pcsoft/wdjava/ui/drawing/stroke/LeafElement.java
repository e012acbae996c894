package fr.pcsoft.wdjava.ui.drawing.stroke;

/**
 * Élément dessiné sans enfants (une forme).
 */
abstract class LeafElement extends SvgElement implements StyledElement
{
}
