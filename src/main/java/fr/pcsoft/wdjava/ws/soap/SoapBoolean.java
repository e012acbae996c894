/*
 * Boolean SOAP value: a Boolean is kept as is, and any other input is read from its trimmed text.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;

/**
 * Valeur SOAP booléenne (xsd:boolean : true, false, 1 ou 0).
 */
public class SoapBoolean extends BaseSoapValue {

	private boolean value;

	@Override
	public boolean setValue(Object data) {
		super.setValue(data);
		if (data instanceof Boolean) {
			value = (Boolean) data;
		} else {
			String s = data != null ? data.toString().trim() : "";
			// Only "true" in any case, or "1", gives true. For example, " TRUE " trims to TRUE and
			// gives true, while "0", "yes" and null give false.
			value = s.equalsIgnoreCase("true") || s.equals("1");
		}
		return true;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public Class getValueClass() {
		return Boolean.class;
	}

	@Override
	public void assign(WDObjet objet) {
		super.assign(objet);
		value = objet.getBoolean();
	}

	@Override
	public WDObjet toWdObjet() {
		return new WDBooleen(value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

	@Override
	public void reset() {
		value = false;
	}

	@Override
	public void release() {
	}
}
