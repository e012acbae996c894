package fr.pcsoft.wdjava.ui.drawing.stroke;

/**
 * Numéro de cas de chaque attribut de longueur, indexé par l'ordinal de LengthKind (0 : pas une longueur de forme).
 */
class LengthAttributeMap
{
	static final int[] ordinals = new int[LengthKind.values().length];

	static
	{
		LengthKind[] kinds = {LengthKind.x, LengthKind.y, LengthKind.dx, LengthKind.dy, LengthKind.width, LengthKind.height,
				LengthKind.rx, LengthKind.ry, LengthKind.cx, LengthKind.cy, LengthKind.r, LengthKind.x1, LengthKind.y1,
				LengthKind.x2, LengthKind.y2};
		for (int i = 0; i < kinds.length; i++)
			ordinals[kinds[i].ordinal()] = i + 1;
	}
}
