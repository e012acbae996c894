/*
 * Common base for schema nodes. Each node has a qualified name in its context's default namespace
 * and a reference to that context, plus abstract child access and type resolution.
 */
package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.xml.XmlQualifiedName;

public abstract class NodeBase implements Resettable
{
  protected XmlQualifiedName qname = null;
  
  protected SchemaContext context = null;
  
  /**
   * Equal names match. Otherwise a node with exactly one child passes the check to that child, so
   * a wrapper around a single matching element also matches.
   */
  public boolean matches(Object obj)
  {
    if (obj!=null && (obj instanceof NodeBase))
    {
      if (qname.equals(((NodeBase)obj).getQName())==false)
      {
        if (getChildCount()==1)
        {
          return getChild(0).matches(obj);
        }
        else
        {
          return false;
        }
      }
      else
      {
        return true;
      }
    }
    return false;
  }
  
  public abstract TypeInfo resolve();
  
  public abstract SchemaElement getChild(int index);
  
  public abstract int getChildCount();
  
  @Override
  public void reset()
  {
    qname = null;
    context = null;
  }
  
  NodeBase(String name, SchemaContext context)
  {
    // A null name becomes empty, so qname is set after construction until reset clears it.
    if (name==null)
    {
      name = "";
    }
        
    // The namespace is read from the context at construction, so later changes to the default
    // namespace do not affect existing nodes.
    this.qname = new XmlQualifiedName(context.getDefaultNamespace(),name);
    this.context = context;
  }
  
  public final XmlQualifiedName getQName()
  {
    return qname;
  }

  public final String getName()
  {
    return qname.getLocalName();
  }

  public final SchemaContext getContext()
  {
    return context;
  }
  
}
