/*
 * Reads content lines one at a time and splits each into a name, a parameter map and a raw value,
 * which it hands to a ParseContext. While scanning, it undoes backslash and caret escapes, tracks
 * double-quoted sections and records which components are open. A version line read while keys[2]
 * is the innermost open component, open only once, switches the rules for every later line. In
 * version 1.0, caret escapes, double-quote grouping and comma-separated parameter values are
 * turned off, and parameter names and values are trimmed and unquoted instead.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.utils.LineReader;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

final class ContentLineReader extends LineReader {
  /**
   * Computed once at load. keys[0] and keys[1] open and close a component, keys[2] is the
   * component where a version line counts, keys[3] is appended for an escaped n, and keys[4] names
   * the property whose value is read as a version.
   */
  private static final String[] keys = new String[]{
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
  };
  static final String BEGIN = keys[0], END = keys[1];

  /**
   * Stays null until a version line is recognised; every check compares against V1_0, so null
   * follows the non-1.0 rules.
   */
  private ICalendarVersion version = null;
  // names of the components currently open
  private final List<String> nesting = new ArrayList<String>();
  public ContentLineReader(Reader reader) {
    super(reader);
  }

  /**
   * Same in-place XOR scheme as the other readers, with its own five constants.
   */
  private static String decodeChars(char[] chars) {
    for(int i=0,len=chars.length;len>i;i++) {
      switch(i%5) {
        case 0: {
          chars[i] ^= 125;
          break;
        }
        case 1: {
          chars[i] ^= 16;
          break;
        }
        case 2: {
          chars[i] ^= 35;
          break;
        }
        case 3: {
          chars[i] ^= 76;
          break;
        }
        default: {
          chars[i] ^= 24;
          break;
        }
      }
    }
    return new String(chars).intern();
  }
  private static char[] toXorChars(String str) {
    char[] chars = str.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 24;
    return chars;
  }
  
  public final ICalendarVersion getVersion() { return version; }
  
  /**
   * Returns false at end of input. Otherwise it fills ctx and returns true, or throws
   * CalendarParseException when the line has no unquoted ':'.
   */
  public boolean parseLine(ParseContext ctx) throws IOException, CalendarParseException {
    String line = nextLine();
    if (line == null)
      return false;

    // buffer holds the unescaped text of the current token, escapeChar holds a pending escape,
    // quotes is 1 inside double quotes, and off marks where the value starts (-1 until a ':' is
    // found).
    StringBuilder buffer = new StringBuilder();
    char escapeChar = 0;
    int len = line.length(),quotes=0,off=-1;
    String key = null,propName=null;
    ParameterMap params = null;

    for(int i=0;len>i;i++) {
      char c = line.charAt(i);
      // A known sequence yields its replacement. An unknown one keeps both characters, so "\x"
      // stays "\x". Either way, an escaped ';', ':' or ',' is appended as text and never splits
      // the line.
      if (escapeChar != 0) {
        switch(escapeChar) {
          case '\\': {
            switch(c) {
              case 'n':
              case 'N':
                buffer.append(keys[3]);
                break;
              case '\\':
                buffer.append(c);
                break;
              default: {
                // "\"" gives '"' outside version 1.0, and "\;" gives ';' only in version 1.0; any
                // other pair is kept whole.
                if (c == '"' && version != ICalendarVersion.V1_0)
                  buffer.append(c);
                else if (c == ';' && version == ICalendarVersion.V1_0)
                  buffer.append(c);
                else {
                  buffer.append(escapeChar);
                  buffer.append(c);
                }
                break;
              }
            }
            break;
          }
          // Caret sequences: "^n" gives keys[3], "^'" gives a double quote and "^^" gives a caret.
          case '^': {
            switch(c) {
              case 'n':
                buffer.append(keys[3]);
                break;
              case '\'':
                buffer.append('"');
                break;
              case '^':
                buffer.append(c);
                break;
              default: {
                buffer.append(escapeChar);
                buffer.append(c);
                break;
              }
            }
            break;
          }
        }
        escapeChar = 0;
        continue;
      }
      // '^' only escapes outside of version 1.0
      if (c == '\\' || c == '^' && version != ICalendarVersion.V1_0) {
        escapeChar = c;
        continue;
      }
      // The first unquoted separator ends the name, and each later one ends a parameter value. For
      // example, "X;A=1;B=2:v" gives the name X and the parameters A=1 and B=2. A parameter
      // without '=' is stored under a null name.
      if ((c == ';' || c == ':') && quotes == 0) {
        if (key == null)
          key = buffer.toString();
        else {
          String value = buffer.toString();
          if (version == ICalendarVersion.V1_0)
            value = StringUtils.unquote(value);
          if (params == null)
            params = new ParameterMap();
          params.add(propName,value);
          propName = null;
        }
        buffer.setLength(0);
        if (c == ':') {
          // the value is the rest of the line
          int lgr = line.length();
          // When ':' is the last character, off equals the line length, so the value is the empty
          // string.
          off = i < lgr-1 ? i+1 : lgr;
          break;
        }
        continue;
      }
      // The parameter name is kept after a comma, so "M=a,b:" adds both a and b under M.
      if (c == ',' && quotes == 0 && version != ICalendarVersion.V1_0) {
        if (params == null)
          params = new ParameterMap();
        params.add(propName,buffer.toString());
        buffer.setLength(0);
        continue;
      }
      // Only the first '=' of a parameter names it; later '=' characters stay in the value.
      if (c == '=' && propName == null) {
        propName = buffer.toString();
        if (version == ICalendarVersion.V1_0)
          propName = StringUtils.trim(propName);
        buffer.setLength(0);
        continue;
      }
      // Quote characters are dropped, and while quotes is 1, separators are kept as text.
      if (c == '"' && version != ICalendarVersion.V1_0) {
        quotes = quotes == 0 ? 1 : 0;
        continue;
      }
      buffer.append(c);
    }
    
    if (key == null || off == -1)
      throw new CalendarParseException(line,getLineNumber());
    
    // BEGIN pushes the upper-cased value. END removes the last matching entry and every entry
    // opened after it, so unclosed inner components are dropped too. An END for a name that is not
    // open changes nothing.
    if (keys[0].equalsIgnoreCase(key))
      nesting.add(line.substring(off).toUpperCase());
    else if (keys[1].equalsIgnoreCase(key)) {
      int index = nesting.lastIndexOf(line.substring(off).toUpperCase());
      if (index >= 0)
        nesting.subList(index,nesting.size()).clear();
    }
    else if (keys[4].equalsIgnoreCase(key)) {
      // A recognised version is consumed: the method moves on to the next line, whose result it
      // returns. An unknown version falls through and is returned like any other property.
      int index = nesting.indexOf(keys[2]);
      if (index >= 0 && index == nesting.lastIndexOf(keys[2]) && index == nesting.size()-1) {
        ICalendarVersion version = ICalendarVersion.get(line.substring(off));
        if (version != null) {
          // the version is known: go on with the next line
          this.version = version;
          return parseLine(ctx);
        }
      }
    }
    // The value is the raw rest of the line, so escapes in it are not undone here. params is null
    // when the line has no parameters.
    ctx.pendingName = key;
    ctx.pendingValue = line.substring(off);
    ctx.pendingComponent = params;

    return true;
  }
}
