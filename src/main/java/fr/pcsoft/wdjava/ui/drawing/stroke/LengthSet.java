/*
 * Base for elements that carry x, y, dx and dy length lists. setLengthAttribute appends each
 * parsed Length to the list for its kind, and a list is created only on first use. setParent
 * limits where the element may be attached. reset releases every list and returns the element to
 * its unset state. The two message strings are built from char arrays at class load.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import fr.pcsoft.wdjava.core.debug.DebugLog;

import java.util.LinkedList;
import java.util.List;

abstract class LengthSet extends BaseElement {
    /**
     * Length lists, one per length kind.
     */
    public List<Length> xLengths;
    public List<Length> yLengths;
    public List<Length> dxLengths;
    public List<Length> dyLengths;

    /**
     * Index 0 prefixes the log for an unknown length kind; index 1 is the message of the setParent
     * exception.
     */
    private static final String[] ENCRYPTED_TAGS = { decryptString(toXorChars("")), decryptString(toXorChars("")) };

    @Override
    public void setLengthAttribute(LengthKind kind, Length length) throws SvgParseException {
        switch (kind) {
            case x:
                // A null list means that kind was never set. Values are appended in arrival order,
                // and repeated values are kept.
                if (xLengths == null) {
                    xLengths = new LinkedList<>();
                }
                xLengths.add(length);
                break;
            case y:
                if (yLengths == null) {
                    yLengths = new LinkedList<>();
                }
                yLengths.add(length);
                break;
            case dx:
                if (dxLengths == null) {
                    dxLengths = new LinkedList<>();
                }
                dxLengths.add(length);
                break;
            case dy:
                if (dyLengths == null) {
                    dyLengths = new LinkedList<>();
                }
                dyLengths.add(length);
                break;
            // Any other kind is only logged with its name, so parsing continues instead of
            // failing.
            default:
                DebugLog.error(ENCRYPTED_TAGS[0] + kind.name());
                break;
        }
    }

    @Override
    public void setParent(ChildList parent) throws SvgParseException {
        // Attaching is accepted when this is a TextElement or the parent is a LengthSet; otherwise
        // SvgParseException is thrown and no parent is set.
        if (this instanceof TextElement || parent instanceof LengthSet) {
            super.setParent(parent);
        } else {
            throw new SvgParseException(ENCRYPTED_TAGS[1]);
        }
    }

    @Override
    public void reset() {
        // The base reset runs first. Each list then has its Lengths reset (unit set to null), is
        // emptied, and is set back to null.
        super.reset();
        if (xLengths != null) {
            for (Length length : xLengths) {
                length.reset();
            }
            xLengths.clear();
            xLengths = null;
        }
        if (yLengths != null) {
            for (Length length : yLengths) {
                length.reset();
            }
            yLengths.clear();
            yLengths = null;
        }
        if (dxLengths != null) {
            for (Length length : dxLengths) {
                length.reset();
            }
            dxLengths.clear();
            dxLengths = null;
        }
        if (dyLengths != null) {
            for (Length length : dyLengths) {
                length.reset();
            }
            dyLengths.clear();
            dyLengths = null;
        }
    }

    /**
     * XORs each char in place with one of five key chars, chosen by i % 5, and interns the result.
     */
    private static String decryptString(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char a = chars[i];
            char xorKey;
            switch (i % 5) {
                case 0:
                    xorKey = '$';
                    break;
                case 1:
                    xorKey = 'w';
                    break;
                case 2:
                    xorKey = 'S';
                    break;
                case 3:
                    xorKey = 'z';
                    break;
                default:
                    xorKey = 'C';
                    break;
            }
            chars[i] = (char) (a ^ xorKey);
        }
        return new String(chars).intern();
    }

    /**
     * Only a one-character input is changed here (XOR with 'C'); any other length is returned as
     * is.
     */
    private static char[] toXorChars(String v) {
        char[] a = v.toCharArray();
        if (a.length == 1) {
            a[0] = (char) ('C' ^ a[0]);
        }
        return a;
    }
}
