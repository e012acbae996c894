/*
 * Describes, for the property framework, the element type tied to one WDXMLLecteur. Its native
 * identifier is taken from that reader, and each new instance is a fresh WDXMLLecteur. Values are
 * created as WDEntier4 integers, and the cursor property id is looked up on the reader. Both name
 * lookups return null whatever key is given.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.PropertyElementType;
import fr.pcsoft.wdjava.core.types.WDEntier4;

class CursorElementType extends PropertyElementType
{
	/**
	 * Computed once at class load by toString. getNomType then uses it as a message template name
	 * with an empty argument list.
	 */
	private static final String typeName = toString("");
			final WDXMLLecteur lecteur;

	CursorElementType(WDXMLLecteur l)
	{
	super();
	this.lecteur = l;
	}
	@Override
 	public long getIdentifiantJNI()
	{
	// Read on each call, so it reflects whatever identifier the wrapped reader holds at that
	// moment.
	return lecteur.jniIdentifier;
	}
	@Override
	public int getTypeElement()
	{
	return 111;
	}
	@Override
	public WDObjet createInstance()
    {
    return new WDXMLLecteur();
    }
	@Override
	public Class getElementClass()
	{
	return WDXMLLecteur.class;
	}
	@Override
	public String getNomType()
	{
	return fr.pcsoft.wdjava.core.resource2.MessageBundles.getTemplateMessage(typeName, new String[0]);
	}
	@Override
	protected int getCursorProperty()
	{
	return lecteur.getPropertyId(EWDPropriete.PROP_CURSEUR);
	}
	@Override
	public WDObjet createValue()
	{
	return new WDEntier4();
	}
	@Override
	public WDObjet getElement(String pKeyName)
	{
		return null;
	}
	@Override
	public WDObjet getElement(String pKeyName, boolean pIsIgnoreCase)
	{
	return null;
	}

		// Decodes an obfuscated string with a rotating XOR key
		private static String toString(String s)
		{
		char ac[] = toKeyChars(s);
		int i = 0;
			for (int l = ac.length; l > i; i++)
			{
			char c = ac[i];
			int i1;
			// The XOR constant cycles every five characters. For example, index 7 gives 7 % 5 = 2,
			// so that character is XORed with 51.
			switch (i % 5)
			                    {
			                    default:
			                        i1 = 125;
			                        break;

			                    case 0:
			                        i1 = 58;
			                        break;

			                    case 1:
			                        i1 = 45;
			                        break;

			                    case 2:
			                        i1 = 51;
			                        break;

			                    case 3:
			                        i1 = 13;
			                        break;
			                    }
			ac[i] = (char)(c ^ i1);
			}
			s = new String(ac);
		return s.intern();
		}

		private static char[] toKeyChars(String key)
		{
			char ac[] = key.toCharArray();
			// A one-character input is XORed with 0x7d here and again with 58 at index 0 in the
			// loop. Longer inputs pass through unchanged.
			if (ac.length == 1)
			ac[0] ^= 0x7d;
		return ac;
		}

}
