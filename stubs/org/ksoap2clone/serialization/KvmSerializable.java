// Replaces org.ksoap2clone.serialization.KvmSerializable, part of an outside SOAP client library that no reachable
// registry serves: an object that the SOAP serialization writes as its list of named children.
package org.ksoap2clone.serialization;

public interface KvmSerializable
{
	int getPropertyCount();

	/** The child at index (0-based). */
	PropertyInfo getPropertyInfo(int index);
}
