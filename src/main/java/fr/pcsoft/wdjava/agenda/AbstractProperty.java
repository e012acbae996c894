package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * The base of a property.
 * @param <T> the data type used by the property.
 */
abstract class AbstractProperty<T> {
	private CalendarComponent component;
	protected ParameterMap parameters;

	protected AbstractProperty() {
	}

	/**
	 * Returns the parent of this property.
	 * @return the parent.
	 */
	public CalendarComponent getComponent() {
		return component;
	}

	/**
	 * Adds a parameter to the map of parameters of this property.
	 * @param key the key of the parameter.
	 * @param value the string value of the parameter.
	 * @see ParameterMap
	 */
	public final void setParameter(final String key, final String value) {
		if(parameters == null) {
			parameters = new ParameterMap();
		}
		parameters.add(key, value);
	}	
	/**
	 * @return the intrinsic map of parameters of this property.
	 */
	public ParameterMap getParameters(final TimeZoneHolder holder) {
		return parameters;
	}
	
	/**
	 * Returns the text value of the property as defined in the iCalendar document.
	 * @return the text value of the property.
	 */
	public abstract String getValue();

	/**
	 * @return the name of the property.
	 */
	protected abstract String getName();
	
	/**
	 * @return the corresponding property enum, used to set the value on a WINDEV object.
	 */
	protected abstract EWDPropriete getProperty();

	/**
	 * Read a WINDEV value to transform into a typed object. 
	 * @param data the WINDEV value.
	 */
	public abstract void readFrom(WDObjet data);

	/**
	 * Assigns the value of the current typed object to the given WINDEV value.
	 * @param target the WINDEV value to set.
	 */
	protected abstract void applyTo(WDObjet target);

	/**
	 * @return the converter used by this property.
	 */
	protected abstract ValueConverter<T> getConverter();

	/**
	 * Allows to set the component containing this property.
	 * @param component the parent.
	 */
	public void setComponent(final CalendarComponent component) {
		this.component = component;
	}
	
	/**
	 * @return {@code true} if the property has an empty value, or {@code false} in the other cases.
	 */
	public abstract boolean isEmpty();
}
