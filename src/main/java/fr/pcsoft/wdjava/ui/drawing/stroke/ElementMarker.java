/*
 * Empty marker interface over SvgNode; it declares no methods.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

interface ElementMarker extends SvgNode
{
}
