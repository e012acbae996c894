package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import fr.pcsoft.wdjava.core.debug.DebugLog;

/**
 * Vue de type PageManager dont le swipe peut être désactivé.<BR/>
 */
public class SwipeableViewPager extends ViewPager implements SwipeablePager {
    private static final String lookupKey=decode(toXorChars(""));

    /**
     * Permet de spécifier si oui ou non l'utilisateur peut obtenir une nouvelle page<BR/>
     * par l'action du swipe sur la vue.<BR/>
     */
    private boolean swipeEnabled=true;

    /**
     * Constructeur de la classe.<BR/>
     * 
     * @param context c'est le context actuel.<BR/>
     */
    public SwipeableViewPager(final Context context) {
        super(context);
    }

    @Override
    public void setAnimatedPageTransformer(final PageTransformer _pageTransformer) {
        setPageTransformer(true,_pageTransformer);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent _motionEvent) {
        // le swipe de la vue est bloqué, on retourne false pour signifier
        // que l'on ne souhaite pas intercepter l'action souhaitée
        if(!swipeEnabled) {
            return false;
        }
        try {
            return super.onTouchEvent(_motionEvent);
        }
        catch(IllegalArgumentException _illegalArgumentException) {
            // exception interne du ViewPager ignorée
            return false;
        }

    }

    /**
     * Active ou désactive l'action de swipe sur la vue.<BR/>
     * 
     * @param enable boolean.<BR/>
     */
    @Override
    public void setSwipeEnabled(final boolean enable) {
        swipeEnabled=enable;
    }

    /**
     * Return si oui ou non le swipeEnabled est activé.<BR/>
     * 
     * @return swipeEnabled boolean.<BR/>
     */
    @Override
    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // le swipe de la vue est bloqué, on retourne false pour signifier
        // que l'on ne souhaite pas intercepter l'action souhaitée
        if(!swipeEnabled) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(event);
        }
        catch(IllegalArgumentException _illegalArgumentException) {
            // exception interne du ViewPager ignorée
            return false;
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,final int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        }
        catch(IllegalStateException illegalStateEx) {
            DebugLog.error(lookupKey,illegalStateEx);
        }
    }

    private static String decode(char[] chars) {
        for(int i=0, len=chars.length; len>i; i++) {
            chars[i]^=new int[]{82, 42, 68, 72, 10}[i%5];
        }
        return new String(chars).intern();
    }

    private static char[] toXorChars(String stringToEncrypt) {
        char[] stringChars=stringToEncrypt.toCharArray();
        if(stringChars.length==1) {
            stringChars[0]^=10;
        }
        return stringChars;
    }

}
