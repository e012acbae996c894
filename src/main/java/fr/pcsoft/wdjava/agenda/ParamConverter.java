/*
 * Converts between a NameValuePair and text. Parsing splits the text with
 * StringUtils.splitColumns, takes the first column as the name and the second as the value, uses
 * "" for a missing column and ignores any extras. Formatting writes only the value after a fixed
 * prefix, so the name does not appear in the output.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.utils.StringUtils;

class ParamConverter implements ValueConverter<NameValuePair> {
  /**
   * Computed once at class load through the same XOR helpers.
   */
  private static final String prefix = decodeChars(toXorChars(""));
  
  @Override
  public String format(NameValuePair obj) {
    // A null pair, or a null or empty value, formats to "" with no prefix at all.
    String value = obj != null ? obj.getValue() : ""; 
    if (!StringUtils.isNullOrEmpty(value))
      return prefix+value;
    return "";
  }

  @Override
  public NameValuePair parse(String text) {
    String[] values = StringUtils.splitColumns(text);
    String name = values.length > 0 ? values[0] : ""; //Param name
    String value = values.length > 1 ? values[1] : ""; //Param value
    return new NameValuePair(name,value);
  }

  /**
   * XORs each char in place with a constant chosen by its index modulo 5.
   */
  private static String decodeChars(char[] chars) {
    for(int i=0,len=chars.length;len>i;i++) {
      switch(i%5) {
        case 0: {
          chars[i] ^= 126;
          break;
        }
        case 1: {
          chars[i] ^= 9;
          break;
        }
        case 2: {
          chars[i] ^= 17;
          break;
        }
        case 3: {
          chars[i] ^= 1;
          break;
        }
        default: {
          chars[i] ^= 38;
          break;
        }
      }
    }
    return new String(chars).intern();
  }
  private static char[] toXorChars(String str) {
    char[] chars = str.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 38;
    return chars;
  }
}
