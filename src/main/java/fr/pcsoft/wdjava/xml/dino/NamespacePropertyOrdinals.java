/*
 * Built once at class initialisation. PROP_NOM maps to 1, PROP_URI maps to 2, and every other
 * property keeps the default 0.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;

// Maps EWDPropriete ordinals to switch indices
class NamespacePropertyOrdinals
{

    static final int propertyOrdinals[];

    static 
    {
        propertyOrdinals = new int[EWDPropriete.values().length];
        try		{	propertyOrdinals[EWDPropriete.PROP_NOM.ordinal()] = 1;	} catch (NoSuchFieldError nosuchfielderror) {	}
        try		{	propertyOrdinals[EWDPropriete.PROP_URI.ordinal()] = 2;	} catch (NoSuchFieldError nosuchfielderror1) {		}
    }
}
