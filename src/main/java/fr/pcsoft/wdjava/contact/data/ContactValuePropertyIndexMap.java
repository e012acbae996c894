package fr.pcsoft.wdjava.contact.data;

import fr.pcsoft.wdjava.core.EWDPropriete;

// Maps property ordinals to the indexes used in switch statements.
class ContactValuePropertyIndexMap
{
  static final int[] propertyIndex = new int[EWDPropriete.values().length];
  static {
    propertyIndex[EWDPropriete.PROP_VALEUR.ordinal()] = 1;
    propertyIndex[EWDPropriete.PROP_TYPE.ordinal()] = 2;
  }
}
