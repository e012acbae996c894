package fr.pcsoft.wdjava.ui.drawing.stroke;

import android.graphics.Matrix;

/**
 * Élément qui porte une transformation (attribut transform).
 */
interface MatrixHolder
{
	Matrix getMatrix();

	void setMatrix(Matrix matrix);
}
