package fr.pcsoft.wdjava.agenda;

import java.util.LinkedList;
import java.util.List;

/**
 * A property which contains a list of values. The value could have any type.
 * @param <T> the type of data.
 */
abstract class ListProperty<T> extends AbstractProperty<T> {
	private static final char SEPARATOR = ',';
	
	/**
	 * Items in this property.
	 */
	protected List<T> items;
	
	public ListProperty() {
		super();
		this.items = new LinkedList<T>();
	}
	
	/**
	 * Adds the given item to the list. A {@code null} item is ignored.
	 * @param item the item to add.
	 */
	public void addItem(final T item) {
		if(item == null) {
			return;
		}
		items.add(item);
	}
	
	/**
	 * Constructor. Initializes the property from its text definition as found
	 * in an ics file or a stream.
	 * @param values the values of the property as textual expressions.
	 * @param parameters parameters linked the property.
	 */
	public ListProperty(final String values,final ParameterMap parameters) {
		this();
		this.parameters = parameters;
		List<T> items = WDICalendar.read(values,SEPARATOR,getConverter()); 
		for (T item : items) {
			this.items.add(item);
		}
	}
	
	/**
	 * @see #items
	 * @return the items.
	 */
	public List<T> getItems() {
		return items;
	}
	
	@Override
	public boolean isEmpty() {
		return items.isEmpty();
	}

	@Override
	public String getValue() {
		return WDICalendar.write(items, SEPARATOR, getConverter());
	}
}
