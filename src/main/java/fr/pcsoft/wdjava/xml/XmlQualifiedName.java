/*
 * Immutable qualified XML name made of a local name, a namespace URI and a prefix. Equality and
 * hashing look only at the local name and the namespace URI, ignore case and ignore the prefix, so
 * ("ns", "Item", "a") equals ("NS", "item", "b").
 */
package fr.pcsoft.wdjava.xml;

public class XmlQualifiedName {
	private static final String	DEFAULT_TEXT_A				= ""; //$NON-NLS-1$
	private static final boolean	DEFAULT_FLAG				= false;
	private static final String	DEFAULT_TEXT_F				= ""; //$NON-NLS-1$
	private final String				localName;
	private final String				namespaceUri;
	private final String				prefix;

	public final String getPrefix() {
		return prefix;
	}

	public final String getNamespaceUri() {
		return namespaceUri;
	}

	public final String getLocalName() {
		return localName;
	}

	/**
	 * Each null part is replaced by an empty string, so the getters, equals and hashCode never
	 * meet null.
	 */
	public XmlQualifiedName(String uriEspaceNoms, String nomLocal,
			String prefixeEspaceNoms) {
		localName = nomLocal == null ? DEFAULT_TEXT_A : nomLocal;
		namespaceUri = uriEspaceNoms == null ? DEFAULT_TEXT_F : uriEspaceNoms;
		prefix = prefixeEspaceNoms == null ? DEFAULT_TEXT_A : prefixeEspaceNoms;
	}

	@Override
	public int hashCode() {
		return localName.toLowerCase().hashCode()
				^ namespaceUri.toLowerCase().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof XmlQualifiedName) {
			XmlQualifiedName qname = (XmlQualifiedName) obj;
			return localName.equalsIgnoreCase(qname.localName)
					&& namespaceUri.equalsIgnoreCase(qname.namespaceUri);
		}
		// DEFAULT_FLAG is false, so null or any object of another type is unequal.
		return DEFAULT_FLAG;
	}

	public XmlQualifiedName(String uriEspaceNoms, String nomLocal) {
		this(uriEspaceNoms, nomLocal, DEFAULT_TEXT_A);
	}

	public XmlQualifiedName(String nomLocal) {
		this(DEFAULT_TEXT_A, nomLocal);
	}

}
