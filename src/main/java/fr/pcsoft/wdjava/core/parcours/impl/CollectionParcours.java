/*
 * Walks an IWDCollection by position on top of IndexedParcours, which drives the stepping; this
 * class supplies lookup by position, the element count and the collection handed back as source.
 * When the source object passed in is a WDReference, each step stores the object referenced by the
 * current element in the loop variable instead of the element itself.
 */
package fr.pcsoft.wdjava.core.parcours.impl;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDReference;
import fr.pcsoft.wdjava.core.types.collection.IWDCollection;

/**
 * Classe permettant de parcourir une collection
 *
 */
public class CollectionParcours extends IndexedParcours
{
  protected IWDCollection collection;
  private final boolean hasRecordVariable;

  @Override
  public void release()
  {
    super.release();
    collection = null;
  }
  
  @Override
  public WDObjet getElementAt(int addr)
  {
    // Positions outside 0 to count minus one give null without touching the collection, e.g. with
    // 3 elements, 3 and -1 both give null.
    return (addr>=0) && (addr<getNbElements())?collection.getElementByIndice(addr):null;
  }

  public CollectionParcours(IWDCollection pCollection, WDObjet pSource, WDObjet pVariableParcours, WDObjet pValeurFin, boolean pAscendant, boolean pBoucle)
  {
    super(pSource, pVariableParcours, pValeurFin, null, pAscendant, pBoucle);
    collection = pCollection;
    // Decided once from the runtime class of the source, so updateVariable does not recheck it at
    // every step.
    hasRecordVariable = pSource!=null && WDReference.class.isAssignableFrom(pSource.getClass());
  }

  @Override
  protected void updateVariable()
  {
    if (variable != null && hasRecordVariable)
    {
      variable.setValeur(((WDReference) currentElement).getReferencedObject());
    }
    else
      super.updateVariable();
  }

  @Override
  public final WDObjet getSource()
  {
    return (WDObjet) collection;
  }

  @Override
  public int getNbElements()
  {
    return (int) collection.getNbElementTotal();
  }

}
