package fr.pcsoft.wdjava.ui.drawing.stroke;

import android.graphics.Matrix;

/**
 * Groupe (g, a) ; un groupe de définitions (defs) n'est pas dessiné.
 */
class GroupElement extends BaseElement implements MatrixHolder
{
	final boolean drawn;
	private Matrix matrix = null;

	GroupElement(boolean drawn)
	{
		this.drawn = drawn;
	}

	@Override
	public Matrix getMatrix()
	{
		return matrix;
	}

	@Override
	public void setMatrix(Matrix matrix)
	{
		this.matrix = matrix;
	}
}
