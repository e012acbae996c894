package fr.pcsoft.wdjava.rendezvous;

import fr.pcsoft.wdjava.core.errors.WDCheckedException;

public class IndexedString
  extends WDCheckedException
{
  private int index = 0;
  
  public IndexedString(String paramString)
  {
    super(paramString);
  }
  
  @Override
  public int getErrorNumber()
  {
    return index;
  }
  
  public IndexedString(int paramInt, String paramString)
  {
    super(paramString);
    index = paramInt;
  }
  
  public IndexedString(String paramString1, String paramString2)
  {
    super(paramString1, paramString2);
  }
}
