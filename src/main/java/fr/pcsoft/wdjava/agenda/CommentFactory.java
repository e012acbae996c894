/*
 * Creates WDICalendar.Comment properties, either blank or holding a content line's text and its
 * parameter map.
 */
package fr.pcsoft.wdjava.agenda;

class CommentFactory implements PropertyFactory<WDICalendar.Comment> {
  @Override
  public WDICalendar.Comment create(String content,ComponentContext context,ParameterMap parameters) {
    return new WDICalendar.Comment(content,parameters);
  }
  @Override
  public WDICalendar.Comment create() {
    return new WDICalendar.Comment();
  }
}
