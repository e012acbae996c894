/*
 * Base class for parsed SVG elements. It stores an id, a style created on first demand, and a
 * bounds rectangle. Each typed attribute setter by default only logs an error naming the attribute
 * kind and the concrete class, so a subclass overrides just the kinds it accepts and other kinds
 * are reported rather than applied. reset detaches the element and drops its id and style so the
 * object can be reused.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import android.graphics.Path;
import android.graphics.RectF;
import fr.pcsoft.wdjava.core.debug.DebugLog;

public abstract class SvgElement extends SvgNodeBase
{
	/**
	 * Two pieces of the log text: index 1 goes before the attribute name and index 0 between that
	 * name and the class name.
	 */
	private static final String[] MESSAGES = {decryptStr(toChars("")), 
			decryptStr(toChars(""))};

	private String szId = null;
	private SvgStyle style = null;
	private RectF bounds = null;


	/**
	 * The default logs and returns without throwing; the throws clause exists so that overriding
	 * setters can reject a value with SvgParseException.
	 */
	public void setBoundsAttribute(final LengthKind lengthKind, final RectF bounds) throws SvgParseException
	{
		DebugLog.error(MESSAGES[1] + lengthKind.name() + MESSAGES[0] + this.getClass().getName());
	}

	public void setPathAttribute(final LengthKind lengthKind, final Path path) throws SvgParseException
	{
		DebugLog.error(MESSAGES[1] + lengthKind.name() + MESSAGES[0] + this.getClass().getName());
	}

	public final void setBounds(final RectF bounds)
	{
		this.bounds = bounds;
	}


	/**
	 * Returns null until getOrCreateStyle has been called, and again after reset.
	 */
	public final SvgStyle getStyle()
	{
		return this.style;
	}

	public void setLengthAttribute(final LengthKind lengthKind, final Length val) throws SvgParseException
	{
		DebugLog.error(MESSAGES[1] + lengthKind.name() + MESSAGES[0] + this.getClass().getName());
	}

	public void setFloatAttribute(final LengthKind lengthKind, final float val) throws SvgParseException
	{
		DebugLog.error(MESSAGES[1] + lengthKind.name() + MESSAGES[0] + this.getClass().getName());
	}

	public void setStringAttribute(final LengthKind lengthKind, final String val) throws SvgParseException
	{
		DebugLog.error(MESSAGES[1] + lengthKind.name() + MESSAGES[0] + this.getClass().getName());
	}

	public final void setId(final String id)
	{
		this.szId = id;
	}

	public final String getId()
	{
		return this.szId;
	}

	@Override
	public void reset()
	{
		super.reset();
		this.szId = null;
		// The style is reset before the reference is dropped, so an instance still held elsewhere
		// is also left cleared.
		if (this.style != null)
		{
			this.style.reset();
			this.style = null;
		}
	}

	/**
	 * Creates the style lazily on first use, so elements with no style attributes never allocate
	 * one; later calls return the same instance.
	 */
	public final SvgStyle getOrCreateStyle()
	{
		if (this.style == null)
		{
			this.style = new SvgStyle();
		}
		return this.style;
	}

	public final RectF getBounds()
	{
		return this.bounds;
	}

	// Reverses the XOR encoding of a stored string.
	private static String decryptStr(char[] arrayOfChar)
	{
		int i = 0;
		for (int count = arrayOfChar.length; count > i; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 86;
					break;
				case 2:
					key = 69;
					break;
				case 3:
					key = 115;
					break;
				default:
					key = 85;
					break;
			}
			arrayOfChar[i] = ((char)(arrayOfChar[i] ^ key));
		}
		// intern returns the pooled instance, so equal results share one String object.
		return new String(arrayOfChar).intern();
	}
	
	private static char[] toChars(String paramString)
	{
		char[] arrayOfChar = paramString.toCharArray();
		// A single-character input is XORed once here and again in decryptStr; longer inputs are
		// passed through unchanged.
		if (arrayOfChar.length == 1) {
			arrayOfChar[0] = ((char)(arrayOfChar[0] ^ 0x55));
		}
		return arrayOfChar;
	}
}
