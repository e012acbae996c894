/*
 * Static helpers for window transitions: appliquerTransition maps a transition code to enter and
 * exit animation resources and registers a listener on the opened window; getTransitionAnimResId
 * resolves a kind to a resource id. afficherOverlay and masquerOverlay must be called in that
 * order. The first stores one pending overlay over a clamped on-screen rectangle, and the second
 * plays that overlay's transition and then discards it. The remaining helpers build a rounded
 * shape, a single-colour state list and a ripple background.
 */
package fr.pcsoft.wdjava.ui.i;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.activite.ActivityProvider;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.zr.WDZoneRepetee;

import java.util.Arrays;

/**
 * Transition utility for WinDev UI.
 *
 * Applies activity transitions, shows transition overlays over a rectangle
 * and provides helpers for building ripple/rounded backgrounds programmatically.
 */
public class TransitionHelper {
	/**
	 * Kind values understood by getTransitionAnimResId; only the fade kind maps to platform
	 * animations.
	 */
	private static final int UNSET_ID = -1;
	private static final int TRANSITION_KIND_11 = 11;
	private static final int TRANSITION_KIND_6 = 6;
	private static final int TRANSITION_KIND_15 = 15;
	private static final int TRANSITION_KIND_12 = 12;
	private static final int TRANSITION_KIND_8 = 8;
	private static final int TRANSITION_KIND_13 = 13;
	private static final int TRANSITION_KIND_5 = 5;
	private static final int TRANSITION_FADE = 1;
	private static final int TRANSITION_KIND_9 = 9;
	private static final int TRANSITION_KIND_3 = 3;
	private static final int TRANSITION_KIND_7 = 7;
	private static final int TRANSITION_KIND_16 = 16;
	private static final int TRANSITION_KIND_4 = 4;
	private static final int TRANSITION_KIND_2 = 2;
	private static final int TRANSITION_KIND_14 = 14;
    /**
     * Uses default transition.
     */
    public static final int NO_TRANSITION = 0;
    /**
     * These modes are matched as exact values by appliquerTransition's switch, not tested as bits.
     */
    public static final int TRANSITION_MODE_HALF = 131072;
    public static final int TRANSITION_MODE_SKIP = 65536;
    public static final int TRANSITION_MODE_FULL = 196608;
    public static final int NO_ID = -1;
	/**
	 * Message and resource-name texts, indexed by position elsewhere in this class and built once
	 * at class load.
	 */
	private static final String[] strings=new String[] {decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars(""))};
	/**
	 * Shared between afficherOverlay, which sets it, and masquerOverlay, which consumes it, so
	 * only one overlay can be pending at a time.
	 */
	private static TransitionOverlay pendingOverlay=null;

    /**
     * Plays the transition of the pending overlay, then detaches and releases it.
     *
     * @param effect effect kind or mode
     * @param duration duration in hundredths of a second
     */
	public static final void masquerOverlay(int effect, int duration)
	{
		if(pendingOverlay==null) {
			WDErreurManager.raiseError(MessageBundles.getMessage(strings[15], new String[0]));
		}
		try {
			// The duration is in hundredths of a second and is converted with MS_PER_UNIT, with
			// negatives clamped to 0; for example, 50 gives 500 ms.
			pendingOverlay.playTransition(effect,Math.max(0, duration*MS_PER_UNIT),true);
		} finally {
			// The finally block detaches the overlay and clears the pending slot even when
			// playTransition throws, so a later afficherOverlay does not hit the already-pending
			// error.
			if(pendingOverlay.getParent() != null) {
				pendingOverlay.detach();
			}
			pendingOverlay=null;
		}
	}

    /**
     * Applies a transition animation to an activity during navigation.
     */
	public static final void appliquerTransition(fr.pcsoft.wdjava.ui.activite.WDActivite activity, int transitionCode)
	{
		final int enterAnimName;
		final int exitAnimName;
		switch(transitionCode) {
			case NO_ID: {
				// With -1, no animation kinds are looked up, so both resource ids stay 0.
				exitAnimName=enterAnimName=-1;
				break;
			}
			// An unknown code logs a warning and then falls through to the NO_TRANSITION handling.
			default:
				DebugLog.warn(strings[0]);
			case NO_TRANSITION:
				// The method returns without overriding anything unless the opened window is
				// maximised and the current control is, or sits inside, a repeated zone or
				// multiline zone that is not inside a sliding menu.
				boolean noTransitionOnMaximized = false;
				if(activity.getFenetreOuverte() != null && activity.getFenetreOuverte().isMaximisee()) {
					WDControl currentTarget = WDAppelContexte.getContexte().getCurrentControl();
					if(currentTarget != null) {
						WDControl champ = currentTarget.checkType(WDControl.class);
						if(champ != null) {
							boolean isEditorChamp=champ.checkType(WDZoneRepetee.class)==null&& champ.checkType(fr.pcsoft.wdjava.ui.champs.zml.ZoneMultiligne.class)==null&& champ.getParentOfType(WDZoneRepetee.class)==null&& champ.getParentOfType(fr.pcsoft.wdjava.ui.champs.zml.ZoneMultiligne.class)==null;
							noTransitionOnMaximized=isEditorChamp;
							if(!isEditorChamp) {
								noTransitionOnMaximized=champ.getParentOfType(fr.pcsoft.wdjava.ui.champs.slidingmenu.SlidingMenuChamp.class)!=null;
							}
						} else {
							noTransitionOnMaximized = true;
						}
					} else {
						noTransitionOnMaximized = true;
					}
				} else {
					noTransitionOnMaximized = true;
				}
				if(noTransitionOnMaximized) {
					return;
				}
				// In the remaining case it uses the same kinds, 3 and 2, as TRANSITION_MODE_SKIP.
				enterAnimName=3;
				exitAnimName=2;
				break;
			case TRANSITION_MODE_SKIP: {
				enterAnimName=3;
				exitAnimName=2;
				break;
			}
			case TRANSITION_MODE_HALF: {
				enterAnimName=8;
				exitAnimName=15;
				break;
			}
			case TRANSITION_MODE_FULL: {
				exitAnimName=enterAnimName=16;
				break;
			}
		}
		Resources resources=activity.getResources();
		int enterAnim=0;
		int exitAnim=0;
		if(enterAnimName!=-1) {
			enterAnim=getTransitionAnimResId(resources,enterAnimName,true);
			exitAnim=getTransitionAnimResId(resources,enterAnimName,false);
		}
		// Resource lookups return 0 when nothing is found, and 0 passed to
		// overridePendingTransition means no animation for that side.
		if(enterAnim>=0 && exitAnim>=0)
			activity.overridePendingTransition(enterAnim, exitAnim);
		// The listener is given the exit kind together with the activity.
		activity.getFenetreOuverte().ajouterEcouteurActivite(new TransitionActivityListener(exitAnimName,activity));
	}

	static final int getTransitionAnimResId(Resources resources, int transitionKind, boolean isEnter)
	{
		String base;
		// The fade kind returns platform ids directly; each other listed kind supplies a base
		// name, while unlisted kinds such as 11 to 14 log a warning and use an empty base.
		switch (transitionKind) {
			default:
				DebugLog.warn(strings[0]);
				base = "";
				break;
			case TRANSITION_KIND_2:
				base = strings[3];
				break;
			case TRANSITION_KIND_3:
				base = strings[13];
				break;
			case TRANSITION_KIND_4:
				base = strings[14];
				break;
			case TRANSITION_KIND_5:
				base = strings[5];
				break;
			case TRANSITION_KIND_6:
				base = strings[6];
				break;
			case TRANSITION_KIND_7:
				base = strings[4];
				break;
			case TRANSITION_KIND_8:
				base = strings[9];
				break;
			case TRANSITION_KIND_9:
				base = strings[8];
				break;
			case TRANSITION_FADE:
				return (isEnter ? android.R.anim.fade_in : android.R.anim.fade_out);
			case TRANSITION_KIND_16:
				base = strings[7];
				break;
			case TRANSITION_KIND_15:
				base = strings[2];
				break;
		}
		// The resource name is the base plus an enter or exit suffix, looked up in the project's
		// root package.
		return resources.getIdentifier(base + (isEnter ? strings[11] : strings[10]), strings[12], WDAppelContexte.getContexte().getProjet().getPackageRacine());
	}

    /**
     * Shows a transition overlay over the specified rectangle.
     */
	public static final void afficherOverlay(WDControl champ, int left, int top, int width, int height)
	{
		// Only one overlay may be pending; masquerOverlay must consume it before another is shown.
		if(pendingOverlay!=null) {
			WDErreurManager.raiseError(MessageBundles.getMessage(strings[1], new String[0]));
		}
		Rect rect=new Rect();
		View view;
		// All four arguments equal to -1 mean the whole main view of the control, starting at its
		// own origin.
		if(left==-1 && top==-1 && width==-1 && height==-1) {
			view = champ.getCompPrincipal();
			rect.right=view.getWidth();
			rect.bottom=view.getHeight();
		} else {
			// A window control uses its own container, and any other control uses its parent
			// window's container.
			WDFenetre fenetre = champ.checkType(WDFenetre.class);
			if(fenetre==null) {
				fenetre=champ.getFenetreMere();
			}
			view = fenetre.getCompConteneur();
			int conteneurWidth=view.getWidth();
			int conteneurHeight=view.getHeight();
			// Left and top are clamped into the container, and right and bottom are clamped after
			// adding the size; with a 500x800 container, left -20, top 100, width 600 and height
			// 50 give the rectangle (0,100)-(500,150).
			rect.left=Math.min(Math.max(0, left), conteneurWidth);
			rect.top=Math.min(Math.max(0, top), conteneurHeight);
			rect.right=rect.left+width;
			rect.right=Math.min(Math.max(0, rect.right), conteneurWidth);
			rect.bottom=rect.top+height;
			rect.bottom=Math.min(Math.max(0, rect.bottom), conteneurHeight);
		}
		// The rectangle is shifted by the view's position in the window, so the overlay is placed
		// in window coordinates.
		int[] screenPosition = new int[2];
		view.getLocationInWindow(screenPosition);
		rect.left+=screenPosition[0];
		rect.top+=screenPosition[1];
		rect.right+=screenPosition[0];
		rect.bottom+=screenPosition[1];
		pendingOverlay=new TransitionOverlay(ActivityProvider.getCurrentActivity(), rect);
	}

	private static Drawable createRoundedDrawable(int cornerRadius)
	{
		float[] radii=new float[8];
		// The eight values are x and y radii for the four corners, each half the given radius with
		// integer division, so 9 gives 4.
		Arrays.fill(radii, cornerRadius / 2);
		RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);
		return new ShapeDrawable(roundRectShape);
	}

    /**
     * Creates an {@link ColorStateList} for the specified color.  
     * 
     * @param color
     *          Color to create a color state list for
     *          
     * @return
     *          Returns a new {@link ColorStateList} for the specified color
     */
    public static ColorStateList createColorStateList(int color) {
        // A single empty state set matches every state, so the colour applies in all states.
        return new ColorStateList( new int[][]{ new int[]{ } }, new int[]{ color } );
    }

    /**
     * Creates an {@link RippleDrawable}.  
     * 
     * @param color
     *          Ripple color
     * @param content
     *          Drawable for the content
     * @param mask
     *          Drawable for the ripple mask
     *          
     * @return
     *          Returns a new {@link RippleDrawable}
     */
    public static RippleDrawable createRippleDrawable(int color, Drawable content, Drawable mask) {
        return new RippleDrawable( createColorStateList(color), content, mask );
    }

    private static char[] prepareChars(String st) {
          char[] arr = st.toCharArray();
          // A one-character input gets an extra XOR before decodeString.
          if ( arr.length == 1)arr[0] ^= 's';
          return arr;
      }
    private static String decodeString( char[] arr) {
        for(int x = 0, max = arr.length; max > x; x++) {
            char cur = arr[ x];
            // Each character is XORed with one of five fixed characters chosen by its index modulo
            // 5, and the result is interned.
            switch(x%5) {
            case 0:
                cur ^= '*';break;
            case 1:
                cur ^= '=';break;
            case 2:
                cur ^= '\u001e';break;
            case 3:
                cur ^= 'z';break;
            default:
                cur ^= 's';
            }
            arr[ x]=cur;
        }
        return new String( arr).intern();
      }

	/**
	 * Converts masquerOverlay's hundredths of a second to milliseconds.
	 */
	private static final int MS_PER_UNIT = 10;
}
