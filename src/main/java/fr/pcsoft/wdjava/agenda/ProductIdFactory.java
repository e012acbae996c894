/*
 * Creates product identifier properties by passing the raw value text and its parameters to the
 * property constructor, or creates an empty one.
 */
package fr.pcsoft.wdjava.agenda;

class ProductIdFactory implements PropertyFactory<WDICalendar.ProductId> {
	@Override
	public WDICalendar.ProductId create(String value,ComponentContext context,ParameterMap parameters) {
		return new WDICalendar.ProductId(value,parameters);
	}
	@Override
	public WDICalendar.ProductId create() {
		return new WDICalendar.ProductId();
	}
}
