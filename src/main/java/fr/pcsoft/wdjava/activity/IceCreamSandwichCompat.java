/*
 * Computes the screen size from the current activity's default display. When bRealSize is set it
 * reads width and height through Display methods looked up by name, falling back to the
 * metrics-based base version on failure. The method names in reflectionNames are built once at
 * class load by the two private decode overloads. The scrolling checks are final here and delegate
 * to View.
 */
package fr.pcsoft.wdjava.activity;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.View;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.ui.activite.ActivityProvider;

import java.lang.reflect.Method;

public class IceCreamSandwichCompat extends HoneycombCompat {

  /**
   * @see fr.pcsoft.wdjava.activity.PlatformCompat#getScreenSize(boolean)
   */
  @Override
  public Point getScreenSize(boolean bRealSize) {
    // With no current activity the size stays (0, 0).
    Activity activity = ActivityProvider.getCurrentActivity();
    Point size = new Point();
    if (activity != null) {      
      Display display = activity.getWindowManager().getDefaultDisplay();
      if (!bRealSize) {
        display.getSize(size);
      }
      else {
        try {
          // Entries 0 and 2 of reflectionNames name the width and height methods; entry 1 is only
          // passed to the log.
          Method widthMethod = Display.class.getMethod(reflectionNames[0]);
          size.x = ((Integer)widthMethod.invoke(display)).intValue();
          Method heightMethod = Display.class.getMethod(reflectionNames[2]);
          size.y = ((Integer)heightMethod.invoke(display)).intValue();
        }
        catch (Exception e) {
          DebugLog.log(reflectionNames[1], e);
          // Any failure, such as a missing method or a non-Integer result, falls back to the
          // parent version, which reads DisplayMetrics and ignores bRealSize.
          return super.getScreenSize(bRealSize);
        }
      }
    }
    return size;
  } 
  
  /**
   * Filled during static initialization by passing each literal through the String overload, then
   * the char[] overload.
   */
  private static final String[] reflectionNames = {
      decode(decode("")),
      decode(decode("")),
      decode(decode(""))
  };

  /**
   * Déchiffre une chaîne masquée par un XOR cyclique.
   */
  private static String decode(char[] valuesAsInt) {
    String szReturn;
    int iIncrement = valuesAsInt.length;
    // Each char is XORed with a key picked by its index modulo 5; remainder 4 keeps the default
    // set before the switch. Example: index 7 uses the case 2 key, index 9 the default.
    for (int i = 0; iIncrement > i; i++) {
      char cc = valuesAsInt[i];
      int c = 0x53;
      switch (i % 5) {
        case 0:
          c = 0x15;
          break;
        case 1:
          c = 0x08;
          break;
        case 2:
          c = 0x01;
          break;
        case 3:
          c = 0x0f;
          break;
      }
      cc ^= c;
      // The array is changed in place, so the char[] built by the String overload is consumed
      // here.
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
    // Only a one-character input gets this extra XOR with the default key before the cyclic pass.
    if (valuesAsInt.length==1) {
      valuesAsInt[0] ^= 0x53;
    }
    return valuesAsInt;       
  }
  
  /**
   * @see fr.pcsoft.wdjava.activity.PlatformCompat#canScrollHorizontally(android.view.View, int)
   */
  @Override
  public final boolean canScrollHorizontally(View view, int direction) {
    // Declared final so later subclasses keep this direct View delegation.
    return view.canScrollHorizontally(direction);
  }

  /**
   * @see fr.pcsoft.wdjava.activity.PlatformCompat#canScrollVertically(android.view.View, int)
   */
  @Override
  public final boolean canScrollVertically(View view, int direction) {
    return view.canScrollVertically(direction);
  } 
}
