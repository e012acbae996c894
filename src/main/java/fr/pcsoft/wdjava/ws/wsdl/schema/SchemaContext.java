/*
 * Holds one schema's parsing state: its URI, default namespace, element-form setting and owning
 * Types object. It also keeps registries of named types and top-level elements, keyed by qualified
 * name. Factory methods create complex types, value nodes and elements bound to this context,
 * registering them unless they are anonymous or nested, and the find methods look them up. clear
 * resets every registered node and drops all references.
 */
package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.ws.wsdl.Types;
import fr.pcsoft.wdjava.xml.XmlQualifiedName;

import java.util.HashMap;
import java.util.Map;

public class SchemaContext
{
  /**
   * Compared with the elementFormDefault value to decide qualification.
   */
  private static final String marker = decode(prepare(""));
    
  private String uri = "";
  
  private Types owner = null;

  private String defaultNamespace = "";

  private Map<XmlQualifiedName,TypeNode> types = null;
  
  private Map<XmlQualifiedName,SchemaElement> elements = null;
  
  private boolean qualified = false;
  
  /**
   * A later type with the same qualified name replaces the earlier one.
   */
  private final void registerType(TypeNode type)
  {
    if (types==null)
    {
      types = new HashMap<XmlQualifiedName,TypeNode>();
    }    
    types.put(type.getQName(),type);
  }

  private final void registerElement(SchemaElement element)
  {
    if (elements==null)
    {
      elements = new HashMap<XmlQualifiedName,SchemaElement>();
    }    
    elements.put(element.getQName(),element);
  }
  
  /**
   * Anonymous types and nested elements were never registered, so clear does not reset them.
   */
  public void clear()
  {
    owner = null;
    uri = null;
    defaultNamespace = null;
    
    if (types!=null)
    {
      for (TypeNode type:types.values())
      {
        type.reset();
      }
      types.clear();
      types = null;
    }
    
    if (elements!=null)
    {
      for (SchemaElement type:elements.values())
      {
        type.reset();
      }
      elements.clear();
      elements = null;
    }
  }

  public SchemaContext(String uri)
  {
    this.uri = uri;
  }
  
  public final TypeNode findType(XmlQualifiedName typeName)
  {
    return types!=null?types.get(typeName):null;
  }
  
  public final NodeBase findNode(XmlQualifiedName typeName)
  {
    // Top-level elements take precedence over types; a name found in neither map gives null.
    return (elements!=null?elements.get(typeName):null)!=null?elements.get(typeName):(types!=null?types.get(typeName):null);
  }
  
  public final boolean isQualified()
  {
    return qualified;
  }
  
  /**
   * Anonymous types are created but not registered, so findType and findNode never return them.
   */
  public final ComplexType newComplexType(String name,boolean anonymous)
  {
    ComplexType type = new ComplexType(name,this);
    if (!anonymous)
    {
      registerType(type);
    }
    return type;
  }
  
  public final Types getOwner()
  {
    return owner;
  }
  
  public final void setElementFormDefault(String value)
  {
    // Any value other than the marker, including null, makes the schema unqualified.
    qualified = marker.equals(value);
  }

  public final String getUri()
  {
    return uri;
  }

  public final ValueNode newValueNode(String name,boolean anonymous)
  {
    ValueNode node = new ValueNode(name,this);
    if (!anonymous)
    {
      registerType(node);
    }
    return node;
  }
  
  public final SchemaElement newElement(String name,boolean topLevel)
  {
    SchemaElement node = new SchemaElement(name,this);
    if (topLevel)
    {
      registerElement(node);
    }
    return node;
  }
  
  public final void setDefaultNamespace(String defaultNamespace)
  {
    // Null is stored as an empty string, so nodes built afterward get a non-null namespace.
    this.defaultNamespace = defaultNamespace!=null?defaultNamespace:"";
  }

  public String getDefaultNamespace()
  {
    return defaultNamespace;
  }

  public final void setOwner(Types owner)
  {
    this.owner = owner;
  }

  // Déchiffre une chaîne constante
  private static String decode(char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:  key = 61;  break;
        case 1:  key = 109; break;
        case 2:  key = 108; break;
        case 3:  key = 111; break;
        default: key = 82;  break;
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
      chars[0] ^= 82;
    }
    return chars;
  }
  
}
