/*
 * Deferred SOAP value for array-like complex types. When built, it asks the resolved element type
 * for a new value and names that value after the type if it came back unnamed.
 */
package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ws.soap.DeferredSoapValue;
import fr.pcsoft.wdjava.ws.soap.SoapValue;

class ComplexTypeWriter extends DeferredSoapValue
{
  final ComplexType complexType;

  @Override
  protected SoapValue buildType()
  {
    // Relies on resolvedRef being set, which holds because newType creates this writer only for
    // resolved types.
    SoapValue soapType = complexType.resolvedRef.newType();
    if (StringUtils.isNullOrEmpty(soapType.getName()))
    {
      soapType.setName(complexType.resolvedRef.getName());
    }
    
    return soapType;
  }
  
  ComplexTypeWriter(ComplexType complexType)
  {
    super();
    this.complexType = complexType;
  }

  
}
