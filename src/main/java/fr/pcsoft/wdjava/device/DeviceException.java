/*
 * Checked device error with an optional numeric code. getErrorNumber returns the code passed to
 * the (int, String) constructor, and 0 for the two other constructors.
 */
package fr.pcsoft.wdjava.device;

import fr.pcsoft.wdjava.core.errors.WDCheckedException;

public class DeviceException extends WDCheckedException
{
   private int code = 0;

   public DeviceException( int errorCode, String text )
   {
      super(text);
      code = errorCode;
   }

   @Override
   public final int getErrorNumber()
   {
      return code;
   }

   public DeviceException( String text, String fullError )
   {
      super(text, fullError);
   }
   public DeviceException( String message )
   {
      super( message );
   }
}
