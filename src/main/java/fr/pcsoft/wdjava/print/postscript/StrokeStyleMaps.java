/*
 * Builds three static lookup tables that turn the drawing layer's line join, dash style and line
 * cap constants into small integer codes, each array indexed by a constant's ordinal.
 */
package fr.pcsoft.wdjava.print.postscript;

import fr.pcsoft.wdjava.ui.dessin.peintre.LineCap;
import fr.pcsoft.wdjava.ui.dessin.peintre.LineJoin;
import fr.pcsoft.wdjava.ui.dessin.peintre.DashStyle;

/**
 * The tables are filled once, at class initialization; any constant given no code keeps the
 * default 0.
 */
class StrokeStyleMaps {
    /**
     * Correspondance des types de jointure de ligne.
     */
    static final int[] joinMap = new int[LineJoin.values().length];
    /**
     * Correspondance des types de tracé de ligne.
     */
    static final int[] dashMap = new int[DashStyle.values().length];
    /**
     * Correspondance des types de terminaison de ligne.
     */
    static final int[] capMap = new int[LineCap.values().length];
    /*
     * Intialisation des maps à utiliser.
     */
    static {
        // Each assignment has its own try, so a constant missing from the enum at run time
        // (raising NoSuchFieldError) only leaves its slot at 0 and the other codes are still set.
        try {
            joinMap[LineJoin.MITER.ordinal()] = 1;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            joinMap[LineJoin.ROUND.ordinal()] = 2;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            joinMap[LineJoin.BEVEL.ordinal()] = 3;
        } catch (NoSuchFieldError ignore) {
        }

        // Dash codes run from 1 to 4 in the order written here, so DOT_AND_DASH yields 4.
        try {
            dashMap[DashStyle.CONTINUOUS.ordinal()] = 1;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            dashMap[DashStyle.DASH.ordinal()] = 2;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            dashMap[DashStyle.DOTTED.ordinal()] = 3;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            dashMap[DashStyle.DOT_AND_DASH.ordinal()] = 4;
        } catch (NoSuchFieldError ignore) {
        }

        try {
            capMap[LineCap.BUTT.ordinal()] = 1;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            capMap[LineCap.ROUNDED.ordinal()] = 2;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            capMap[LineCap.SQUARE.ordinal()] = 3;
        } catch (NoSuchFieldError ignore) {
        }
    }
}
