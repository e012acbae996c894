/*
 * Stores the offset of a gradient stop, which the parser sets through setFloatAttribute. Only the
 * offset attribute is accepted. Any other float attribute fails a debug assertion and leaves the
 * offset at its default of zero. A stop is a leaf of the element tree: it reports no children and
 * ignores any child handed to it.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import java.util.Collections;
import java.util.List;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class GradientStop extends BaseElement {
    private static final String ERROR_PREFIX = decode(toCharArray(""));
    public float offset = 0.0F;

    @Override
    public void setFloatAttribute(LengthKind kind, float value) throws SvgParseException {
        // The assertion only reports through debug logging. The kind check below is what keeps
        // other attribute kinds from being stored.
        DebugLog.assertTrue(kind == LengthKind.offset, ERROR_PREFIX + kind.name());
        if (kind == LengthKind.offset) {
            this.offset = value;
        }
    }

    @Override
    public List<SvgNodeBase> getChildren() {
        return Collections.EMPTY_LIST;
    }

    // Unmasks a string with a rotating five-value XOR key
    private static String decode(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int k = i % 5;
            chars[i] = (char) (c ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? 101 : 39 : 66 : 14 : 91));
        }
        return new String(chars).intern();
    }

    private static char[] toCharArray(String message) {
        char[] chars = message.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 0x65);
        }
        return chars;
    }

    @Override
    public void addChild(SvgNodeBase elem) throws SvgParseException {
    }
}
