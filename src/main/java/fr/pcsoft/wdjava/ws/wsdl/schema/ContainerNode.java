package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.xml.XmlQualifiedName;

import java.util.Iterator;
import java.util.LinkedList;

public abstract class ContainerNode implements Resettable,ChildAcceptor
{
  private XmlQualifiedName name = null;

  private LinkedList<SchemaElement> children = null;
  
  private LinkedList<AttributeMap> restrictions = null;
  
  public void addRestriction(AttributeMap map)
  {
    if (restrictions==null)
    {
      restrictions = new LinkedList<AttributeMap>();
    }
    restrictions.add(map);
  }
  
  @Override
  public void reset()
  {
    name = null;
    if (children!=null)
    {
      for (SchemaElement element:children)
      {
        element.reset();
      }
      children.clear();
      children = null;
    }
    if (restrictions!=null)
    {
      for (AttributeMap map:restrictions)
      {
        map.reset();
      }
      restrictions.clear();
      restrictions = null;
    }
  }
  
  public final Iterator<AttributeMap> getRestrictions()
  {
    if (restrictions!=null)
    {
      return restrictions.iterator();
    }
    return null;
  }
  
  public final Iterator<SchemaElement> getChildren()
  {
    if (children!=null)
    {
      return children.iterator();
    }
    return null;
  }
  
  @Override
  public void addChild(SchemaElement element)
  {
    if (children==null)
    {
      children = new LinkedList<SchemaElement>();
    }    
    children.add(element);
  }
  
  public final XmlQualifiedName getName()
  {
    return name;
  }
  
  public final void setName(XmlQualifiedName name)
  {
    this.name = name;
  }
  
  public final AttributeMap createRestriction()
  {
    AttributeMap attributeMap = new AttributeMap();
    this.addRestriction(attributeMap);
    return attributeMap;
  }
  
}
