package fr.pcsoft.wdjava.ui.drawing.stroke;

final class DefaultElement extends PointList
{
}
