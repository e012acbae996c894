/*
 * Leaf schema type with no children that counts as a value and is never empty. newType always
 * produces a string SOAP value, and the qualified name held in value is stored for callers but not
 * used when building.
 */
package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.ws.soap.SoapValue;
import fr.pcsoft.wdjava.ws.soap.SoapValueFactory;
import fr.pcsoft.wdjava.xml.XmlQualifiedName;

public class ValueNode extends TypeNode
{
  
  private XmlQualifiedName value = null;

  public final XmlQualifiedName getValue()
  {
    return value;
  }
  
  @Override
  public SchemaElement getChild(int index)
  {
    return null;
  }
  
  @Override
  public SoapValue newType()
  {
    return SoapValueFactory.create(XsdType.STRING);
  }
  
  @Override
  public void reset()
  {
    super.reset();
    value = null;
  }

  public final void setValue(XmlQualifiedName value)
  {
    this.value = value;
  }

  ValueNode(String name,SchemaContext context)
  {
    super(name,context);
  }

  @Override
  public boolean isEmpty()
  {
    return false;
  }

  @Override
  public int getChildCount()
  {
    return 0;
  }
  
  @Override
  public boolean isValue()
  {
    return true;
  }
  
}
