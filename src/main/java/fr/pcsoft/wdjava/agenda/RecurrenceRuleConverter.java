/*
 * Parses a recurrence rule into a RecurrenceRule and formats one back through its toString.
 * Parsing splits the text into ';'-separated parts, then turns each "KEY=v1,v2" part into an
 * upper-cased, unescaped key with a list of values in a multi-valued map. It then reads a fixed
 * set of keys from that map into an AgendaBuilder. Single-valued settings use only the first
 * value, list settings convert every value to an integer, and values under keys[10] are matched
 * against the regular expression in keys[12].
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.utils.MultiValueMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RecurrenceRuleConverter implements ValueConverter<RecurrenceRule> {
  /**
   * Computed once at load. Every entry is used as a map key, except keys[12], which is compiled as
   * a regular expression.
   */
  private static final String[] keys = new String[]{
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
  };
  
  private static String decodeChars(char[] chars) {
    for(int i=0,len=chars.length;len>i;i++) {
      switch(i%5) {
        case 0: {
          chars[i] ^= 47;
          break;
        }
        case 1: {
          chars[i] ^= 53;
          break;
        }
        case 2: {
          chars[i] ^= 123;
          break;
        }
        case 3: {
          chars[i] ^= 73;
          break;
        }
        default: {
          chars[i] ^= 100;
          break;
        }
      }
    }
    return new String(chars).intern();
  }
  private static char[] toXorChars(String str) {
    char[] chars = str.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 100;
    return chars;
  }
  
  @Override
  public RecurrenceRule parse(String text) {
    List<String> values = WDICalendar.read(text,';',new PassThroughConverter(this)),list;
    MultiValueMap<String,String> valueMap = new MultiValueMap<>();
    String key;
    int index;
    // each part of the rule is "key=value1,value2,..."
    for(String str : values) {
      index = str.indexOf('=');
      // A part with no '=', or one that starts with '=', is skipped. The key is upper-cased before
      // it is unescaped.
      if (index > 0) {
        key = WDICalendar.unescape(str.substring(0,index).toUpperCase());
        list = WDICalendar.read(str.substring(index+1),',',WDICalendar.TEXT_CONVERTER);
        valueMap.addAll(key,list);
      }
    }
    AgendaBuilder builder = new AgendaBuilder();
    // Each setter gets null when its key is absent; getIntegers also returns null then, so the
    // builder receives null rather than an empty list.
    builder.setFrequency(firstParsed(valueMap,keys[0],new EnumConverter()));
    builder.setEndDate(firstParsed(valueMap,keys[7],WDICalendar.DATE_TIME_CONVERTER));
    builder.setLimit(firstParsed(valueMap,keys[1],WDICalendar.INTEGER_CONVERTER));
    builder.setInterval(firstParsed(valueMap,keys[2],WDICalendar.INTEGER_CONVERTER));
    builder.addSeconds(getIntegers(valueMap,keys[3]));
    builder.addMinutes(getIntegers(valueMap,keys[8]));
    builder.addHours(getIntegers(valueMap,keys[5]));
    builder.addOrdinals(getIntegers(valueMap,keys[13]));
    builder.addDaysOfMonth(getIntegers(valueMap,keys[9]));
    builder.addWeekNumbers(getIntegers(valueMap,keys[11]));
    builder.addMonths(getIntegers(valueMap,keys[4]));
    builder.addWeekDays(getIntegers(valueMap,keys[6]));
    
    // The pattern is compiled on every call. Because find searches rather than matching the whole
    // value, surrounding text is allowed.
    Pattern pattern = Pattern.compile(keys[12]);
    List<String> data = valueMap.getAll(keys[10]);
    if (data != null) {
      String str;
      for(String v : data) {
        Matcher matcher = pattern.matcher(v);
        if (matcher.find()) {
          // Group 2 must be a weekday abbreviation known to Weekday.valueOfAbbr, otherwise the
          // value is skipped. Group 1 is null when it did not take part, and the position is then
          // passed as null.
          Weekday day = Weekday.valueOfAbbr(matcher.group(2));
          if (day == null)
            continue;
          str = matcher.group(1);
          builder.addPosition(str == null ? null : Integer.valueOf(str),day);
        }
      }
    }

    return builder.build();
  }
  
  /**
   * Values after the first are ignored, and a key that is absent or has an empty list gives null.
   */
  private <T> T firstParsed(MultiValueMap<String,String> valueMap,String key,ValueConverter<T> converter) {
    List<String> params = valueMap.getAll(key);
    return params != null && !params.isEmpty() ? converter.parse(params.get(0)) : null;
  }
  
  /**
   * Returns null when the key is absent. Otherwise it returns the converted values in their
   * original order, each as returned by INTEGER_CONVERTER.parse.
   */
  private List<Integer> getIntegers(MultiValueMap<String,String> valueMap,String key) {
    List<Integer> result = null;
    if (valueMap.containsKey(key)) {
      result = new LinkedList<Integer>();
      for(String str : valueMap.getAll(key))
        result.add(WDICalendar.INTEGER_CONVERTER.parse(str));
    }
    return result;
  }
  
  @Override
  public String format(RecurrenceRule rule) {
    return rule.toString();
  }

  RecurrenceRuleConverter() {
  }
}
