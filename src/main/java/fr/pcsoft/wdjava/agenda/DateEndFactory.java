/*
 * Builds DateEnd properties, either from a parsed value with its parameters or empty; the
 * component context argument is not used.
 */
package fr.pcsoft.wdjava.agenda;

class DateEndFactory implements PropertyFactory<WDICalendar.DateEnd> {

   @Override
   public WDICalendar.DateEnd create(String value, ComponentContext context, ParameterMap parameterMap) {
      return new WDICalendar.DateEnd(value, parameterMap);
   }

   @Override
   public WDICalendar.DateEnd create() {
      return new WDICalendar.DateEnd();
   }

}
