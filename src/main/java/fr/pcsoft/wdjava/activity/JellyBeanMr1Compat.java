package fr.pcsoft.wdjava.activity;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.ui.activite.ActivityProvider;

public class JellyBeanMr1Compat extends JellyBeanCompat {
  
  private static final String windowService = decode(decode(""));
  
  /**
   * @see fr.pcsoft.wdjava.activity.PlatformCompat#getScreenSize(boolean)
   */
  @Override
  public Point getScreenSize(boolean bRealSize) {
    if (bRealSize) {
      // On récupère le gestionnaire de fenêtre
      Activity currentActivity = ActivityProvider.getCurrentActivity();
      WindowManager wm = null;
      // S'il n'y a pas d'activité active, on récupère le gestionnaire de fenêtre via le context de l'application  
      if (currentActivity != null) {
        wm = currentActivity.getWindowManager();
      }
      else {
        wm = (WindowManager) ApplicationServices.getInstance().getContext().getSystemService(windowService);
      }
      
      Point size = new Point();
      if (wm != null) {
        Display display = wm.getDefaultDisplay();
        // getRealSize donne la taille réelle de l'écran
        display.getRealSize(size);
      }
      return size;
    }
    else {
      return super.getScreenSize(bRealSize);
    }
  }

  /**
   * Déchiffre une chaîne masquée par un XOR cyclique.
   */
  private static String decode(char[] valuesAsInt) {
    String szReturn;
    int iIncrement = valuesAsInt.length;
    for (int i = 0; iIncrement > i; i++) {
      char cc = valuesAsInt[i];
      int c = 0x17;
      switch (i % 5) {
        case 0:
          c = 0x4d;
          break;
        case 1:
          c = 0x5a;
          break;
        case 2:
          c = 0x6f;
          break;
        case 3:
          c = 0x66;
          break;
      }
      cc ^= c;
      valuesAsInt[i] = cc;
    }
    szReturn = new String(valuesAsInt);
    // Internalisation de la chaîne
    szReturn = szReturn.intern();
    return szReturn;
  }

  /**
   * Prépare une chaîne pour {@link #decode(char[])} ; une chaîne d'un seul caractère est d'abord masquée.
   */
  private static char[] decode(String szValue) {
    char[] valuesAsInt = szValue.toCharArray();
    if (valuesAsInt.length==1) {
      valuesAsInt[0] ^= 0x17;
    }
    return valuesAsInt;       
  }
}
