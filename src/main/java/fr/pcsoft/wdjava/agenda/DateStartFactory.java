/*
 * Creates WDICalendar.DateStart properties, either blank or built from a content line's raw text
 * and its parameter map.
 */
package fr.pcsoft.wdjava.agenda;

class DateStartFactory implements PropertyFactory<WDICalendar.DateStart> {

  @Override
  public WDICalendar.DateStart create() {
    return new WDICalendar.DateStart();
  }

  @Override
  public WDICalendar.DateStart create(String content,ComponentContext context,ParameterMap parameters) {
    return new WDICalendar.DateStart(content,parameters);
  }
}
