/*
 * Leaves values unchanged in both directions: parse returns the text as given, and format casts
 * the value to String and returns it.
 */
package fr.pcsoft.wdjava.agenda;

class PassThroughConverter implements ValueConverter {
   
   PassThroughConverter(RecurrenceRuleConverter recurrenceRuleConverter) {
      
   }

   @Override
   public Object parse(String text) {
      return this.parseText(text);
   }

   @Override
   public String format(Object value) {
      // If the value is not a String, this cast throws ClassCastException.
      return this.formatText((String) value);
   }
   
   public String formatText(String value) {
      return value;
   }

   public String parseText(String text) {
      return text;
   }

}
