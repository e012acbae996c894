/*
 * Builds WDICalendar.Categories properties, either from a parsed value with its parameters or
 * empty through the no-argument create; context is unused.
 */
package fr.pcsoft.wdjava.agenda;

class CategoriesFactory implements PropertyFactory<WDICalendar.Categories> {
   @Override
   public WDICalendar.Categories create(String value, ComponentContext context, ParameterMap parameters) {
      return new WDICalendar.Categories(value, parameters);
   }

   @Override
   public WDICalendar.Categories create() {
      return new WDICalendar.Categories();
   }
}
