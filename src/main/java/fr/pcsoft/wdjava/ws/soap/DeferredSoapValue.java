/*
 * Lazy proxy for a SOAP value. The namespace and name are kept until get() first calls buildType;
 * they are then pushed into the built value, and every later call goes to it. Until that happens,
 * isNull is true, isDefined is false, and reset and release do nothing, so querying state never
 * forces the build.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Valeur SOAP dont le type n'est construit qu'au premier usage (types qui se référencent) ; ensuite chaque appel
 * passe à la valeur construite.
 */
public abstract class DeferredSoapValue implements SoapValue {

	private SoapValue value = null;
	private String namespace = null;
	private String name = "";

	protected abstract SoapValue buildType();

	public final void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	protected final SoapValue get() {
		if (value == null) {
			value = buildType();
			// Only a complex value receives the namespace; a simple built type ignores it.
			if (namespace != null && value instanceof SoapComplexValue) {
				((SoapComplexValue) value).setNamespace(namespace);
			}
			// An empty name is not pushed, so the built type keeps the name it was created with.
			if (name.length() > 0) {
				value.setName(name);
			}
		}
		return value;
	}

	@Override
	public Object getValue() {
		return get().getValue();
	}

	@Override
	public boolean setValue(Object data) {
		return get().setValue(data);
	}

	@Override
	public Class getValueClass() {
		return get().getValueClass();
	}

	@Override
	public String getTypeName() {
		return get().getTypeName();
	}

	@Override
	public void assign(WDObjet objet) {
		get().assign(objet);
	}

	@Override
	public WDObjet toWdObjet() {
		return get().toWdObjet();
	}

	@Override
	public SoapValue copy() {
		return get().copy();
	}

	@Override
	public String getName() {
		// Reading the name never triggers buildType.
		return value != null ? value.getName() : name;
	}

	@Override
	public void setName(String name) {
		this.name = name == null ? "" : name;
		if (value != null) {
			value.setName(name);
		}
	}

	@Override
	public boolean isNull() {
		return value == null || value.isNull();
	}

	@Override
	public boolean isDefined() {
		return value != null && value.isDefined();
	}

	@Override
	public boolean isValid() {
		return get().isValid();
	}

	@Override
	public void reset() {
		if (value != null) {
			value.reset();
		}
	}

	@Override
	public void release() {
		if (value != null) {
			value.release();
		}
	}
}
