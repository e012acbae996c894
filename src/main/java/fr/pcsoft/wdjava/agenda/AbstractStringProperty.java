/*
 * Base for single-valued properties whose value is text: it converts through
 * WDICalendar.TEXT_CONVERTER, treats null or empty text as empty, starts from "" by default, and
 * copies the text to and from a WDObjet.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.utils.StringUtils;

abstract class AbstractStringProperty extends SingleValueProperty<String> {
  @Override
  public boolean isEmpty() {
    return StringUtils.isNullOrEmpty(getStoredValue());
  }

  @Override
  protected ValueConverter<String> getConverter() {
    return WDICalendar.TEXT_CONVERTER;
  }

  @Override
  protected void applyTo(WDObjet obj) {
    EWDPropriete prop = getProperty();
    // When getProperty returns null there is no target property, so obj is left unchanged.
    if (prop != null)
      obj.setProp(prop,getStoredValue());
  }

  @Override
  public void readFrom(WDObjet obj) {
    setValue(obj.getString());
  }

  @Override
  protected String createDefault() {
    return "";
  }
  protected AbstractStringProperty() {
    super();
  }
  public AbstractStringProperty(String content,ParameterMap parameters) {
    super(content,parameters);
  }
}
