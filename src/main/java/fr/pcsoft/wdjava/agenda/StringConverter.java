/*
 * Raw-typed text converter. parse undoes calendar escapes with WDICalendar.unescape and format
 * applies WDICalendar.escape. format casts its argument to String, so any other type throws
 * ClassCastException.
 */
package fr.pcsoft.wdjava.agenda;

class StringConverter implements ValueConverter {
  @Override
  public Object parse(String content) {
    return parseText(content);
  }
  
  public String formatText(String text) {
    return WDICalendar.escape(text);
  }

  @Override
  public String format(Object object) {
    return formatText((String)object);
  }

  public String parseText(String text) {
    return WDICalendar.unescape(text);
  }
}
