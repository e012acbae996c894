package fr.pcsoft.wdjava.ui.drawing.stroke;

/**
 * Unités des longueurs SVG.
 */
public enum LengthUnit
{
	px, em, ex, in, cm, mm, pt, pc, percent;

	/**
	 * @return l'unité de ce nom (px, em, ex, in, cm, mm, pt, pc), null pour un autre nom
	 */
	public static LengthUnit getUnitFromName(String name)
	{
		for (LengthUnit unit : values())
			if (unit != percent && unit.name().equals(name))
				return unit;
		return null;
	}
}
