package fr.pcsoft.wdjava.ws.wsdl.schema;

/**
 * Valeur de retour d'une opération sans message de sortie.
 */
public final class NullValue
{
  public static final NullValue INSTANCE = new NullValue();

  private NullValue()
  {
  }
}
