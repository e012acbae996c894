package fr.pcsoft.wdjava.net;

import fr.pcsoft.wdjava.core.errors.WDException2;

@SuppressWarnings("serial")
public class NetworkException extends WDException2
{
  public NetworkException(String message, String details)
  {
    super(message, details);
  }

  public NetworkException(String message)
  {
    super(message);
  }
}
