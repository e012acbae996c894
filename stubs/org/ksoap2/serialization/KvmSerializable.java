// Replaces org.ksoap2.serialization.KvmSerializable, part of the SOAP client library ksoap2 that no reachable
// registry serves: an object that the SOAP serialization writes as its list of named children.
package org.ksoap2.serialization;

public interface KvmSerializable
{
	int getPropertyCount();

	/** The child at index (0-based). */
	PropertyInfo getPropertyInfo(int index);
}
