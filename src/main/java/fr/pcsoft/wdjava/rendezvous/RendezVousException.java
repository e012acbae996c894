package fr.pcsoft.wdjava.rendezvous;

import fr.pcsoft.wdjava.core.errors.WDCheckedException;

public class RendezVousException
  extends WDCheckedException
{
  private int index = 0;
  
  public RendezVousException(String paramString)
  {
    super(paramString);
  }
  
  @Override
  public int getErrorNumber()
  {
    return index;
  }
  
  public RendezVousException(int paramInt, String paramString)
  {
    super(paramString);
    index = paramInt;
  }
  
  public RendezVousException(String paramString1, String paramString2)
  {
    super(paramString1, paramString2);
  }
}
