/*
 * Table from EWDPropriete ordinals to case numbers 1 to 5 for company-related properties. Every
 * other property keeps 0, which a switch sends to its default branch. Each entry sits in its own
 * try, so a NoSuchFieldError for one constant missing at run time leaves the other entries set.
 */
package fr.pcsoft.wdjava.contact.data;

import fr.pcsoft.wdjava.core.EWDPropriete;

// Maps property ordinals to the indexes used in switch statements.
class ContactSocietePropertyIndexMap
{
  /**
   * Sized from values(), so every ordinal of the enum is a valid index.
   */
  static final int[] propertyIndex = new int[EWDPropriete.values().length];
  static {
    try {
      propertyIndex[EWDPropriete.PROP_SOCIETE.ordinal()] = 1;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {
    }
    try {
      propertyIndex[EWDPropriete.PROP_DESCRIPTION.ordinal()] = 2;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {
    }
    try {
      propertyIndex[EWDPropriete.PROP_SERVICE.ordinal()] = 3;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {
    }
    try {
      propertyIndex[EWDPropriete.PROP_POSTE.ordinal()] = 4;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {
    }
    try {
      propertyIndex[EWDPropriete.PROP_ADRESSE.ordinal()] = 5;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {
    }
  }
}
