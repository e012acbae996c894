/*
 * Two-way conversion between a property's text form and a typed value: parse reads text and format
 * writes it back.
 */
package fr.pcsoft.wdjava.agenda;

interface ValueConverter<T> {
  public T parse(String value);
  public String format(T object);
}
