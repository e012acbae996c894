/*
 * Registers WDXMLNoeud as a non-dynamic type with type code 111. Each creerInstance call builds a
 * new empty node.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;

public class WDXMLNodeFactory implements IWDAllocateur
{
	@Override
	public boolean isDynamique()
	{
	return false;
	}
	@Override
	public Class getClasseWD()
	{
	return WDXMLNoeud.class;
	}
	@Override
	public WDObjet creerInstance()
	{
		return new WDXMLNoeud();
	}
@Override
	public int getTypeWL()
	{
	return 111;
	}

}
