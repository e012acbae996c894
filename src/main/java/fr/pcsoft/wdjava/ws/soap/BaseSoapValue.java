/*
 * Base state for SOAP values: an element name and two flags. The defined flag is set by any
 * setValue or assign. The null flag records whether the last setValue got null. Subclasses call
 * super before storing their own value.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Base des valeurs SOAP : le nom de l'élément qui porte la valeur, et l'état de la valeur (affectée, nulle).
 */
public abstract class BaseSoapValue implements SoapValue {

	private String name = "";
	private boolean defined = false;
	private boolean nullValue = true;

	@Override
	public boolean setValue(Object data) {
		defined = true;
		nullValue = (data == null);
		return true;
	}

	@Override
	public void assign(WDObjet objet) {
		defined = true;
		nullValue = false;
	}

	@Override
	public String getTypeName() {
		return getValueClass().getSimpleName();
	}

	@Override
	public SoapValue copy() {
		try {
			// The subclass needs an accessible no-argument constructor; a reflection failure is
			// rethrown wrapped in IllegalStateException.
			BaseSoapValue copie = getClass().newInstance();
			// An undefined source gives a copy that is still undefined and null, instead of one
			// holding a default value.
			if (defined) {
				copie.setValue(getValue());
			}
			copie.name = name;
			return copie;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name == null ? "" : name;
	}

	@Override
	public boolean isNull() {
		return nullValue;
	}

	@Override
	public boolean isDefined() {
		return defined;
	}

	@Override
	public boolean isValid() {
		return true;
	}
}
