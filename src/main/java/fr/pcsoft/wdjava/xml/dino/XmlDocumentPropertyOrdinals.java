/*
 * Filled once at class initialisation. PROP_ENCODAGE maps to 1, PROP_VERSION to 2,
 * PROP_NOEUDRACINE to 3 and PROP_NOEUDPARNOM to 4. Every other ordinal reads 0.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;

// Maps EWDPropriete ordinals to switch indices
class XmlDocumentPropertyOrdinals
{

    static final int propertyOrdinals[];

    static 
    {
		propertyOrdinals = new int[EWDPropriete.values().length];
        // A NoSuchFieldError from a constant missing at run time is caught per entry, leaving that
        // slot 0 while later entries are still set.
        try		{	propertyOrdinals[EWDPropriete.PROP_ENCODAGE.ordinal()] = 1;	} catch (NoSuchFieldError nosuchfielderror) {	}
        try		{	propertyOrdinals[EWDPropriete.PROP_VERSION.ordinal()] = 2;	} catch (NoSuchFieldError nosuchfielderror1) {	}
        try		{	propertyOrdinals[EWDPropriete.PROP_NOEUDRACINE.ordinal()] = 3;	} catch (NoSuchFieldError nosuchfielderror2) {	}
        try		{	propertyOrdinals[EWDPropriete.PROP_NOEUDPARNOM.ordinal()] = 4;	} catch (NoSuchFieldError nosuchfielderror3) {	}
    }
}
