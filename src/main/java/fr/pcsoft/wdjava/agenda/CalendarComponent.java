package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.utils.MultiValueMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class CalendarComponent {
	/**
	 * Maps the registered objets linked to their class name.
	 * <p>
	 * A component is able to have one or several children of the same type. This is handled by the {@link MultiValueMap}.
	 * </p>
	 */
	protected final MultiValueMap<Class<?extends CalendarComponent>, CalendarComponent> childrenByType;
	
	/**
	 * Maps of properties linked to their class name.
	 * <p>
	 * A component is able to have several properties of the same type. This is handled by the {@link MultiValueMap}.
	 * </p>	 
	 */
	protected final MultiValueMap<Class<? extends AbstractProperty>, AbstractProperty> propertiesByType;
	
	/**
	 * The parent component or {@code null}.
	 */
	private CalendarComponent parent;
	
	protected CalendarComponent() {
		this.childrenByType = new MultiValueMap<Class<?extends CalendarComponent>, CalendarComponent>();
		this.propertiesByType = new MultiValueMap<Class<? extends AbstractProperty>, AbstractProperty>();
		this.parent = null;
	}
	
	/**
	 * Registers the property under its type in place of the previous ones, without setting its component.
	 * @param property the property to set.
	 */
	public void replaceProperty(final AbstractProperty property) {
		propertiesByType.set(property.getClass(),property);
	}
	
	/**
	 * @param <T>  a subclass of {@link AbstractProperty}
	 * @param clazz the type of the property.
	 * @return the first property of the given type or {@code null}.
	 */
	@SuppressWarnings("unchecked")
	public <T extends AbstractProperty> T getProperty(final Class<T> clazz) {
		AbstractProperty result = propertiesByType.getFirst(clazz);
		return (T)result;
	}
	
	/**
	 * Adds the property. The property will be stored along with other properties of the same type.
	 * @param property the property to add.
	 */
	public void addProperty(final AbstractProperty property) {
		propertiesByType.add(property.getClass(),property);
		property.setComponent(this);
	}
	
	/**
	 * Allows to add a child in this component.
	 * @param child the child component to add.
	 */
	public void addChild(final CalendarComponent child) {
		childrenByType.add(child.getClass(),child);
		child.setParent(this);
	}
	
	/**
	 * Registers the child under its type in place of the previous ones, without setting its parent.
	 * @param child the child to add.
	 */
	public void registerChild(final CalendarComponent child) {
		childrenByType.set(child.getClass(),child);
	}
	
	/**
	 * Allows to set the parent of this component.
	 * @param parent the parent.
	 */
	public void setParent(final CalendarComponent parent) {
		this.parent = parent;
	}
	
	/**
	 * @return the parent.
	 */
	public CalendarComponent getParent() {
		return parent;
	}
	
	/**
	 * Gets the first child of the given type.
	 * @param clazz the type of the expected child.
	 * @return the child or {@code null} if there is no child of this type.
	 */
	@SuppressWarnings("unchecked")
	public <T extends CalendarComponent> T getChild(final Class<T> clazz) {
		return clazz.cast(childrenByType.getFirst(clazz));
	}
	
	/**
	 * Gets all the properties of the given type.
	 * @param clazz the class of the properties to return.
	 * @return a list of properties or {@code null}.
	 */
	@SuppressWarnings("unchecked")
	public <T extends AbstractProperty> List<T> getProperties(final Class<T> clazz) {
		List<T> result;
		final List< ? extends AbstractProperty> properties = propertiesByType.getAll(clazz);
		if(properties!=null) {
			result = new ArrayList<T>(properties.size());
			for (final AbstractProperty property : properties) {
				result.add(clazz.cast(property));
			}
		}else {
			result = null;
		}
		return result;
	}
	
	/**
	 * Gets all the children of the given type.
	 * @param clazz the class of the children to return.
	 * @return a list of children, empty if there is none.
	 */
	@SuppressWarnings("unchecked")
	public <T extends CalendarComponent> List<T> getChildren(final Class<T> clazz) {
		final List<CalendarComponent> children = childrenByType.getAll(clazz);
		if(children == null) {
			return Collections.emptyList();
		}
		final List<T> result = new ArrayList<T>(children.size());
		for (final CalendarComponent child : children) {
			result.add(clazz.cast(child));
		}
		return result;
	}
	
	/**
	 * Gets the iCalendar object containing this component.
	 * @return the calendar.
	 */
	public final WDICalendar.ICalendar getCalendar() {
		final WDICalendar.ICalendar result;
		if(parent instanceof WDICalendar.ICalendar) {
			result = (WDICalendar.ICalendar) parent;
		}else {
			result = parent!=null?parent.getCalendar():null;
		}
		return result;
	}
	
	/**
	 * @return the name of component.
	 */
	public abstract String getComponentName();
}
