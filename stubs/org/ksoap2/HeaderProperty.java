// Replaces org.ksoap2.HeaderProperty, part of the SOAP client library ksoap2 that no reachable registry serves:
// one HTTP header (name and value) sent with a SOAP request or read from its response.
package org.ksoap2;

public class HeaderProperty
{
	private final String key;
	private final String value;

	public HeaderProperty(String key, String value)
	{
		this.key = key;
		this.value = value;
	}

	public String getKey()
	{
		return key;
	}

	public String getValue()
	{
		return value;
	}
}
