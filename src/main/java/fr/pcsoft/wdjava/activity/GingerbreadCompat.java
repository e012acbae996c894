/*
 * Returns the application's native library directory from its ApplicationInfo, where the base
 * class throws ContextException for older devices.
 */
package fr.pcsoft.wdjava.activity;

import android.content.pm.ApplicationInfo;

import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.errors.ContextException;

public class GingerbreadCompat extends FroyoCompat {

  /**
   * @see fr.pcsoft.wdjava.activity.PlatformCompat#getNativeLibraryDir()
   */
  @Override
  public String getNativeLibraryDir()
  throws ContextException {
    ApplicationInfo ai = ApplicationServices.getInstance().getContext().getApplicationInfo();
    String sResult = "";
    // With no ApplicationInfo the empty string is returned rather than null.
    if (ai != null) {
      sResult = ai.nativeLibraryDir;
    }
    return sResult;
  }
}
