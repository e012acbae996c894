/*
 * Mutable holder for one parameter name and its value. Either part can be replaced after
 * construction, and neither is checked for null.
 */
package fr.pcsoft.wdjava.agenda;

final class NameValuePair {
  private String name;
  private String value;

  public NameValuePair(String name,String value) {
    this.name = name;
    this.value = value;
  }

  public final void setValue(String value) {
    this.value = value;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final String getValue() {
    return value;
  }

  public final String getName() {
    return name;
  }
}
