/*
 * Common view of schema types, primitive or declared: name, matching, SOAP value creation, and
 * whether the type is a plain value or empty.
 */
package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.ws.soap.SoapValue;
import fr.pcsoft.wdjava.xml.XmlQualifiedName;

public interface TypeInfo
{

  public XmlQualifiedName getQName();

  public abstract SoapValue newType();

  public abstract String getName();

  public abstract boolean matches(TypeInfo obj);
  
  public abstract boolean isValue();

  public abstract boolean isEmpty();

}
