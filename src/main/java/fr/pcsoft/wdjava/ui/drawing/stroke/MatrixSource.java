package fr.pcsoft.wdjava.ui.drawing.stroke;

/**
 * Partie d'un texte : elle connaît l'élément text qui la contient.
 */
interface MatrixSource
{
	MatrixLengthSet getMatrixHolder();

	void setMatrixHolder(MatrixLengthSet holder);
}
