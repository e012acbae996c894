/*
 * Filled once at class initialisation with seven signature properties, numbered 1 to 7 in the
 * order listed, from PROP_ALGORITHMENORMALISATION to PROP_REFERENCE. Unlisted properties read 0.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;

// Maps EWDPropriete ordinals to switch indices
class SignaturePropertyOrdinals
{

    static final int propertyOrdinals[];

    static 
    {
		// The array is sized to the enum's current constant count, so any ordinal indexes it
		// without going out of bounds.
		propertyOrdinals = new int[EWDPropriete.values().length];
        // Each entry has its own try, so a missing constant only leaves its own slot at 0 and the
        // entries after it are still set.
        try		{	propertyOrdinals[EWDPropriete.PROP_ALGORITHMENORMALISATION.ordinal()] = 1;	} catch (NoSuchFieldError nosuchfielderror) {}
        try		{	propertyOrdinals[EWDPropriete.PROP_ALGORITHMESIGNATURE.ordinal()] = 2;	} catch (NoSuchFieldError nosuchfielderror1) { }
        try		{	propertyOrdinals[EWDPropriete.PROP_CLE.ordinal()] = 3;	} catch (NoSuchFieldError nosuchfielderror2) { }
        try		{	propertyOrdinals[EWDPropriete.PROP_TYPEFICHIERCLE.ordinal()] = 4;	} catch (NoSuchFieldError nosuchfielderror3) {	}
        try		{	propertyOrdinals[EWDPropriete.PROP_MOTDEPASSECLE.ordinal()] = 5;	} catch (NoSuchFieldError nosuchfielderror4) { }
        try		{	propertyOrdinals[EWDPropriete.PROP_INFORMATIONCLE.ordinal()] = 6;	} catch (NoSuchFieldError nosuchfielderror5) { }
        try		{	propertyOrdinals[EWDPropriete.PROP_REFERENCE.ordinal()] = 7;	} catch (NoSuchFieldError nosuchfielderror6) { }
    }
}
