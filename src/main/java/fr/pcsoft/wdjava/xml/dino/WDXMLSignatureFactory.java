/*
 * Registers WDXMLSignature as a non-dynamic type with type code 111. Each creerInstance call
 * builds a new, empty WDXMLSignature.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;

public class WDXMLSignatureFactory
  implements IWDAllocateur
{
  @Override
  public boolean isDynamique()
  {
    return false;
  }

  @Override
  public int getTypeWL()
  {
    return 111;
  }

  @Override
  public WDObjet creerInstance()
  {
    return new WDXMLSignature();
  }

  @Override
  public Class getClasseWD()
  {
    return WDXMLSignature.class;
  } 
}
