/*
 * Builds Summary properties, either from a parsed value with its parameters or empty; the
 * component context argument is not used.
 */
package fr.pcsoft.wdjava.agenda;

class SummaryFactory implements PropertyFactory<WDICalendar.Summary> {

   @Override
   public WDICalendar.Summary create(String value, ComponentContext context, ParameterMap parameterMap) {
      return new WDICalendar.Summary(value, parameterMap);
   }

   @Override
   public WDICalendar.Summary create() {
      return new WDICalendar.Summary();
   }

}
