/*
 * Adds direct calls for the external cache directory, the web view plugin state and recorder
 * setup, replacing the base class's null result, reflective call and default encoder settings.
 */
package fr.pcsoft.wdjava.activity;

import android.content.Context;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.webkit.WebSettings;

import java.io.File;

public class FroyoCompat extends EclairCompat {
  
  
  /**
   * @see fr.pcsoft.wdjava.activity.PlatformCompat#getCacheDir(android.content.Context)
   */
  @Override
  public File getCacheDir(Context context) {
    // The platform returns null when external storage is unavailable, so callers still have to
    // handle null as with the base class.
    return context.getExternalCacheDir();
  }

  /**
   * @see fr.pcsoft.wdjava.activity.PlatformCompat#setPluginEnabled(android.webkit.WebSettings, boolean)
   */
  @Override
  public void setPluginEnabled(WebSettings settings, boolean bEnabled) {
    settings.setPluginState(bEnabled ? WebSettings.PluginState.ON :WebSettings.PluginState.OFF);
  }

  /**
   * @see fr.pcsoft.wdjava.activity.PlatformCompat#configureRecorder(android.media.MediaRecorder, boolean)
   */
  @Override
  public void configureRecorder(MediaRecorder voiceRec, boolean bOnlySound) {
    // Sound-only recording gets the low-quality camcorder profile and any other recording gets the
    // high-quality one; the profile sets format and encoders in one step instead of the three
    // separate defaults.
    CamcorderProfile profile = CamcorderProfile.get(bOnlySound ? CamcorderProfile.QUALITY_LOW : CamcorderProfile.QUALITY_HIGH);
    voiceRec.setProfile(profile);
  }
}
