/*
 * Builds WDICalendar.Description properties, either from a parsed value with its parameters or
 * empty through the no-argument create; context is unused.
 */
package fr.pcsoft.wdjava.agenda;

class DescriptionFactory implements PropertyFactory<WDICalendar.Description> {
   @Override
   public WDICalendar.Description create(String value, ComponentContext context, ParameterMap parameters) {
      return new WDICalendar.Description(value, parameters);
   }

   @Override
   public WDICalendar.Description create() {
      return new WDICalendar.Description();
   }
}
