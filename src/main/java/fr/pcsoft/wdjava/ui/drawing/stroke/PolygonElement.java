/*
 * Point list that Renderer.toPath closes back to its first point.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

final class PolygonElement extends PointList
{
}
