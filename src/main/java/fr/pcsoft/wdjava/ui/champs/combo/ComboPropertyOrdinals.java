/*
 * Builds a table indexed by EWDPropriete ordinal that gives codes 1 to 3 to three properties and
 * leaves 0 for all others.
 */
package fr.pcsoft.wdjava.ui.champs.combo;

import fr.pcsoft.wdjava.core.EWDPropriete;

class ComboPropertyOrdinals {
   static final int[] propertyOrdinals;
   static  {
      propertyOrdinals=new int[EWDPropriete.values().length];
      // Separate guards let a missing constant skip only its own entry.
      try {
         propertyOrdinals[EWDPropriete.PROP_TEXTESAISIEOBLIGATOIRE.ordinal()]=1;
      }
      catch(NoSuchFieldError e) {
      }

      try {
         propertyOrdinals[EWDPropriete.PROP_SAISIEINVALIDEBLOQUANTE.ordinal()]=2;
      }
      catch(NoSuchFieldError e) {
      }

      try {
         propertyOrdinals[EWDPropriete.PROP_SAISIEOBLIGATOIRE.ordinal()]=3;
      }
      catch(NoSuchFieldError e) {
      }
   }
}
