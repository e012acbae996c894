/*
 * Defines the common contract for typed SOAP values. Each value can be filled from wire data or a
 * WDObjet, converted back to a WDObjet, copied, named, queried for state, and reset or released.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.WDObjet;

public abstract interface SoapValue {

	public abstract Object getValue();

	public abstract boolean setValue(Object paramObject);

	public abstract Class getValueClass();

	public abstract String getTypeName();

	public abstract void assign(WDObjet paramWDObjet);

	public abstract WDObjet toWdObjet();

	public abstract SoapValue copy();

	public abstract String getName();

	public abstract void setName(String paramString);

	public abstract boolean isNull();

	public abstract boolean isDefined();

	public abstract boolean isValid();

	public abstract void reset();

	public abstract void release();
}
