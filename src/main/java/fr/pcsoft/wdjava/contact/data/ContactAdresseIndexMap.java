package fr.pcsoft.wdjava.contact.data;

import fr.pcsoft.wdjava.core.EWDPropriete;

// Maps property ordinals to the indexes used in switch statements.
class ContactAdresseIndexMap
{
  static final int[] propertyIndex = new int[EWDPropriete.values().length];
  static {
    try {
      propertyIndex[EWDPropriete.PROP_ADRESSE.ordinal()] = 1;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {
    }
  }
}
