/*
 * Provides direct platform API implementations of the compatibility methods, replacing the
 * fallbacks in PlatformCompat; the classes for later platform levels extend it, so each override
 * here is inherited unless replaced further down the chain.
 */
package fr.pcsoft.wdjava.activity;

import android.app.Notification;
import android.app.Service;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

public class EclairCompat extends PlatformCompat {
  
  /**
   * @see fr.pcsoft.wdjava.activity.PlatformCompat#createDrawable(android.graphics.drawable.Drawable.ConstantState, android.content.res.Resources)
   */
  @Override
  public Drawable createDrawable(Drawable.ConstantState constantState, Resources resources) {
    // Passing the resources lets the new drawable resolve against them, whereas the base class
    // calls newDrawable() without them.
    return constantState.newDrawable(resources);
  }

  /**
   * @see fr.pcsoft.wdjava.activity.PlatformCompat#startForeground(android.app.Service, int, android.app.Notification)
   */
  @Override
  public void startForeground(Service service, int notificationId, Notification notification) {
    // The service posts the notification itself, so no NotificationManager call or FLAG_NO_CLEAR
    // change is made here, unlike the base class.
    service.startForeground(notificationId, notification);
  }  
  
  /**
   * @see fr.pcsoft.wdjava.activity.PlatformCompat#stopForeground(android.app.Service, int)
   */
  @Override
  public void stopForeground(Service service, int notificationId) {
    // Any id of zero or more passes true, which removes the notification along with the foreground
    // state; a negative id passes false and keeps it. Example: -1 keeps it, 5 removes it.
    service.stopForeground(notificationId>=0);
  }

  /**
   * @see fr.pcsoft.wdjava.activity.PlatformCompat#getPointerCount(android.view.MotionEvent)
   */
  @Override
  public int getPointerCount(MotionEvent event) {
    // The base class always answers 1; this reports every pointer in the event, so multi-touch
    // gestures become visible to callers.
    return event.getPointerCount();
  }
}
