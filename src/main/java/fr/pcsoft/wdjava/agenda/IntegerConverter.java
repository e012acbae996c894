/*
 * Converts between text and Integer: parse normalizes the text through WDICalendar, then reads the
 * number with ByteDecoder; format uses toString.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.ByteDecoder;

class IntegerConverter implements ValueConverter<Integer> {

   @Override
   public Integer parse(String text) {
      return ByteDecoder.parseInt(WDICalendar.normalizeValue(text));
   }

   @Override
   public String format(Integer value) {
      return value.toString();
   }

}
