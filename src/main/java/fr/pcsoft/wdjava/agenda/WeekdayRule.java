/*
 * Immutable weekday with an optional occurrence number. toString puts the number before the day's
 * enum name, so occurrence 2 with a day named X gives "2X", and a null occurrence gives the name
 * alone.
 */
package fr.pcsoft.wdjava.agenda;

public class WeekdayRule {
  private final Integer occurrence;
  private final Weekday day;

  public Integer getOccurrence() {
    return occurrence;
  }

  @Override
  public String toString() {
    return occurrence != null ? occurrence.toString()+day.name() : day.name();
  }

  public Weekday getDay() {
    return day;
  }

  public WeekdayRule(Integer occurrence,Weekday day) {
    this.occurrence = occurrence;
    this.day = day;
  }
  public WeekdayRule(Weekday day) {
    this(null,day);
  }
}
