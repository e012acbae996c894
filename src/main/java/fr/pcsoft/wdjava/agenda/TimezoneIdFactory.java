/*
 * Creates WDICalendar.TimezoneId properties, either blank or from a content line's text and its
 * parameter map.
 */
package fr.pcsoft.wdjava.agenda;

class TimezoneIdFactory implements PropertyFactory<WDICalendar.TimezoneId> {
  @Override
  public WDICalendar.TimezoneId create(String content,ComponentContext context,ParameterMap parameters) {
    return new WDICalendar.TimezoneId(content,parameters);
  }
  @Override
  public WDICalendar.TimezoneId create() {
    return new WDICalendar.TimezoneId();
  }
}
