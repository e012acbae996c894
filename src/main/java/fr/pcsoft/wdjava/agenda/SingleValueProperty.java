package fr.pcsoft.wdjava.agenda;

/**
 * A property with a single value. The value could have any type.
 * @param <T> the type of data.
 */
abstract class SingleValueProperty<T> extends AbstractProperty<T> {
	protected  T value;
	
	public T getStoredValue() {
		return value;
	}
	
	protected abstract T createDefault();
	
	public void setValue(T value) {
		this.value = value;
	}
	
	public SingleValueProperty() {
		super();
		setValue(createDefault());
	}
	
	/**
	 * Constructor. Initializes the property from its text definition as found
	 * in an ics file or a stream.
	 * @param value the value of the property as textual expression.
	 * @param parameters parameters linked the property.
	 */
	protected SingleValueProperty(final String value,final ParameterMap parameters) {
		super();
		this.parameters = parameters;
		setValue(getConverter().parse(value));
	}
	
	@Override
	public String getValue() {
		return getConverter().format(getStoredValue());
	}
}
