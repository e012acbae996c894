/*
 * Base for schema grouping nodes. It holds an optional qualified name, the child elements in the
 * order they were added, and the attribute maps created for the node. ComplexType reads these
 * through the iterator getters, which return null rather than an empty iterator when nothing was
 * added. reset resets each child and each map before dropping them.
 */
package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.xml.XmlQualifiedName;

import java.util.Iterator;
import java.util.LinkedList;

public abstract class ContainerNode implements Resettable,ChildAcceptor
{
  private XmlQualifiedName name = null;

  private LinkedList<SchemaElement> children = null;
  
  private LinkedList<AttributeMap> attributes = null;
  
  public void addAttribute(AttributeMap map)
  {
    if (attributes==null)
    {
      attributes = new LinkedList<AttributeMap>();
    }
    attributes.add(map);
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
    if (attributes!=null)
    {
      for (AttributeMap map:attributes)
      {
        map.reset();
      }
      attributes.clear();
      attributes = null;
    }
  }
  
  /**
   * Null when no map was ever added, so callers must check before iterating.
   */
  public final Iterator<AttributeMap> getAttributes()
  {
    if (attributes!=null)
    {
      return attributes.iterator();
    }
    return null;
  }
  
  /**
   * Null when no child was ever added.
   */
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
  
  /**
   * Creates an empty map already attached to this node; the caller fills it through setAttributes.
   */
  public final AttributeMap createAttribute()
  {
    AttributeMap attributeMap = new AttributeMap();
    this.addAttribute(attributeMap);
    return attributeMap;
  }
  
}
