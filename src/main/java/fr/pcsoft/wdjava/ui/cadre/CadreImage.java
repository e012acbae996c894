package fr.pcsoft.wdjava.ui.cadre;

/**
 * Cadre fait d'une image découpée en 9 parties.
 */
public class CadreImage extends Frame
{
	private final String image;

	CadreImage(String image, int couleurFond)
	{
		super(0, couleurFond);
		this.image = image;
	}

	public String getImage()
	{
		return image;
	}
}
