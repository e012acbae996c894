package fr.pcsoft.wdjava.ui.drawing.stroke;

import fr.pcsoft.wdjava.core.debug.DebugLog;

import java.util.LinkedList;
import java.util.List;

abstract class LengthSet extends BaseElement {
    /**
     * Length lists, one per length kind.
     */
    public List<Length> fixedLengths;
    public List<Length> borderLengths;
    public List<Length> paddingLengths;
    public List<Length> marginLengths;

    private static final String[] ENCRYPTED_TAGS = { decryptString(toXorChars("")), decryptString(toXorChars("")) };

    @Override
    public void setLengthAttribute(LengthKind kind, Length length) throws SvgParseException {
        switch (kind) {
            case x:
                if (fixedLengths == null) {
                    fixedLengths = new LinkedList<>();
                }
                fixedLengths.add(length);
                break;
            case y:
                if (borderLengths == null) {
                    borderLengths = new LinkedList<>();
                }
                borderLengths.add(length);
                break;
            case dx:
                if (paddingLengths == null) {
                    paddingLengths = new LinkedList<>();
                }
                paddingLengths.add(length);
                break;
            case dy:
                if (marginLengths == null) {
                    marginLengths = new LinkedList<>();
                }
                marginLengths.add(length);
                break;
            default:
                DebugLog.error(ENCRYPTED_TAGS[0] + kind.name());
                break;
        }
    }

    @Override
    public void setParent(ChildList parent) throws SvgParseException {
        if (this instanceof MatrixLengthSet || parent instanceof LengthSet) {
            super.setParent(parent);
        } else {
            throw new SvgParseException(ENCRYPTED_TAGS[1]);
        }
    }

    @Override
    public void reset() {
        super.reset();
        if (fixedLengths != null) {
            for (Length length : fixedLengths) {
                length.reset();
            }
            fixedLengths.clear();
            fixedLengths = null;
        }
        if (borderLengths != null) {
            for (Length length : borderLengths) {
                length.reset();
            }
            borderLengths.clear();
            borderLengths = null;
        }
        if (paddingLengths != null) {
            for (Length length : paddingLengths) {
                length.reset();
            }
            paddingLengths.clear();
            paddingLengths = null;
        }
        if (marginLengths != null) {
            for (Length length : marginLengths) {
                length.reset();
            }
            marginLengths.clear();
            marginLengths = null;
        }
    }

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

    private static char[] toXorChars(String v) {
        char[] a = v.toCharArray();
        if (a.length == 1) {
            a[0] = (char) ('C' ^ a[0]);
        }
        return a;
    }
}
