/*
 * Filled once at class initialisation. PROP_AVECEMETTEUR maps to 1, PROP_AVECNOMSUJET to 2 and
 * PROP_AVECCERTIFICAT to 3. Every other property ordinal reads 0.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;

// Maps EWDPropriete ordinals to switch indices
class SignatureInfoPropertyOrdinals
{

    static final int[] propertyOrdinals;

    static 
    {
        propertyOrdinals = new int[EWDPropriete.values().length];
        try		{	propertyOrdinals[EWDPropriete.PROP_AVECEMETTEUR.ordinal()] = 1;	} 	catch (NoSuchFieldError nosuchfielderror) {		}
        try		{	propertyOrdinals[EWDPropriete.PROP_AVECNOMSUJET.ordinal()] = 2;	} 	catch (NoSuchFieldError nosuchfielderror1) {	}
        try		{	propertyOrdinals[EWDPropriete.PROP_AVECCERTIFICAT.ordinal()] = 3;	} 	catch (NoSuchFieldError nosuchfielderror2) {	}
    }
}
