/*
 * Creates WDICalendar.RecurrenceRule properties, either blank or from a content line's text and
 * its parameter map.
 */
package fr.pcsoft.wdjava.agenda;

class RecurrenceRuleFactory implements PropertyFactory<WDICalendar.RecurrenceRule> {
  @Override
  public WDICalendar.RecurrenceRule create(String content,ComponentContext context,ParameterMap parameters) {
    return new WDICalendar.RecurrenceRule(content,parameters);
  }
  @Override
  public WDICalendar.RecurrenceRule create() {
    return new WDICalendar.RecurrenceRule();
  }
}
