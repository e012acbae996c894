package fr.pcsoft.wdjava.print.postscript;

import fr.pcsoft.wdjava.print.PrintFont;
import fr.pcsoft.wdjava.ui.color.ColorSpec;

/**
 * Classe permettant de gérer les informations spécifiques à la page sur laquelle est en cours l'impression.
 * 
 * @see PrintFont
 */
public class PageState implements PrintFont
{

	// Couleur d'impression.
	private ColorSpec				m_colorSpec	= ColorSpec.getDefault();
	// Index de la page dans le document PDF
	private int						m_nPageIndex;

	private PsFont m_owner;

	PageState(PsFont _owner)
	{
		m_owner = _owner;
	}

	@Override
	public void setColor(ColorSpec _colorSpec)
	{
		m_colorSpec = _colorSpec;
	}

	@Override
	public int getIndex()
	{
		return m_nPageIndex;
	}

	@Override
	public void release()
	{
		m_owner = null;
		m_colorSpec = null;
	}

	public PsFont getOwner()
	{
		return m_owner;
	}

	@Override
	public void setIndex(int _nIndex)
	{
		m_nPageIndex = _nIndex;
	}

	@Override
	public ColorSpec getColor()
	{
		return m_colorSpec;
	}

}
