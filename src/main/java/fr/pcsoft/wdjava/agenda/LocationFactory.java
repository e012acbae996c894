/*
 * Builds Location properties, either from a parsed value with its parameters or empty; the
 * component context argument is not used.
 */
package fr.pcsoft.wdjava.agenda;

class LocationFactory implements PropertyFactory<WDICalendar.Location> {

   @Override
   public WDICalendar.Location create(String value, ComponentContext context, ParameterMap parameterMap) {
      return new WDICalendar.Location(value, parameterMap);
   }

   @Override
   public WDICalendar.Location create() {
      return new WDICalendar.Location();
   }

}
