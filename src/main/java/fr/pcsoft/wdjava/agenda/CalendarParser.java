package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.debug.DebugLog;

import java.io.IOException;
import java.io.Reader;

import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

/**
 * This classes reads a text document as an iCalendar document contained in a .ics file
 * and generate iCalendar objects and iCalendar components.
 */
final class CalendarParser {  

	private static final String keys[] = 
	{
		/* 0 */ decodeChars(encodeChars("")),
		/* 1 */ decodeChars(encodeChars("")),
		/* 2 */ decodeChars(encodeChars("")),
		/* 3 */ decodeChars(encodeChars("")),
		/* 4 */ decodeChars(encodeChars("")),
		/* 5 */ decodeChars(encodeChars("")),
		/* 6 */ decodeChars(encodeChars(""))						
	};
	static final String CALENDAR = keys[2];
	
	/**
	 * Current calendar version.
	 */
	private ICalendarVersion calendarVersion ;
	/**
	 * The list of discovered calendars.
	 */
	private List<WDICalendar.ICalendar> calendars;
	/**
	 * The currently discovered calendar.
	 */
	private WDICalendar.ICalendar currentCalendar;
	/**
	 * The stack of the components being read.
	 */
	private Stack<CalendarComponent> componentStack;
	
	/**
	 * Stack of the names of the unknown components being skipped.
	 */
	private Stack<String> nameStack;
	
	/**
	 * Constructor. Initializes internal properties.
	 */
	private CalendarParser() {
		calendarVersion = null;
		calendars = new LinkedList<WDICalendar.ICalendar>();
		currentCalendar = null;
		componentStack = new Stack<CalendarComponent>();
		nameStack = null;
	}

	/**
	 * Reads the calendars of a document: BEGIN lines open components, END lines close them, the other lines are properties.
	 * @param reader the document.
	 * @return the calendars found.
	 */
	static List<WDICalendar.ICalendar> parse(final Reader reader) throws IOException {
		final CalendarParser parser = new CalendarParser();
		final ContentLineReader lines = new ContentLineReader(reader);
		final ParseContext context = new ParseContext();
		while(lines.parseLine(context)) {
			if(ContentLineReader.BEGIN.equalsIgnoreCase(context.pendingName)) {
				parser.pushComponent(context.pendingValue);
			}else if(ContentLineReader.END.equalsIgnoreCase(context.pendingName)) {
				parser.popUntil(context.pendingValue);
			}else {
				parser.addProperty(context.pendingName, context.pendingValue, context.pendingComponent);
			}
			context.reset();
		}
		return parser.calendars;
	}

	public final void popUntil(final String name) {
		final Class<?> clazz;
		if((clazz = WDICalendar.getComponentClass(name))!=null) {
			if(hasPendingNames()) {
				return;
			}
			CalendarComponent component;
			while((component=componentStack.isEmpty()?null:componentStack.pop())!=null) {
				if(component.getClass().equals(clazz)) {
					break;
				}
			}
			DebugLog.assertNotNull(component,keys[0] );
		}else {
			String pendingName = null;
			if(nameStack!=null) {
				while((pendingName = nameStack.isEmpty()?null:nameStack.pop())!=null) {
					if(pendingName.equalsIgnoreCase(name)) {
						break;
					}
				}
			}
			DebugLog.assertNotNull(pendingName,keys[0] );
		}
	}
	
	private boolean hasPendingNames() {
		return nameStack!=null&&!nameStack.isEmpty();
	}


	/**
	 * Moves each value stored without a key under a key matching the kind of the value.
	 * @param parameters the parameters to update.
	 */
	private void applyDefaults(final ParameterMap parameters) {
		List<String> values = parameters.getAll(null);
		if(values != null && !values.isEmpty()) {
			for (String value : values) {
				parameters.add(
					(ComponentContext.get(value)!=null)?keys[5]:(
						(ParameterKind.get(value)!=null)?keys[4]:keys[6]
					),value
				);
			}
			parameters.remove(null);
		}
	}

	/**
	 * Handles a new found component in the calendar document.
	 * @param componentName the name of the discovered component.
	 */
	public final void pushComponent(final String componentName) {
		if(currentCalendar == null && !keys[2].equalsIgnoreCase(componentName)) {
			// Nothing is read before the first calendar.
			return;
		}
		Class<?> clazz = WDICalendar.getComponentClass(componentName);
		if(clazz!=null) {
			if(hasPendingNames()) {
				return;
			}
			CalendarComponent previous ;
			if(!componentStack.isEmpty()) {
				previous = componentStack.peek();
			}else {
				previous = null;
			}
			CalendarComponent component = WDICalendar.getComponentFactory(clazz).createEmpty();
			componentStack.push(component);
			if(previous == null) {
				DebugLog.assertInstanceOf(component, WDICalendar.ICalendar.class,keys[3]);
				currentCalendar = (WDICalendar.ICalendar) component;
				calendars.add(currentCalendar);
			}else {
				previous.addChild(component);
			}
		}else {
			if(nameStack==null) {
				nameStack = new Stack<String>();
			}
			nameStack.push(componentName);
		}
	}

	/**
	 * Handles the given property. Then the property is applied in the current ICalendar component.
	 * @param name the name of the property.
	 * @param value the text value of the property.
	 * @param parameters the parameters as found in the iCalendar document.
	 */
	public final void addProperty(final String name,final String value,final ParameterMap parameters) {
		if(hasPendingNames()) {
			return;
		}
		Class<?> clazz = WDICalendar.getPropertyClass(name);		
		if(clazz!=null) {
			if(parameters!=null) {
				applyDefaults(parameters);
			}
			CalendarComponent component = null ;
			ComponentContext context = parameters!=null?parameters.findCalendar():null;
			if(!componentStack.isEmpty()) {
				component = componentStack.peek();
			}
			DebugLog.assertNotNull(component,keys[1]);
			if(component != null) {
				AbstractProperty property = 
					WDICalendar.getPropertyFactory(clazz).create(value,context,parameters);
				if(property != null) {
					component.addProperty(property);
				}
			}			
		}
	}
	private static String decodeChars(final char[] chars) {
		for(int i=0,l=chars.length;i<l;i++) {
			chars[i] = (char)(chars[i]^((i%5!=0)?((i%5!=1)?((i%5!=2)?((i%5!=3)?46:81):28):121):6));
		}
		return new String(chars).intern();
	}	
	
	private static char[] encodeChars(final String text) {
		final char[] chars = text.toCharArray();
		if(chars.length == 1) {
			chars[0] = (char)(chars[0]^46);
		}
		return chars;
	}			
}
