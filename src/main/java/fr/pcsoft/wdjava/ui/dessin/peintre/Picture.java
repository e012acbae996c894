package fr.pcsoft.wdjava.ui.dessin.peintre;

import fr.pcsoft.wdjava.ui.color.ColorSpec;

/**
 * Image qui peut être enregistrée dans un format (JPEG, PNG...).
 */
public interface Picture
{
	int getWidth();

	int getHeight();

	void setBackgroundColor(ColorSpec color);

	void saveToFile(String path, int quality, int flags, String format) throws Exception;

	byte[] toByteArray(int quality, int flags, String format) throws Exception;
}
