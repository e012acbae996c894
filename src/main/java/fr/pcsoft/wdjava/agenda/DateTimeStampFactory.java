/*
 * Builds WDICalendar.DateTimeStamp properties, either from a parsed value with its parameters or
 * empty through the no-argument create; context is unused.
 */
package fr.pcsoft.wdjava.agenda;

class DateTimeStampFactory implements PropertyFactory<WDICalendar.DateTimeStamp> {
   @Override
   public WDICalendar.DateTimeStamp create(String value, ComponentContext context, ParameterMap parameters) {
      return new WDICalendar.DateTimeStamp(value, parameters);
   }

   @Override
   public WDICalendar.DateTimeStamp create() {
      return new WDICalendar.DateTimeStamp();
   }
}
