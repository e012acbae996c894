// Replaces org.ksoap2.serialization.SoapObject, part of the SOAP client library ksoap2 that no reachable
// registry serves: an XML element of a SOAP message (namespace, name) and its named children, in order.
package org.ksoap2.serialization;

import java.util.ArrayList;

public class SoapObject implements KvmSerializable
{
	private final String namespace;
	private final String name;
	private final ArrayList<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name)
	{
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace()
	{
		return namespace;
	}

	public String getName()
	{
		return name;
	}

	public SoapObject addProperty(String name, Object value)
	{
		properties.add(new PropertyInfo(null, name, value));
		return this;
	}

	void addProperty(PropertyInfo property)
	{
		properties.add(property);
	}

	/** The value of the first child of that name, or null. */
	public Object getProperty(String name)
	{
		for (PropertyInfo p : properties)
		{
			if (p.name.equals(name))
				return p.value;
		}
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		return properties.size();
	}

	@Override
	public PropertyInfo getPropertyInfo(int index)
	{
		return properties.get(index);
	}
}
