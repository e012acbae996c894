package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.ws.wsdl.Types;
import fr.pcsoft.wdjava.xml.XmlQualifiedName;

import java.util.HashMap;
import java.util.Map;

public class SchemaContext
{
  private static final String marker = decode(prepare(""));
    
  private String uri = "";
  
  private Types owner = null;

  private String defaultNamespace = "";

  private Map<XmlQualifiedName,TypeNode> complexTypes = null;
  
  private Map<XmlQualifiedName,SchemaElement> elements = null;
  
  private boolean enabled = false;
  
  private final void registerComplexType(TypeNode type)
  {
    if (complexTypes==null)
    {
      complexTypes = new HashMap<XmlQualifiedName,TypeNode>();
    }    
    complexTypes.put(type.getQName(),type);
  }

  private final void registerElement(SchemaElement element)
  {
    if (elements==null)
    {
      elements = new HashMap<XmlQualifiedName,SchemaElement>();
    }    
    elements.put(element.getQName(),element);
  }
  
  public void clear()
  {
    owner = null;
    uri = null;
    defaultNamespace = null;
    
    if (complexTypes!=null)
    {
      for (TypeNode type:complexTypes.values())
      {
        type.reset();
      }
      complexTypes.clear();
      complexTypes = null;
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
  
  public final TypeNode findComplexType(XmlQualifiedName typeName)
  {
    return complexTypes!=null?complexTypes.get(typeName):null;
  }
  
  public final NodeBase findNode(XmlQualifiedName typeName)
  {
    return (elements!=null?elements.get(typeName):null)!=null?elements.get(typeName):(complexTypes!=null?complexTypes.get(typeName):null);
  }
  
  public final boolean isEnabled()
  {
    return enabled;
  }
  
  public final ComplexType newComplexType(String name,boolean anonymous)
  {
    ComplexType type = new ComplexType(name,this);
    if (!anonymous)
    {
      registerComplexType(type);
    }
    return type;
  }
  
  public final Types getOwner()
  {
    return owner;
  }
  
  public final void setEnabled(String uri)
  {
    enabled = marker.equals(uri);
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
      registerComplexType(node);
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
