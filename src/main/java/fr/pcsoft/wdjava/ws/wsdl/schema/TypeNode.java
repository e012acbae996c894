/*
 * Declared schema type that resolves to itself and by default is not a value. Matching compares
 * its qualified name with the other type's.
 */
package fr.pcsoft.wdjava.ws.wsdl.schema;

/**
 * Représente un type parmi un schéma
 */
public abstract class TypeNode extends NodeBase implements TypeInfo
{

  @Override
  public TypeInfo resolve()
  {
    return this;
  }

  @Override
  public boolean isValue()
  {
    return false;
  }

  TypeNode(String name, SchemaContext context)
  {
    super(name,context);
  }
  
  @Override
  public boolean matches(TypeInfo obj)
  {  
    return qname.equals(obj.getQName());
  }

}
