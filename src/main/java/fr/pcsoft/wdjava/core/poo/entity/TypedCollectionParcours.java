/*
 * Traverses an EntityCollection like CollectionParcours, with one added check at construction.
 * After the parent constructors have stored the arguments, it compares the source's variable type
 * with the owner's element type and raises an error that names both types when they differ.
 */
package fr.pcsoft.wdjava.core.poo.entity;

import fr.pcsoft.wdjava.core.ByteDecoder;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.impl.CollectionParcours;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.types.collection.IWDCollection;

/**
 * Classe permettant de parcourir une collection typée.
 *
 */
class TypedCollectionParcours extends CollectionParcours
{

  /**
   * Collection associé au parcours
   */
  final EntityCollection owner;

  TypedCollectionParcours(EntityCollection pCollection, IWDCollection pListe, WDObjet pSource, WDObjet pVariableParcours, WDObjet pValeurFin,
      boolean pAscendant, boolean pBoucle)
  {
    // The AbstractParcours constructor reached through this call sets the source field that the
    // check below reads.
    super(pListe, pSource, pVariableParcours, pValeurFin, pAscendant, pBoucle);
    owner = pCollection;
    // La source doit avoir le type des éléments de la collection.
    if (source.getTypeVar() != owner.getTypeElement())
      WDErreurManager.raiseError(MessageBundles.getMessage(messages,source.getNomType(),ByteDecoder.typeName(owner.getTypeElement())));
  }
  /**
   * Static, so it is set when the class loads, before any constructor uses it, even though it
   * appears after the constructor.
   */
  private static final String messages=decrypt(toCharKey("")); //$NON-NLS-1$

  /**
   * XORs each character with a repeating five-value key and returns the interned string.
   */
  private static String decrypt(char[] result)
  {
    final int len = result.length;
    for (int i = 0; len > i; i++)
      result[i] = (char) (result[i] ^ (new int[] { 125, 65, 92, 74, 14 })[(i % 5)]);
    return new String(result).intern();
  }

  private static char[] toCharKey(String str)
  {
    char[] key = str.toCharArray();
    // Only one-character strings get this extra XOR, which is applied before decrypt runs.
    if (key.length==1)
      key[0]^=0xe;
    return key;
  }

}
