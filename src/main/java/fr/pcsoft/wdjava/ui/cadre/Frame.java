package fr.pcsoft.wdjava.ui.cadre;

/**
 * Cadre d'un champ : seuls le type et la couleur de fond sont gardés.
 */
public class Frame
{
	private final int type;
	private int couleurFond;
	// Couleur ARGB de la bordure donnée par un style, 0 : celle du cadre
	private int couleur = 0;

	Frame(int type, int couleurFond)
	{
		this.type = type;
		this.couleurFond = couleurFond;
	}

	public int getType()
	{
		return type;
	}

	/**
	 * Couleur de fond du cadre, dans la convention du langage (rouge + 256 x vert + 65536 x bleu ; négative : aucune).
	 */
	public int getCouleurFond()
	{
		return couleurFond;
	}

	public void setColor(int argb)
	{
		couleur = argb;
	}

	public int getColor()
	{
		return couleur;
	}

	/**
	 * Un cadre ne suit pas la taille de son contenu.
	 */
	public boolean isAutoResize()
	{
		return false;
	}

	/**
	 * Libère le cadre quand le style qui le porte est réinitialisé.
	 */
	public void close()
	{
		couleur = 0;
	}
}
