/*
 * Creates WDICalendar.Priority properties, either blank or from a content line's text and its
 * parameter map.
 */
package fr.pcsoft.wdjava.agenda;

class PriorityFactory implements PropertyFactory<WDICalendar.Priority> {

  @Override
  public WDICalendar.Priority create(String content,ComponentContext context,ParameterMap parameters) {
    return new WDICalendar.Priority(content,parameters);
  }

  @Override
  public WDICalendar.Priority create() {
    return new WDICalendar.Priority();
  }
}
