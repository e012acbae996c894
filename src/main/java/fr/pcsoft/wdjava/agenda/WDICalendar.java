/*
 * Gathers the calendar model's shared parts: value converters, two registries filled once in a
 * static block, text escaping, and splitting and joining of multi-valued values. The same class
 * holds the concrete component and property classes. A lookup goes from a trimmed, upper-cased
 * name to a class, then from that class to its factory; an unregistered name gives null at the
 * first step. Each property class supplies its format name and the language property it maps to,
 * or null when none corresponds.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.rendezvous.WDRepetition;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Modèle d'un document iCalendar (RFC 5545) : composants, propriétés, conversions des valeurs et registre des noms.
 */
public final class WDICalendar {
	/** Texte échappé (RFC 5545 §3.3.11). */
	@SuppressWarnings("unchecked")
	static final ValueConverter<String> TEXT_CONVERTER = new StringConverter();
	static final ValueConverter<Integer> INTEGER_CONVERTER = new IntegerConverter();
	static final ValueConverter<CalendarDateTime> DATE_TIME_CONVERTER = new DateTextConverter();
	static final ValueConverter<NameValuePair> PERSON_CONVERTER = new ParamConverter();
	/**
	 * Fully qualified because the nested RecurrenceRule property class hides the model class of
	 * the same name inside this class.
	 */
	static final ValueConverter<fr.pcsoft.wdjava.agenda.RecurrenceRule> RECURRENCE_CONVERTER = new RecurrenceRuleConverter();

	/**
	 * Keys are stored exactly as registered, and lookups upper-case the query, so a name
	 * registered with lower-case letters could never be found.
	 */
	private static final Map<String, Class<? extends CalendarComponent>> componentClasses = new HashMap<>();
	/**
	 * Matched on the exact class, so a subclass of a registered class finds no factory.
	 */
	private static final Map<Class<?>, ItemFactory<?>> componentFactories = new HashMap<>();
	private static final Map<String, Class<? extends AbstractProperty>> propertyClasses = new HashMap<>();
	private static final Map<Class<?>, PropertyFactory<?>> propertyFactories = new HashMap<>();

	static {
		registerComponent(CalendarParser.CALENDAR, ICalendar.class, new ICalendarFactory());
		registerComponent("VEVENT", Event.class, new EventFactory());
		registerProperty("PRODID", ProductId.class, new ProductIdFactory());
		registerProperty("UID", Uid.class, new UidFactory());
		registerProperty("DTSTAMP", DateTimeStamp.class, new DateTimeStampFactory());
		registerProperty("COMMENT", Comment.class, new CommentFactory());
		registerProperty("TZID", TimezoneId.class, new TimezoneIdFactory());
		registerProperty("DESCRIPTION", Description.class, new DescriptionFactory());
		registerProperty("LOCATION", Location.class, new LocationFactory());
		registerProperty("SUMMARY", Summary.class, new SummaryFactory());
		registerProperty("CATEGORIES", Categories.class, new CategoriesFactory());
		registerProperty("DTSTART", DateStart.class, new DateStartFactory());
		registerProperty("DTEND", DateEnd.class, new DateEndFactory());
		registerProperty("PRIORITY", Priority.class, new PriorityFactory());
		registerProperty("RRULE", RecurrenceRule.class, new RecurrenceRuleFactory());
		registerProperty("ORGANIZER", Organizer.class, new OrganizerFactory());
		registerProperty("ATTENDEE", Attendee.class, new AttendeeFactory());
	}

	private WDICalendar() {
	}

	/**
	 * Fills both maps together, so every class reachable by name also has a factory.
	 */
	private static void registerComponent(String name, Class<? extends CalendarComponent> clazz, ItemFactory<?> factory) {
		componentClasses.put(name, clazz);
		componentFactories.put(clazz, factory);
	}

	private static void registerProperty(String name, Class<? extends AbstractProperty> clazz, PropertyFactory<?> factory) {
		propertyClasses.put(name, clazz);
		propertyFactories.put(clazz, factory);
	}

	/** @return la classe du composant de nom donné (casse ignorée), ou {@code null} s'il n'est pas géré. */
	static Class<? extends CalendarComponent> getComponentClass(String name) {
		// Example: " vevent " is trimmed and upper-cased to "VEVENT", which gives Event.class.
		return name != null ? componentClasses.get(name.trim().toUpperCase()) : null;
	}

