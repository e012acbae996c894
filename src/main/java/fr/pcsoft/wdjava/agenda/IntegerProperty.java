/*
 * Base for single-value properties that hold an Integer. Each value is parsed and formatted
 * through the shared integer converter, defaults to 0 and is never reported as empty.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A property containing a field of type integer.
 */
abstract class IntegerProperty extends SingleValueProperty<Integer> {
	public IntegerProperty() {
		super();
	}

	protected IntegerProperty(String value, ParameterMap parameters) {
		super(value, parameters);
	}
	
	@Override
	protected Integer createDefault() {
		return 0;
	}
	
	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	protected ValueConverter<Integer> getConverter() {
		return WDICalendar.INTEGER_CONVERTER;
	}
	
	@Override
	protected void applyTo(WDObjet data) {
		EWDPropriete property = getProperty();
		// A subclass with no matching WINDEV property returns null here, and then nothing is
		// written.
		if(property!=null) {
			data.setProp(property ,getStoredValue().intValue() );
		}		
	}
}
