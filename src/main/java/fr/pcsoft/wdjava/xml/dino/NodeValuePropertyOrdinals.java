/*
 * Filled once at class initialisation. PROP_VALEUR maps to 1, PROP_ESTVALEUR to 2, PROP_NOEUD to 3
 * and PROP_ATTRIBUT to 4. Any other property keeps 0.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;

// Maps EWDPropriete ordinals to switch indices
class NodeValuePropertyOrdinals
{

    static final int propertyOrdinals[];

    static 
    {
        propertyOrdinals = new int[EWDPropriete.values().length];
        // If a listed constant is absent from the enum at run time, the NoSuchFieldError is
        // swallowed and its slot simply stays 0.
        try		{	propertyOrdinals[EWDPropriete.PROP_VALEUR.ordinal()] = 1;	} catch (NoSuchFieldError nosuchfielderror) {	}
        try		{	propertyOrdinals[EWDPropriete.PROP_ESTVALEUR.ordinal()] = 2;	} catch (NoSuchFieldError nosuchfielderror1) {	}
        try		{	propertyOrdinals[EWDPropriete.PROP_NOEUD.ordinal()] = 3;	} catch (NoSuchFieldError nosuchfielderror2) {	}
        try		{	propertyOrdinals[EWDPropriete.PROP_ATTRIBUT.ordinal()] = 4;    } catch (NoSuchFieldError nosuchfielderror3) {	}
    }
}
