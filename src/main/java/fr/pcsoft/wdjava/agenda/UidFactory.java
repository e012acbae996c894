/*
 * Builds Uid properties from a parsed value and its parameters, or empty; unlike Uid.generate() in
 * EventFactory, create() generates nothing.
 */
package fr.pcsoft.wdjava.agenda;

class UidFactory implements PropertyFactory<WDICalendar.Uid> {

   @Override
   public WDICalendar.Uid create(String value, ComponentContext context, ParameterMap parameterMap) {
      return new WDICalendar.Uid(value, parameterMap);
   }

   @Override
   public WDICalendar.Uid create() {
      return new WDICalendar.Uid();
   }

}
