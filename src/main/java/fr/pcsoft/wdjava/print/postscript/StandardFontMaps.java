/*
 * Maps each standard font, by enum ordinal, to a style code: 1 to 3 for bold, 4 to 6 for bold
 * italic and 7 to 9 for italic, in Courier, Helvetica, Times order within each group. The array is
 * sized from StandardFont.values(), so every ordinal has a slot, and the plain faces, Symbol and
 * ZapfDingbats keep the default 0.
 */
package fr.pcsoft.wdjava.print.postscript;

class StandardFontMaps {
    /**
     * Style des polices standard : 1 à 3 gras, 4 à 6 gras italique, 7 à 9 italique.
     */
    static final int[] styleMap = new int[StandardFont.values().length];

    static {
        styleMap[StandardFont.COURIER_BOLD.ordinal()] = 1;
        styleMap[StandardFont.HELVETICA_BOLD.ordinal()] = 2;
        styleMap[StandardFont.TIMES_BOLD.ordinal()] = 3;
        styleMap[StandardFont.COURIER_BOLD_OBLIQUE.ordinal()] = 4;
        styleMap[StandardFont.HELVETICA_BOLD_OBLIQUE.ordinal()] = 5;
        styleMap[StandardFont.TIMES_BOLD_ITALIC.ordinal()] = 6;
        styleMap[StandardFont.COURIER_OBLIQUE.ordinal()] = 7;
        styleMap[StandardFont.HELVETICA_OBLIQUE.ordinal()] = 8;
        styleMap[StandardFont.TIMES_ITALIC.ordinal()] = 9;
    }
}
