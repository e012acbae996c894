/*
 * Represents a schema element declaration: its name, the type it refers to by qualified name, its
 * occurrence bounds, nillability and an optional attribute map. resolve looks up the type through
 * the owner's registry on first demand and caches it. Child access and child counts go through the
 * resolved type, so an element typed by a complex type exposes that type's children.
 */
package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.xml.XmlQualifiedName;

import java.util.Map;

public class SchemaElement extends NodeBase
{
  /**
   * Returned by ComplexType.indexOf when no child has the given name.
   */
  public static final int NO_INDEX = -1;

  private static final String[] encodedName = new String[]{
    decode(prepare("")),
    decode(prepare("")),
  };

  /**
   * Set during parsing or by setTypeInfo, and used to look up typeInfo on demand.
   */
  private XmlQualifiedName typeName = null;
  
  private TypeInfo typeInfo = null;
  
  private boolean nillable = false;
  
  private Map<XmlQualifiedName,XmlQualifiedName> attributes = null;
  
  /**
   * Both bounds default to 1, meaning the element appears exactly once.
   */
  private int minOccurs = 1;
  
  private int maxOccurs = 1;
  
  @Override
  public void reset()
  {
    // typeInfo, the occurrence bounds and nillable are left as they were.
    super.reset();
    typeName = null;
    if (this.attributes!=null)
    {
      this.attributes.clear();
      this.attributes = null;
    }
  }
  
  public final XmlQualifiedName getAttribute(String name)
  {
    return getAttribute(new XmlQualifiedName(name));
  }
  
  public final void setAttributes(Map<XmlQualifiedName,XmlQualifiedName> value)
  {
    DebugLog.assertNull(this.attributes,encodedName[1]);
    this.attributes = value;
  }
  
  @Override
  public SchemaElement getChild(int index)
  {
    // May trigger a registry lookup. Types that are not TypeNode, such as primitives, yield null.
    TypeInfo typeInfo = resolve();
    if (typeInfo instanceof TypeNode)
    {
      return ((TypeNode)typeInfo).getChild(index);
    }
    return null;
  }
  
  public final XmlQualifiedName getTypeName()
  {    
    return typeName;
  }
  
  /**
   * Keeps typeName in step with the given type, so value must not be null.
   */
  public final void setTypeInfo(TypeInfo value)
  {
    this.typeInfo = value;
    this.typeName = value.getQName();
  }
  
  @Override
  public final TypeInfo resolve()
  {
    // Looked up only while no type is cached. A failed lookup leaves typeInfo null, so the next
    // call tries again.
    if (typeInfo==null && typeName!=null)
    {
      typeInfo = context.getOwner().getRegistry().resolveType(typeName);
    }
    DebugLog.assertNotNull(typeInfo,encodedName[0]);
    return typeInfo;
  }
  
  public final int getMaxOccurs()
  {
    return maxOccurs;
  }

  @Override
  public int getChildCount()
  {
    // Example: an element typed by a complex type with three children reports 3, and a
    // primitive-typed element reports 0.
    TypeInfo typeInfo = resolve();
    if (typeInfo instanceof TypeNode)
    {
      return ((TypeNode)typeInfo).getChildCount();
    }
    return 0;
  }

  public final int getMinOccurs()
  {
    return minOccurs;
  }

  public final boolean isNillable()
  {
    return nillable;
  }
  
  public final void setNillable(boolean value)
  {
    this.nillable = value;
  }
  
  public final XmlQualifiedName getAttribute(XmlQualifiedName name)
  {
    if (attributes!=null)
    {
      return attributes.get(name);
    }
    return null;
  }
  
  /**
   * Takes effect only before resolve has cached a type, because resolve reads typeName only while
   * typeInfo is null.
   */
  public final void setTypeName(XmlQualifiedName typeName)
  {
    this.typeName = typeName;
  }
  
  SchemaElement(String name,SchemaContext context)
  {
    super(name,context);
  }

  public final void setMinOccurs(int value)
  {
    this.minOccurs = value;
  }

  public final void setMaxOccurs(int value)
  {
    this.maxOccurs = value;
  }

  // Déchiffre une chaîne constante
  private static String decode(char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:  key = 104; break;
        case 1:  key = 19;  break;
        case 2:  key = 72;  break;
        case 3:  key = 49;  break;
        default: key = 14;  break;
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
      chars[0] ^= 14;
    }
    return chars;
  }
  
}
