/*
 * Checked error for appointment operations that can carry an error number. Only the (int, String)
 * constructor sets that number, so the other two constructors leave getErrorNumber at 0.
 */
package fr.pcsoft.wdjava.rendezvous;

import fr.pcsoft.wdjava.core.errors.WDCheckedException;

public class RendezVousException
  extends WDCheckedException
{
  private int errorNumber = 0;
  
  public RendezVousException(String message)
  {
    super(message);
  }
  
  @Override
  public int getErrorNumber()
  {
    return errorNumber;
  }
  
  public RendezVousException(int number, String message)
  {
    super(message);
    errorNumber = number;
  }
  
  public RendezVousException(String message, String detail)
  {
    super(message, detail);
  }
}
