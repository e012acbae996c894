package fr.pcsoft.wdjava.ws.wsdl.schema;

import java.util.Locale;

/**
 * Types simples de XML Schema reconnus, avec leur nom local.
 */
public enum XsdType
{
  STRING("string"),
  INTEGER("int"),
  LONG("long"),
  SHORT("short"),
  DOUBLE("double"),
  FLOAT("float"),
  DECIMAL("decimal"),
  BOOLEAN("boolean"),
  DATE_TIME("dateTime"),
  DATE("date"),
  TIME("time"),
  DURATION("duration"),
  BASE_64("base64Binary"),
  BASE_64_2("base64"),
  BINARY("hexBinary");

  private final String xsdName;

  XsdType(String xsdName)
  {
    this.xsdName = xsdName;
  }

  /**
   * @return le type de ce nom local (sans tenir compte de la casse), STRING pour un nom inconnu
   */
  public static XsdType getTypeFromString(String name)
  {
    String n = name == null ? "" : name.toLowerCase(Locale.ROOT);
    for (XsdType t : values())
    {
      if (t.xsdName.toLowerCase(Locale.ROOT).equals(n))
      {
        return t;
      }
    }
    if (n.equals("integer"))
    {
      return INTEGER;
    }
    if (n.equals("byte"))
    {
      return SHORT;
    }
    return STRING;
  }

  @Override
  public String toString()
  {
    return xsdName;
  }
}
