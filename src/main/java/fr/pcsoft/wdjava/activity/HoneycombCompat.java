/*
 * Maps layout transitions, bitmap mutability, task execution and view layer types onto the
 * platform APIs, where the base class does nothing or throws ContextException. The layer constants
 * mirror the View values so callers can pass them to setLayerType; enableHardwareLayer and
 * disableHardwareLayer switch a view between the hardware and software types.
 */
package fr.pcsoft.wdjava.activity;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import fr.pcsoft.wdjava.core.errors.ContextException;

public class HoneycombCompat extends GingerbreadCompat {

  /**
   * Copies of the View layer type constants, usable as the layerType argument of setLayerType.
   */
  public static final int LAYER_TYPE_NONE     = View.LAYER_TYPE_NONE;
  public static final int LAYER_TYPE_SOFTWARE = View.LAYER_TYPE_SOFTWARE;
  public static final int LAYER_TYPE_HARDWARE = View.LAYER_TYPE_HARDWARE;
  
  /**
   * @see fr.pcsoft.wdjava.activity.PlatformCompat#disableLayoutTransition(android.view.ViewGroup)
   */
  @Override
  public void disableLayoutTransition(ViewGroup viewGroup) {
    // Setting null removes any transition, so later child changes are applied without animation.
    viewGroup.setLayoutTransition(null);
  }
  
  /**
   * @see fr.pcsoft.wdjava.activity.PlatformCompat#enableLayoutTransition(android.view.ViewGroup)
   */
  @Override
  public void enableLayoutTransition(ViewGroup viewGroup) {
    // A transition is created only when none is set, so an existing, possibly customised one is
    // kept and repeated calls don't replace it.
    if (viewGroup.getLayoutTransition()==null) {
      viewGroup.setLayoutTransition(new LayoutTransition());
    }
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void setBitmapMutable(BitmapFactory.Options options, boolean bMutable) 
  throws ContextException {
    options.inMutable = bMutable;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public <T> void executeTask(AsyncTask task, T... paramsAsArray) {
    // The thread pool executor lets several tasks run in parallel; the plain execute() used by the
    // base class runs them one after another on these platform levels.
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramsAsArray);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public int getLayerType(View view)
  throws ContextException  {
    return view.getLayerType();
  }  
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void setLayerType(View view, int layerType, Paint paint)
  throws ContextException {
    view.setLayerType(layerType, paint);
  }
  
  /**
   * @see fr.pcsoft.wdjava.activity.PlatformCompat#enableHardwareLayer(android.view.View)
   */
  @Override
  public void enableHardwareLayer(View view) {
    view.setLayerType(LAYER_TYPE_HARDWARE, null);
  }
  
  /**
   * @see fr.pcsoft.wdjava.activity.PlatformCompat#disableHardwareLayer(android.view.View)
   */
  @Override
  public void disableHardwareLayer(View view) {
    // The call is skipped when the view is already software-layered; a view with no layer also
    // ends up software-layered, not left at none.
    if (view.getLayerType() != LAYER_TYPE_SOFTWARE) {
      view.setLayerType(LAYER_TYPE_SOFTWARE, null);
    }      
  }
  
  /**
   * @see fr.pcsoft.wdjava.activity.PlatformCompat#setFinishOnTouchOutside(android.app.Activity, boolean)
   */
  @Override
  public void setFinishOnTouchOutside(Activity activity, boolean finish) {
    activity.setFinishOnTouchOutside(finish);
  }
}
