/*
 * Base for drawable shapes that keeps the matrix read from a transform attribute. reset clears it
 * after the leaf reset, leaving no transform.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import android.graphics.Matrix;

abstract class ShapeElement extends LeafElement implements MatrixHolder {

    /**
     * Transform matrix.
     */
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
