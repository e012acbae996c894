/*
 * Holds the attributes of one schema container as a map from qualified name to qualified name.
 * Lookups return null until setAttributes supplies a map, and reset drops the map so the holder
 * can be filled again.
 */
package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.xml.XmlQualifiedName;

import java.util.Map;

public class AttributeMap implements Resettable
{
  private static final String encodedName = decode(prepare(""));
  
  private Map<XmlQualifiedName,XmlQualifiedName> attributes = null;

  @Override
  public void reset()
  {
    if (attributes!=null)
    {
      attributes.clear();
      attributes = null;
    }
  }
  
  public final void setAttributes(Map<XmlQualifiedName,XmlQualifiedName> values)
  {
    // The debug assertion flags a second assignment. The map is kept by reference, so later
    // changes made by the caller show up in lookups.
    DebugLog.assertNull(this.attributes,encodedName);
    this.attributes = values;
  }
  
  /**
   * Builds the key with the one-argument XmlQualifiedName constructor, so it only finds keys equal
   * to that form.
   */
  public final XmlQualifiedName getAttribute(String name)
  {
    return getAttribute(new XmlQualifiedName(name));
  }

  public final XmlQualifiedName getAttribute(XmlQualifiedName attributeName)
  {
    if (attributes!=null)
    {
      return attributes.get(attributeName);
    }
    return null;
  }

  // Déchiffre une chaîne constante
  private static String decode(char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:  key = 15; break;
        case 1:  key = 76; break;
        case 2:  key = 54; break;
        case 3:  key = 32; break;
        default: key = 29; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  private static char[] prepare(String value)
  {
    char[] chars = value.toCharArray();
    if (chars.length == 1)
    {
      chars[0] ^= 29;
    }
    return chars;
  }
  
}
