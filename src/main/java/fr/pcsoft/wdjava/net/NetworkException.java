/*
 * Checked exception for network failures, carrying a message and optionally the failing cause's
 * text as details.
 */
package fr.pcsoft.wdjava.net;

import fr.pcsoft.wdjava.core.errors.WDCheckedException;

@SuppressWarnings("serial")
public class NetworkException extends WDCheckedException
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
