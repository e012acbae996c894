/*
 * Creates Event components: create() returns a new event already holding a generated Uid and a
 * DateTimeStamp, while createEmpty() skips both.
 */
package fr.pcsoft.wdjava.agenda;

class EventFactory implements ItemFactory<WDICalendar.Event> {

   @Override
   public WDICalendar.Event create() {
      WDICalendar.Event event = new WDICalendar.Event();
      event.addProperty(WDICalendar.Uid.generate());
      event.addProperty(new WDICalendar.DateTimeStamp());
      return event;
   }

   @Override
   public WDICalendar.Event createEmpty() {
      return new WDICalendar.Event();
   }

}
