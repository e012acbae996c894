/*
 * A text element that also holds the matrix read from its transform attribute. reset clears it
 * after the base reset.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import android.graphics.Matrix;

final class TextElement extends LengthSet implements MatrixHolder {

    private Matrix matrix;

    @Override
    public void reset() {
        super.reset();
        matrix = null;
    }

    @Override
    public Matrix getMatrix() {
        return matrix;
    }

    @Override
    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }
}