	static ItemFactory<?> getComponentFactory(Class<?> clazz) {
		return componentFactories.get(clazz);
	}

	/** @return la classe de la propriété de nom donné (casse ignorée), ou {@code null} si elle n'est pas gérée. */
	static Class<? extends AbstractProperty> getPropertyClass(String name) {
		// Example: "dtstart " becomes "DTSTART", which gives DateStart.class; an unknown name such
		// as "X-FOO" gives null.
		return name != null ? propertyClasses.get(name.trim().toUpperCase()) : null;
	}

	static PropertyFactory<?> getPropertyFactory(Class<?> clazz) {
		return propertyFactories.get(clazz);
	}

	/** Échappe un texte : antislash, point-virgule, virgule et saut de ligne. */
	static String escape(String text) {
		// Null becomes an empty string here, whereas unescape returns null unchanged.
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0, l = text.length(); i < l; i++) {
			char c = text.charAt(i);
			switch (c) {
				// The backslash itself is escaped so that unescape can tell it apart from an
				// escape. Example: a;b\c is written as a\;b\\c.
				case '\\':
				case ';':
				case ',':
					sb.append('\\').append(c);
					break;
				case '\n':
					sb.append("\\n");
					break;
				// A carriage return is dropped, so CRLF line ends become a single \n escape: x CR
				// LF y gives x\ny.
				case '\r':
					break;
				default:
					sb.append(c);
			}
		}
		return sb.toString();
	}

	/** Inverse de {@link #escape(String)}. */
	static String unescape(String text) {
		// Without any backslash, the same string instance is returned.
		if (text == null || text.indexOf('\\') < 0) {
			return text;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0, l = text.length(); i < l; i++) {
			char c = text.charAt(i);
			// A lone backslash at the very end has no following character and is kept as it is.
			if (c == '\\' && i + 1 < l) {
				char n = text.charAt(++i);
				// Only n or N turns into a newline; any other escaped character is kept without
				// its backslash, so \, gives a comma and \\ gives one backslash.
				sb.append(n == 'n' || n == 'N' ? '\n' : n);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** Valeur débarrassée de ses échappements et des espaces qui l'entourent. */
	static String normalizeValue(String text) {
		// Unescaping happens before trimming, so an escaped newline at either end becomes
		// whitespace and is trimmed away as well.
		return text == null ? "" : unescape(text).trim();
	}

	/**
	 * Découpe une valeur multiple aux séparateurs non échappés et convertit chaque partie.
	 */
	static <T> List<T> read(String values, char separator, ValueConverter<T> converter) {
		List<T> result = new ArrayList<>();
		// Null or empty input gives an empty list, never null.
		if (values == null || values.isEmpty()) {
			return result;
		}
		int start = 0;
		// The loop goes up to i == l so that the part after the last separator is converted too.
		// Example: a,b\,c with a comma separator gives the parts "a" and "b\,c". Each part still
		// holds its escapes when it reaches the converter.
		for (int i = 0, l = values.length(); i <= l; i++) {
			if (i == l || values.charAt(i) == separator) {
				T item = converter.parse(values.substring(start, i));
				// A part the converter turns into null is dropped, so "a,,b" can give fewer items
				// than its separators plus one.
				if (item != null) {
					result.add(item);
				}
				start = i + 1;
			} else if (values.charAt(i) == '\\') {
				// Skips the character after a backslash, so an escaped separator does not split
				// the value.
				i++;
			}
		}
		return result;
	}

	/** Inverse de {@link #read(String, char, ValueConverter)}. */
	static <T> String write(List<T> items, char separator, ValueConverter<T> converter) {
		// The separator goes only between items, and an empty list gives an empty string. Nothing
		// here escapes the separator inside an item's formatted text.
		StringBuilder sb = new StringBuilder();
		for (T item : items) {
			if (sb.length() > 0) {
				sb.append(separator);
			}
			sb.append(converter.format(item));
		}
		return sb.toString();
	}

	/** Calendrier : le composant racine d'un document. */
	public static class ICalendar extends CalendarComponent {
		public void setProductId(ProductId productId) {
			// Puts this product id in place of any previous one, then gives it this calendar as
			// its component.
			replaceProperty(productId);
			productId.setComponent(this);
		}

		@Override
		public String getComponentName() {
			// Same constant as the registry key, so the name that is written and the name that is
			// looked up agree.
			return CalendarParser.CALENDAR;
		}
	}

	/** Événement (rendez-vous). */
	public static class Event extends CalendarComponent {
		@Override
		public String getComponentName() {
			// Matches the "VEVENT" key used in the static block.
			return "VEVENT";
		}
	}

	public static class ProductId extends AbstractStringProperty {
		public ProductId() {
		}

		public ProductId(String value, ParameterMap parameters) {
			super(value, parameters);
		}

		/** Identifiant du produit qui écrit le document. */
		public static ProductId newDefault() {
			ProductId id = new ProductId();
			// The same fixed text for every document.
			id.setValue("-//Agenda//iCalendar//FR");
			return id;
		}

		@Override
		protected String getName() {
			return "PRODID";
		}

		@Override
		protected EWDPropriete getProperty() {
			// No language property corresponds, so this value is only kept in the document model.
			return null;
		}
	}

	public static class Uid extends AbstractStringProperty {
		public Uid() {
		}

		public Uid(String value, ParameterMap parameters) {
			super(value, parameters);
		}

		/** Nouvel identifiant unique. */
		public static Uid generate() {
			Uid uid = new Uid();
			// A random UUID in its 36-character hyphenated text form.
			uid.setValue(UUID.randomUUID().toString());
			return uid;
		}

		@Override
		protected String getName() {
			return "UID";
		}

		@Override
		protected EWDPropriete getProperty() {
			return null;
		}
	}

	public static class Comment extends AbstractStringProperty {
		public Comment() {
		}

		public Comment(String value, ParameterMap parameters) {
			super(value, parameters);
		}

		@Override
		protected String getName() {
			return "COMMENT";
		}

		@Override
		protected EWDPropriete getProperty() {
			// A COMMENT value fills the language's note property.
			return EWDPropriete.PROP_NOTE;
		}
	}

	public static class TimezoneId extends AbstractStringProperty {
		public TimezoneId() {
		}

		public TimezoneId(String value, ParameterMap parameters) {
			super(value, parameters);
		}

		@Override
		protected String getName() {
			return "TZID";
		}

		@Override
		protected EWDPropriete getProperty() {
			return EWDPropriete.PROP_FUSEAUHORAIRE;
		}
	}

	public static class Description extends AbstractStringProperty {
		public Description() {
		}

		public Description(String value, ParameterMap parameters) {
			super(value, parameters);
		}

		@Override
		protected String getName() {
			return "DESCRIPTION";
		}

		@Override
		protected EWDPropriete getProperty() {
			return EWDPropriete.PROP_CONTENU;
		}
	}

	public static class Location extends AbstractStringProperty {
		public Location() {
		}

		public Location(String value, ParameterMap parameters) {
			super(value, parameters);
		}

		@Override
		protected String getName() {
			return "LOCATION";
		}

		@Override
		protected EWDPropriete getProperty() {
			return EWDPropriete.PROP_LIEU;
		}
	}

	public static class Summary extends AbstractStringProperty {
		public Summary() {
		}

		public Summary(String value, ParameterMap parameters) {
			super(value, parameters);
		}

		@Override
		protected String getName() {
			return "SUMMARY";
		}

		@Override
		protected EWDPropriete getProperty() {
			return EWDPropriete.PROP_TITRE;
		}
	}

	public static class Categories extends StringListProperty {
		public Categories() {
		}

		public Categories(String values, ParameterMap parameters) {
			// Receives the whole value text; splitting it into categories is left to
			// StringListProperty.
			super(values, parameters);
		}

		@Override
		protected String getName() {
			return "CATEGORIES";
		}

		@Override
		protected EWDPropriete getProperty() {
			return EWDPropriete.PROP_CATEGORIE;
		}
	}

	public static class DateTimeStamp extends DateProperty {
		public DateTimeStamp() {
		}

		public DateTimeStamp(String value, ParameterMap parameters) {
			super(value, parameters);
		}

		@Override
		protected String getName() {
			return "DTSTAMP";
		}

		@Override
		protected EWDPropriete getProperty() {
			return null;
		}
	}

	public static class DateStart extends DateProperty {
		public DateStart() {
		}

		public DateStart(String value, ParameterMap parameters) {
			super(value, parameters);
		}

		@Override
		protected String getName() {
			return "DTSTART";
		}

		@Override
		protected EWDPropriete getProperty() {
			return EWDPropriete.PROP_DATEDEBUT;
		}
	}

	public static class DateEnd extends DateProperty {
		public DateEnd() {
		}

		public DateEnd(String value, ParameterMap parameters) {
			super(value, parameters);
		}

		@Override
		protected String getName() {
			return "DTEND";
		}

		@Override
		protected EWDPropriete getProperty() {
			return EWDPropriete.PROP_DATEFIN;
		}
	}

	public static class Priority extends IntegerProperty {
		public Priority() {
		}

		public Priority(String value, ParameterMap parameters) {
			super(value, parameters);
		}

		@Override
		public void readFrom(WDObjet data) {
			// Takes the language value through getInt, with no range check on the priority.
			setValue(data.getInt());
		}

		@Override
		protected String getName() {
			return "PRIORITY";
		}

		@Override
		protected EWDPropriete getProperty() {
			return EWDPropriete.PROP_IMPORTANCE;
		}
	}

	/** Règle de répétition (RRULE) : sa valeur est le modèle {@link fr.pcsoft.wdjava.agenda.RecurrenceRule}. */
	public static class RecurrenceRule extends SingleValueProperty<fr.pcsoft.wdjava.agenda.RecurrenceRule> {
		public RecurrenceRule() {
		}

		public RecurrenceRule(String value, ParameterMap parameters) {
			super(value, parameters);
		}

		@Override
		protected fr.pcsoft.wdjava.agenda.RecurrenceRule createDefault() {
			// The default rule is a new, empty model object.
			return new fr.pcsoft.wdjava.agenda.RecurrenceRule();
		}

		@Override
		public boolean isEmpty() {
			// Tests the stored value directly, so the property is empty only when no rule has been
			// set or parsed.
			return getStoredValue() == null;
		}

		@Override
		public void readFrom(WDObjet data) {
			// When checkType yields null, the current value is left unchanged.
			WDRepetition repetition = data.checkType(WDRepetition.class);
			if (repetition != null) {
				setValue(new fr.pcsoft.wdjava.agenda.RecurrenceRule(repetition));
			}
		}

		/** La répétition est rendue d'après la date de début de l'événement. */
		@Override
		protected void applyTo(WDObjet target) {
			// The repetition is rebuilt from the event's start. With no component or no DTSTART,
			// the current time is used instead, so the same rule can give different repetitions at
			// different times.
			DateStart start = getComponent() != null ? getComponent().getProperty(DateStart.class) : null;
			WDRepetition repetition = value == null ? null
				: value.toRepetition(start != null ? start.getStoredValue() : new CalendarDateTime(new Date()));
			// Nothing is written when there is no repetition, so the target keeps what it had.
			if (repetition != null) {
				target.setProp(getProperty(), repetition);
			}
		}

		@Override
		protected ValueConverter<fr.pcsoft.wdjava.agenda.RecurrenceRule> getConverter() {
			// Shared converter instance from the top of this class.
			return RECURRENCE_CONVERTER;
		}

		@Override
		protected String getName() {
			return "RRULE";
		}

		@Override
		protected EWDPropriete getProperty() {
			return EWDPropriete.PROP_REPETITION;
		}
	}

	public static class Organizer extends PersonProperty {
		public Organizer() {
		}

		public Organizer(String commonName, String email) {
			super(commonName, email);
		}

		@Override
		protected String getName() {
			return "ORGANIZER";
		}

		@Override
		protected EWDPropriete getProperty() {
			// The organizer fills the author property; Attendee below fills the invitee property,
			// and both rely on PersonProperty for the name and e-mail.
			return EWDPropriete.PROP_AUTEUR;
		}
	}

	public static class Attendee extends PersonProperty {
		public Attendee() {
		}

		public Attendee(String commonName, String email) {
			super(commonName, email);
		}

		@Override
		protected String getName() {
			return "ATTENDEE";
		}

		/**
		 * Each attendee maps to the language's invitee property.
		 */
		@Override
		protected EWDPropriete getProperty() {
			return EWDPropriete.PROP_INVITE;
		}
	}
}
