/*
 * Maps text to a Frequency by its upper-cased constant name and returns null for an unknown name;
 * format uses the constant's toString.
 */
package fr.pcsoft.wdjava.agenda;

class EnumConverter implements ValueConverter<Frequency> {
  @Override
  public String format(Frequency obj) {
    return obj.toString();
  }

  @Override
  public Frequency parse(String text) {
    try {
      return Frequency.valueOf(text.toUpperCase());
    } catch (IllegalArgumentException iae) {
    }
    return null;
  }
}
