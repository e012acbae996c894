/*
 * Creates calendar objects: create also sets a default product id through ProductId.newDefault,
 * while createEmpty leaves that step out.
 */
package fr.pcsoft.wdjava.agenda;

class ICalendarFactory implements ItemFactory<WDICalendar.ICalendar> {

  @Override
  public WDICalendar.ICalendar create() {
    WDICalendar.ICalendar cal = new WDICalendar.ICalendar();
    cal.setProductId(WDICalendar.ProductId.newDefault());
    return cal;
  }

  @Override
  public WDICalendar.ICalendar createEmpty() {
    return new WDICalendar.ICalendar();
  }

}
