package fr.pcsoft.wdjava.activity;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.AbsSeekBar;
import android.widget.SeekBar;

import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.annotation.AndroidFeature;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.errors.ContextException;
import fr.pcsoft.wdjava.core.utils.SystemUtils;
import fr.pcsoft.wdjava.ui.activite.ActivityProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PlatformCompat {

  /**
   * Une instance unique
   */
  private static PlatformCompat instance = null;

  /**
   * Chaînes masquées.
   */
  private final static String[] names = {
      decode(decode("")),
      decode(decode("")),
      decode(decode("")),
      decode(decode("")),
      decode(decode("")),
      decode(decode("")),
      decode(decode("")),
      decode(decode("")),
  };

  /**
   * Renvoie l'instance à utiliser pour la plateforme cible, toujours la même une fois créée.
   *
   * @return l'instance adaptée à la version du système
   */
  public static final PlatformCompat getInstance() {
    if (instance == null) {
      int version = SystemUtils.getSdkVersion();
      if (version >= AndroidFeature.NOUGAT.getNumero()) {
        instance = new NougatCompat();
      }
      else if (version >= AndroidFeature.LOLLIPOP.getNumero()) {
        instance = new LollipopCompat();
      }
      else if (version >= AndroidFeature.JELLY_BEAN_MR1.getNumero()) {
        instance = new JellyBeanMr1Compat();
      }
      else if (version >= AndroidFeature.JELLY_BEAN.getNumero()) {
        instance = new JellyBeanCompat();
      }
      else if (version >= AndroidFeature.ICE_CREAM_SANDWICH.getNumero()) {
        instance = new IceCreamSandwichCompat();
      }
      else if (version >= AndroidFeature.HONEYCOMB.getNumero()) {
        instance = new HoneycombCompat();
      }
      else if (version >= AndroidFeature.GINGERBREAD.getNumero()) {
        instance = new GingerbreadCompat();
      }
      else if (version >= AndroidFeature.FROYO.getNumero()) {
        instance = new FroyoCompat();
      }
      else if (version >= AndroidFeature.ECLAIR.getNumero()) {
        instance = new EclairCompat();
      }
      else {
        instance = new PlatformCompat();
      }
    }
    return instance;
  }
  
  
  protected PlatformCompat() {
    super();
  }
  
  /**
   * Pour accéder à la taille de l'écran. Point.x donne la largeur en pixels et Point.y la hauteur.
   * @param bRealSize indique si l'on doit renvoyer la taille réelle de l'écran (ignoré ici).
   * 
   * @return la taille de l'écran, (0, 0) si aucune activité n'est disponible.
   */
  public Point getScreenSize(boolean bRealSize) {
    Activity activity = ActivityProvider.getCurrentActivity();
    Point size = new Point();
    if (activity != null) {       
      DisplayMetrics dm = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
      size.x = dm.widthPixels;
      size.y = dm.heightPixels; 
    }
    return size;
  }

  /**
   * Renvoie le curseur (thumb) de la SeekBar.
   * @param widget la SeekBar
   * @return le Drawable du curseur, null en cas d'échec
   */
  public Drawable getThumb(SeekBar widget) {
    Drawable drawable = null;
    try {
      Field f = AbsSeekBar.class.getDeclaredField(names[2]);
      f.setAccessible(true);
      drawable = (Drawable)f.get(widget);
    } catch (Exception e) {
      DebugLog.log(names[3], e);
    }
    return drawable;
  }
  
  public void setPluginEnabled(WebSettings settings, boolean bEnabled) {
    try {
      Class<WebSettings> clazz = WebSettings.class;
      Method method = clazz.getMethod(names[1], boolean.class);
      method.invoke(settings, bEnabled);
    } catch (Exception e) {
      DebugLog.log(names[0], e);
    }
  }

  public void stopForeground(Service service, int notificationId) {
    try {
      Method method = Service.class.getMethod(names[5], boolean.class);
      method.invoke(service, false);    
    } catch (Exception e) {
      DebugLog.log(names[7], e);
      return;
    }
    NotificationManager notificationManager = (NotificationManager) ApplicationServices.getInstance().getSystemService(names[6]);
    if (notificationManager != null) {
      notificationManager.cancel(notificationId);
    }
  }

  public void startForeground(Service service, int notificationId, Notification notification) {
    try {
      Method method = Service.class.getMethod(names[5], boolean.class);
      method.invoke(service, true); 
    } catch (Exception e) {
      DebugLog.log(names[7], e);
      return;
    }
    NotificationManager notificationManager = (NotificationManager) ApplicationServices.getInstance().getSystemService(names[6]);
    if (notificationManager != null) {
      notification.flags |= Notification.FLAG_NO_CLEAR;
      notificationManager.notify(notificationId, notification);
    }
  }

  public void configureRecorder(MediaRecorder voiceRec, boolean bOnlySound) {
    voiceRec.setOutputFormat(android.media.MediaRecorder.OutputFormat.DEFAULT);
    voiceRec.setAudioEncoder(android.media.MediaRecorder.AudioEncoder.DEFAULT);
    voiceRec.setVideoEncoder(android.media.MediaRecorder.VideoEncoder.DEFAULT);
  }

  public void setBitmapMutable(BitmapFactory.Options options, boolean bMutable) throws ContextException {
    throw new ContextException(AndroidFeature.HONEYCOMB);
  }

  /**
   * Renvoie la valeur de layerType de la vue
   * @throws ContextException si l'appareil est trop ancien
   */
  public int getLayerType(View view) throws ContextException {
    throw new ContextException(AndroidFeature.HONEYCOMB);
  }

  public void setLayerType(View view, int layerType, Paint paint) throws ContextException {
    throw new ContextException(AndroidFeature.HONEYCOMB);
  }

  /**
   * Exécute la tâche fournie, avec l'implémentation qui convient en fonction du runtime OS.
   * @param task la tâche à exécuter
   * @param paramsAsArray les paramètres de la tâche
   */
  public <T> void executeTask(AsyncTask task, T... paramsAsArray) {
    task.execute(paramsAsArray);
  }

  /**
   * Indique si le paramètre sécurisé lu est renseigné.
   * @return true s'il est renseigné
   */
  public boolean isSecureSettingEnabled() {
    String value = Settings.Secure.getString(ApplicationServices.getInstance().getContentResolver(), names[4]);
    return !TextUtils.isEmpty(value);
  }

  /**
   * Construit le {@link Drawable} du constantState en utilisant la méthode qui convient.
   * @param constantState l'état servant à exécuter {@link Drawable.ConstantState#newDrawable()}
   * @param resources les ressources utilisées pour construire le Drawable (ignorées ici).
   * @return le Drawable construit
   */
  public Drawable createDrawable(Drawable.ConstantState constantState, Resources resources) {
    return constantState.newDrawable();
  }
  
  /**
   * Indique si l'activité est en plein écran.
   * 
   * @param activity l'activité cible
   * @return true si l'activité est en plein écran
   */
  public boolean isFullscreenActivity(Activity activity) {
    return false;
  }
  
  /**
   * Colore la barre de statut.
   * @param window la fenêtre cible
   * @param c la couleur, ou -2 pour la couleur par défaut
   */
  public void setStatusBarColor(final Window window, int c) { 
    
  }  
  
  /**
   * Active un layer hardware pour la vue.
   * @param view la vue cible.
   */
  public void enableHardwareLayer(View view) {
    
  }
  
  /**
   * Remplace le layer hardware de la vue par un layer software.
   * @param view la vue cible.
   */
  public void disableHardwareLayer(View view) {
    
  }  

  /**
   * indique si on peut scroller horizontalement pour une vue donnée
   * @param view la vue dont on doit conclure le scrollable horizontal ou pas 
   * @param direction le sens du scroll considéré
   * @return true si le scroll est faisable (contenu trop grand) dans la direction considéré ou pas
   */
  public boolean canScrollHorizontally(View view, int direction) {
    return false;
  }

  /**
   * indique si on peut scroller verticalement pour une vue donnée
   * @param view la vue dont on doit conclure le scrollable vertical ou pas 
   * @param direction le sens du scroll considéré
   * @return true si le scroll est faisable (contenu trop grand) dans la direction considéré ou pas
   */
  public boolean canScrollVertically(View view, int direction) {
    return false;
  }

  /**
   * indique si un appui hors de la fenêtre doit la fermer ou pas.
   * @param activity l'activité cible
   * @param finish si true alors un appui hors de la fenêtre la ferme
   */
  public void setFinishOnTouchOutside(Activity activity, boolean finish) {
    
  }

  public File getCacheDir(Context context) {
    return null;
  }

  /**
   * Chemin du stockage externe de l'appareil.
   * @throws ContextException si l'appareil ne le permet pas
   */
  public String getStoragePath() throws ContextException {
    return android.os.Environment.getExternalStorageDirectory().getPath();
  }

  /**
   * Pour savoir combien de "pointers" compte l'évênement.
   * @param event l'évênement en question
   * @return le nombre de doigts/styles en contact avec l'écran au moment de l'évênement.
   */
  public int getPointerCount(MotionEvent event) {
    return 1;
  }
  
  /**
   * Pour désactiver en runtime la transition d'un des sub composant d'un ViewGroup
   * @param transition la transition de layout
   * @param transitionType le type de transition
   */
  public void disableTransition(LayoutTransition transition, int transitionType) {
    
  }
  
  /**
   * Pour activer en runtime la transition d'un des sub composant d'un ViewGroup
   * @param transition la transition de layout
   * @param transitionType le type de transition
   */
  public void enableTransition(LayoutTransition transition, int transitionType) {
    
  }
  
  /**
   * @param viewGroup le conteneur dont on veut retirer la transition de layout
   */
  public void disableLayoutTransition(ViewGroup viewGroup) {
    
  }
  
  /**
   * @param viewGroup le conteneur dont on veut activer la transition de layout
   */
  public void enableLayoutTransition(ViewGroup viewGroup) {
    
  }
  
  /**
   * Supprime l'élévation de la DecorView.
   * @param parentActivity la fenêtre cible dont l'élévation doit être supprimée.
   */
  public void clearDecorElevation(Activity parentActivity) {
    
  }

  /**
   * Déchiffre une chaîne masquée par un XOR cyclique.
   */
  private static String decode(char[] valuesAsInt) {
    String szReturn;
    int iIncrement = valuesAsInt.length;
    for (int i = 0; iIncrement > i; i++) {
      char cc = valuesAsInt[i];
      int c = 0x56;
      switch (i % 5) {
        case 0:
          c = 0x6d;
          break;
        case 1:
          c = 0x19;
          break;
        case 2:
          c = 0x75;
          break;
        case 3:
          c = 0x50;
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
      valuesAsInt[0] ^= 0x56;
    }
    return valuesAsInt;       
  }

  /**
   * Renvoie le répertoire contenant les bibliothèques natives.
   * @return le chemin du répertoire
   * @throws ContextException si jamais l'appareil est trop vieux.
   */
  public String getNativeLibraryDir()
  throws ContextException {
    throw new ContextException(AndroidFeature.GINGERBREAD);
  }
}
