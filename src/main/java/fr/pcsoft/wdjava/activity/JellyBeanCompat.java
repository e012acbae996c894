/*
 * Reads the SeekBar thumb and toggles single LayoutTransition types through public APIs, where the
 * base class reads a field by reflection or does nothing.
 */
package fr.pcsoft.wdjava.activity;

import android.animation.LayoutTransition;
import android.graphics.drawable.Drawable;
import android.widget.SeekBar;

public class JellyBeanCompat extends IceCreamSandwichCompat {
  
  /**
   * {@inheritDoc}
   * @see fr.pcsoft.wdjava.activity.PlatformCompat#getThumb(SeekBar)
   */
  @Override
  public Drawable getThumb(SeekBar widget) {
    return widget.getThumb();
  }
  
  /**
   * @see fr.pcsoft.wdjava.activity.PlatformCompat#enableTransition(android.animation.LayoutTransition, int)
   */
  @Override
  public void enableTransition(LayoutTransition transition, int transitionType) {
    // Only the given transition type is affected; the other change types of the transition keep
    // their current state.
    transition.enableTransitionType(transitionType);
  }
  
  /**
   * @see fr.pcsoft.wdjava.activity.PlatformCompat#disableTransition(android.animation.LayoutTransition, int)
   */
  @Override
  public void disableTransition(LayoutTransition transition, int transitionType) {
    transition.disableTransitionType(transitionType);
  }
}
