/*
 * Colours the status bar and flattens the decor view with APIs of this platform level; everything
 * else is inherited from JellyBeanMr1Compat.
 */
package fr.pcsoft.wdjava.activity;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class LollipopCompat extends JellyBeanMr1Compat {

  /**
   * @see fr.pcsoft.wdjava.activity.PlatformCompat#setStatusBarColor(android.view.Window, int)
   */
  @Override
  public void setStatusBarColor(final Window window, final int c) {
    // -2 : couleur par défaut du système
    if (c == -2) {
      // Clearing the flag hands the bar background back to the system, so any colour set earlier
      // stops showing.
      window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
    else { // Sinon on colorise la barre de statut via l'api standard
      // The window only draws the bar's background while this flag is set, so it is added before
      // the colour.
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(c);
    }  
  }
  
  /**
   * @see fr.pcsoft.wdjava.activity.PlatformCompat#clearDecorElevation(android.app.Activity)
   */
  @Override
  public void clearDecorElevation(Activity parentActivity) {
    Window window = parentActivity.getWindow();
    // Both the window and the decor view are null-checked, making this a no-op when either is
    // missing.
    View decorView = window != null ? window.getDecorView() : null;
    if (decorView != null) {
      // Elevation and Z are both reset so the decor casts no shadow; outline clipping is turned
      // off as well.
      decorView.setElevation(0F);
      decorView.setZ(0F);
      decorView.setClipToOutline(false);
    }
  }
}
