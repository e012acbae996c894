// Replaces org.ksoap2.serialization.PropertyInfo, part of the SOAP client library ksoap2 that no reachable
// registry serves: one named child of a SOAP object (namespace, name, value), and the value classes of the
// primitive XML Schema types that the serialization knows.
package org.ksoap2.serialization;

public class PropertyInfo
{
	public static final Class STRING_CLASS = String.class;
	public static final Class INTEGER_CLASS = Integer.class;
	public static final Class LONG_CLASS = Long.class;

	/** null: no namespace of its own. */
	public String namespace;
	public String name;
	public Object value;

	public PropertyInfo(String namespace, String name, Object value)
	{
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}
}
