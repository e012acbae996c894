/*
 * Maps XSD built-in type names to PrimitiveType instances and makes SOAP values for them through
 * SoapValueFactory. fromName folds some names together: float returns the double instance, and
 * decimal, binary and short get a fresh instance on each call. Any kind without its own case falls
 * back to the string instance. Two primitives match when their kinds are equal, and each one
 * reports itself as a non-empty value type.
 */
package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.ws.soap.SoapValue;
import fr.pcsoft.wdjava.ws.soap.SoapValueFactory;
import fr.pcsoft.wdjava.xml.XmlQualifiedName;

public class PrimitiveType implements TypeInfo
{
  /**
   * Namespace strings compared by isTypeName; the first one is also the namespace that getQName
   * uses.
   */
  private static final String encodedNames[] = new String[]{
    decode(prepare("")),
    decode(prepare("")),
    decode(prepare("")),
  };
  
  /**
   * Shared instances handed out by fromName, so every caller asking for the same kind gets the
   * same object.
   */
  private static final PrimitiveType STRING    = new PrimitiveType(XsdType.STRING);     
  private static final PrimitiveType INTEGER   = new PrimitiveType(XsdType.INTEGER);
  private static final PrimitiveType DATE_TIME = new PrimitiveType(XsdType.DATE_TIME);
  private static final PrimitiveType DATE      = new PrimitiveType(XsdType.DATE);
  private static final PrimitiveType TIME      = new PrimitiveType(XsdType.TIME);
  private static final PrimitiveType LONG      = new PrimitiveType(XsdType.LONG);
  private static final PrimitiveType BOOLEAN   = new PrimitiveType(XsdType.BOOLEAN);
  private static final PrimitiveType DOUBLE    = new PrimitiveType(XsdType.DOUBLE);

  @Override
  public boolean matches(TypeInfo obj)
  {
    return (obj instanceof PrimitiveType && kind == ((PrimitiveType) obj).kind);
  }

  /**
   * Example: a float name returns the DOUBLE instance, while two calls with a decimal name return
   * two distinct objects that still match each other.
   */
  public static final PrimitiveType fromName(final String name)
  {
    XsdType value = XsdType.getTypeFromString(name);
    
    switch (value)
    {
      case INTEGER:
      {
        return INTEGER;
      }
      case DOUBLE:
      case FLOAT:
      {
        return DOUBLE;
      }
      case DATE_TIME:
      {
        return DATE_TIME;
      }
      case DATE:
      {
        return DATE;
      }
      case TIME:
      {
        return TIME;
      }
      case LONG:
      {
        return LONG;
      }
      case BOOLEAN:
      {
        return BOOLEAN;
      }
      case DECIMAL:
      case BINARY:
      case SHORT:
      {
        return new PrimitiveType(value);
      }
      // default shares the STRING branch, so every other kind maps to the string instance.
      default:
      case STRING:
      {
        return STRING;
      }
    }
  }

  /**
   * Case-insensitive comparison of the namespace with three fixed strings; the local name is
   * ignored.
   */
  public static final boolean isTypeName(XmlQualifiedName name)
  {
    String namespaceUri = name.getNamespaceUri();

    return namespaceUri.equalsIgnoreCase(encodedNames[ 0]) ||
           namespaceUri.equalsIgnoreCase(encodedNames[ 2]) ||
           namespaceUri.equalsIgnoreCase(encodedNames[ 1])
           ;
  }

  public void clear()
  {
    kind = null;
  }

  @Override
  public XmlQualifiedName getQName()
  {
    // Builds a new qualified name on each call from the first namespace string and the kind's
    // text.
    return new XmlQualifiedName(encodedNames[ 0],kind.toString());
  }

  private XsdType kind = XsdType.STRING;

  private PrimitiveType(XsdType kind)
  {
    this.kind = kind;
  }

  @Override
  public SoapValue newType()
  {
    // The SOAP value type depends only on the kind.
    return SoapValueFactory.create(kind);
  }

  @Override
  public String getName()
  {
    // The local name is the kind's toString text.
    return this.getQName().getLocalName();
  }
  
  @Override
  public boolean isValue()
  {
    return true;
  }

  @Override
  public boolean isEmpty()
  {
    return false;
  }

  // Déchiffre une chaîne constante
  private static String decode(char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:  key = 41; break;
        case 1:  key = 48; break;
        case 2:  key = 38; break;
        case 3:  key = 73; break;
        default: key = 4;  break;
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
      chars[0] ^= 4;
    }
    return chars;
  }

}
