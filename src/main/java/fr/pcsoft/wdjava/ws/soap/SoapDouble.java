/*
 * Real SOAP value: any Number is widened with doubleValue, and other input is parsed from its
 * trimmed text.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDReel;

/**
 * Valeur SOAP réelle (xsd:double, xsd:decimal).
 */
public class SoapDouble extends BaseSoapValue {

	private double value;

	@Override
	public boolean setValue(Object data) {
		super.setValue(data);
		if (data instanceof Number) {
			value = ((Number) data).doubleValue();
		} else {
			try {
				// Null and unparsable text both give 0 because the NumberFormatException is
				// swallowed. For example, "1.5e2" gives 150.0 and "abc" gives 0.
				value = data != null ? Double.parseDouble(data.toString().trim()) : 0;
			} catch (NumberFormatException e) {
				value = 0;
			}
		}
		return true;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public Class getValueClass() {
		return Double.class;
	}

	@Override
	public void assign(WDObjet objet) {
		super.assign(objet);
		value = objet.getDouble();
	}

	@Override
	public WDObjet toWdObjet() {
		return new WDReel(value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

	@Override
	public void reset() {
		value = 0;
	}

	@Override
	public void release() {
	}
}
