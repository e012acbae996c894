/*
 * Builds WDICalendar.Attendee properties, either blank or from a parsed content line. The line's
 * content is passed through PersonProperty.normalizeName, and one parameter value is taken from
 * the line's parameter map under a fixed key.
 */
package fr.pcsoft.wdjava.agenda;

class AttendeeFactory implements PropertyFactory<WDICalendar.Attendee> {
  /**
   * Computed once at class load by running toXorChars and then decodeChars.
   */
  private static final String paramKey = decodeChars(toXorChars(""));

  @Override
  public WDICalendar.Attendee create() {
    return new WDICalendar.Attendee();
  }

  @Override
  public WDICalendar.Attendee create(String content,ComponentContext context,ParameterMap parameters) {
    // With no parameter map the first argument is the empty string, so the Attendee constructor
    // never receives null from this path.
    return new WDICalendar.Attendee(parameters != null ? parameters.getFirst(paramKey) : "",PersonProperty.normalizeName(content));
  }
  
  /**
   * XORs each char in place with one of five constants, picked by the char's index modulo 5, and
   * returns the interned result.
   */
  private static String decodeChars(char[] chars) {
    for(int i=0,len=chars.length;len>i;i++) {
      switch(i%5) {
        case 0: {
          chars[i] ^= 41;
          break;
        }
        case 1: {
          chars[i] ^= 35;
          break;
        }
        case 2: {
          chars[i] ^= 55;
          break;
        }
        case 3: {
          chars[i] ^= 42;
          break;
        }
        default: {
          chars[i] ^= 72;
          break;
        }
      }
    }
    return new String(chars).intern();
  }
  /**
   * Only a one-character string is changed here, by an extra XOR with the default-branch constant;
   * the array is returned for decodeChars to finish.
   */
  private static char[] toXorChars(String str) {
    char[] chars = str.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 72;
    return chars;
  }
  
  
}
