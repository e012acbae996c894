/*
 * Builds three tables at class load. Each maps a LineJoin, LineCap or LengthUnit ordinal to a
 * fixed case number counted from 1, and any constant not set keeps 0. Each assignment has its own
 * try, so a NoSuchFieldError for a constant missing from the enum at run time skips only that
 * entry and the class still loads.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import fr.pcsoft.wdjava.ui.dessin.peintre.LineCap;
import fr.pcsoft.wdjava.ui.dessin.peintre.LineJoin;

/**
 * Switch index tables: each array is indexed by an enum constant's ordinal and holds its case number.
 */
class StrokeEnumMaps {

    /** Line join -> case number. */
    static final int[] joinMap = new int[LineJoin.values().length];

    /** Line cap -> case number. */
    static final int[] capMap = new int[LineCap.values().length];

    /** LengthUnit -> case number. */
    static final int[] unitMap = new int[LengthUnit.values().length];

    static {
        // The case number depends only on the constant, not its ordinal; for example,
        // joinMap[LineJoin.ROUND.ordinal()] is 2 wherever ROUND sits in the enum.
        try {
            joinMap[LineJoin.MITER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            joinMap[LineJoin.ROUND.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            joinMap[LineJoin.BEVEL.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        // Caps follow the same scheme: BUTT 1, ROUNDED 2, SQUARE 3.
        try {
            capMap[LineCap.BUTT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            capMap[LineCap.ROUNDED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            capMap[LineCap.SQUARE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        // Units are numbered 1 to 9 in the order px, em, ex, in, cm, mm, pt, pc, percent, as
        // assigned in this block.
        try {
            unitMap[LengthUnit.px.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            unitMap[LengthUnit.em.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            unitMap[LengthUnit.ex.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            unitMap[LengthUnit.in.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            unitMap[LengthUnit.cm.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            unitMap[LengthUnit.mm.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            unitMap[LengthUnit.pt.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            unitMap[LengthUnit.pc.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            unitMap[LengthUnit.percent.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
