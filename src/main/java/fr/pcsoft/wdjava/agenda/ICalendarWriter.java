/*
 * Serializes a WDICalendar.ICalendar tree as iCalendar text through a LineFoldingWriter. write
 * starts a depth-first walk in which each component emits a begin line, a version line if it is
 * the top-level calendar, its properties grouped by type, its children recursively, and then an
 * end line. Each property becomes one content line of name, parameters and value. Parameter values
 * lose control characters and double quotes, and property values have whitespace-pattern matches
 * replaced. One TimeZoneHolder is shared by the whole walk and passed to each property's
 * getParameters.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.utils.LineFoldingWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class ICalendarWriter extends LineFoldingWriter {
   private static final Pattern needsQuotes;
   private static final Pattern whitespace;
   private static final BitSet controlChars;
   private static final String[] strings;

   private String sanitize(String text) {
      // Double quotes become single quotes because writeLine may wrap the value in double quotes,
      // where an embedded one would end it early. Whitespace matches then become one space each.
      String stripped = this.stripControlChars(text).replace('\"', '\'');
      return whitespace.matcher(stripped).replaceAll(" ");
   }

   private void writeLine(String name, ParameterMap parameters, String value) throws IOException {
      String escapedValue = this.escapeValue(value);
      this.append(name);
      if(parameters != null) {
         // A parameter whose value list is empty is skipped entirely, so no bare name= is written.
         for(Map.Entry<String, List<String>> entry : parameters) {
            String key = entry.getKey();
            List<String> values = entry.getValue();
            if(values.isEmpty()) {
               continue;
            }

            this.append(';').append(key).append('=');
            boolean first = true;
            for(String parameterValue : values) {
               if(!first) {
                  this.append(',');
               }

               String sanitized = this.sanitize(parameterValue);
               // Quotes are added only when the whole sanitized value matches needsQuotes;
               // otherwise the value is written bare.
               if(needsQuotes.matcher(sanitized).matches()) {
                  this.append('\"');
                  this.append(sanitized);
                  this.append('\"');
               } else {
                  this.append(sanitized);
               }
               first = false;
            }
         }
      }

      this.append(':');
      this.append(escapedValue);
      // strings[4] terminates every content line.
      this.append(strings[4]);
   }

   private String stripControlChars(String text) {
      int length = text.length();
      int index = 0;

      StringBuilder builder;
      for(builder = null; index < length; ++index) {
         char current = text.charAt(index);
         if(!controlChars.get(current) || builder != null) {
            if(!controlChars.get(current) && builder != null) {
               builder.append(current);
            }
         } else {
            builder = new StringBuilder(text.length());
            builder.append(text.substring(0, index));
         }
      }

      return builder != null?builder.toString():text;
   }

   private String escapeValue(String value) {
      // null is mapped to a constant, so collapseWhitespace never receives null.
      return value == null?"":this.collapseWhitespace(value);
   }

   private void writeComponent(CalendarComponent component, TimeZoneHolder state) throws IOException {
      this.writeBegin(component.getComponentName());
      // Only the top-level calendar gets a version line, placed right after its begin line.
      if(component instanceof WDICalendar.ICalendar) {
         this.writeVersion();
      }

      Iterator iterator = component.propertiesByType.iterator();

      Iterator entries;
      while(iterator.hasNext()) {
         entries = ((List)((Map.Entry)iterator.next()).getValue()).iterator();

         while(entries.hasNext()) {
            AbstractProperty property = (AbstractProperty)entries.next();
            this.writeProperty(property, state);
         }
      }

      // Children are written after all properties, each recursively with the same state.
      iterator = component.childrenByType.iterator();

      while(iterator.hasNext()) {
         entries = ((List)((Map.Entry)iterator.next()).getValue()).iterator();

         while(entries.hasNext()) {
            CalendarComponent child = (CalendarComponent)entries.next();
            this.writeComponent(child, state);
         }
      }

      this.writeEnd(component.getComponentName());
   }

   public final void write(WDICalendar.ICalendar calendar) throws IOException {
      // A new TimeZoneHolder per call keeps state from carrying over between separate calendars
      // written by one writer.
      this.writeComponent(calendar, new TimeZoneHolder());
   }

   private void writeNamedValue(String name, String value) throws IOException {
      this.writeLine(name, (ParameterMap)null, value);
   }

   private String collapseWhitespace(String text) {
      return whitespace.matcher(text).replaceAll(strings[0]);
   }

   private void writeVersion() throws IOException {
      this.writeNamedValue(strings[3], ICalendarVersion.V2_0.getVersion());
   }

   private void writeEnd(String name) throws IOException {
      this.writeNamedValue(strings[2], name);
   }

   public ICalendarWriter(Writer writer) {
      // 75 is the content-line length limit set by the iCalendar format.
      super(writer, 75);
   }

   private void writeBegin(String name) throws IOException {
      this.writeNamedValue(strings[1], name);
   }

   private void writeProperty(AbstractProperty property, TimeZoneHolder state) throws IOException {
      this.writeLine(property.getName(), property.getParameters(state), property.getValue());
   }

   // Reverses the XOR masking applied to the string constants.
   private static String decode(char[] chars) {
      int length = chars.length;
      for(int index = 0; length > index; index++) {
         int position = index % 5;
         int key = position == 0?4:(position == 1 || position == 3)?88:49;
         chars[index] = (char)(chars[index] ^ key);
      }
      return new String(chars).intern();
   }

   private static char[] toChars(String text) {
      char[] chars = text.toCharArray();
      if(chars.length == 1) {
         chars[0] ^= 0x31;
      }
      return chars;
   }

   static {
      strings = new String[]{decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};
      needsQuotes = Pattern.compile(decode(toChars("")));
      whitespace = Pattern.compile(decode(toChars("")));
      controlChars = new BitSet(128);
      BitSet set = new BitSet(128);
      // The end index of set(0, 31) is exclusive, so this marks code points 0 to 30. Tab, line
      // feed and carriage return are cleared just after, so they survive stripControlChars, and
      // characters beyond the set read as false.
      set.set(0, 31);
      set.set(127);
      set.set(9, false);
      set.set(10, false);
      set.set(13, false);
      controlChars.or(set);
   }
}
