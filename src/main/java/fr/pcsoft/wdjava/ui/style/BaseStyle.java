/*
 * Resolves style properties keyed by integer flags. Subclasses store raw values through getRaw and
 * setValue. getValue with resolve set falls back to the style returned by copy(), then to built-in
 * defaults. Flag 4 holds the font, and hasStyle and setFlag read and rewrite its style bits
 * through that same resolution. Here getRaw and setValue only log the flag, and getRaw returns
 * null.
 */
package fr.pcsoft.wdjava.ui.style;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.ui.color.ColorSpec;
import fr.pcsoft.wdjava.ui.font.DynamicFont;
import fr.pcsoft.wdjava.ui.font.Font;
import fr.pcsoft.wdjava.ui.font.WDPolice;

public abstract class BaseStyle implements Style {
	
	/**
	 * Log text placed before and after the flag number when a flag is not handled; it is built
	 * once when the class loads.
	 */
	private static final String[] messages = new String[] {decode(toChars("")),decode(toChars(""))};
	
	private Font resolveFont(boolean resolve) {
		Font font = getFont();
		if(resolve) {
			if(font == null) {
				Style c = copy();
				if(c != null && c instanceof BaseStyle) {
					return ((BaseStyle)c).resolveFont(resolve);
				}
				return WDPolice.getDefault();
			} else if(font.isDynamic()) {
				return ((DynamicFont)font).resolve(this);
			}
		}
		return font;
	}
	@Override
	public Object getValue(int flag, boolean resolve) {
		Object value = getRaw(flag);
		// A missing raw value is looked up in the copy() style first; with no such style, only the
		// font flag gets a default.
		if(value == null && resolve) {
			Style c = copy();
			if(c != null) {
				return c.getValue(flag, resolve);
			}
			// 4 : police
			if(flag == 4) {
				return WDPolice.getDefault();
			}
			return null;
		}
		if(resolve && flag == 4 && ((Font)value).isDynamic()) {
			return ((DynamicFont)value).resolve(this);			
		} else if(resolve && value == DEFAULT_VALUE) {
			Style c = copy();
			if(c != null) {
				return c.getValue(flag, true);
			}
			return ColorSpec.getDefault();
		}
		return value;		
	}
	@Override
	public final boolean hasStyle(int value) {
		WDPolice ff = (WDPolice)getValue(4,true);
		if(ff != null) {
			return (value & ff.getStyle()) > 0;
		}
		return false;
	}
	@Override
	public final boolean setFlag(int flag, boolean value) {
		WDPolice ff = (WDPolice)getValue(4,true);
		if(ff != null) {
			int f = ff.getStyle();
			// Example: style bits 0101 with flag 0010 give 0111 when adding, while removing 0100
			// gives ~0100 & 0101 = 0001; applyStyle's result is stored back as the font.
			setValue(4, ff.applyStyle(value?flag | f:~(flag) & f));
			return true;
		}
		return false;
	}
	@Override
	public Object getOrDefault(int flag,Object defaultValue) {
		Object value = getRaw(flag);
		return value==null?defaultValue:value;
	}
	@Override
	public void setValue(int flag, Object value) {
		DebugLog.log(messages[0]+flag+messages[1]);
	}
	@Override
	public Object getRaw(int flag) {
		DebugLog.log(messages[0]+flag+messages[1]);
		return null;
	}
	@Override
	public Style copy() {
		return null;
	}
	
	protected void setFont(Font value) {
	}
	protected Font getFont() {
		return null;
	}
	/**
	 * XORs each char in place with a key chosen by its index modulo 5, then interns the result.
	 */
	private static String decode(final char[] tab) {
		char c;
		int m;
		int key;
		final int length = tab.length;
		for (int i = 0; length > i ; i++) {
			c = tab[i];
			m = i % 5;
			key = 80;
			switch(m) {
				case 0:
					key = 118;
					break;
				case 1:
					key = 85;
					break;
				case 2:
					key = 80;
					break;
				case 3:
					key = 63;
					break;
			}			
			tab[i] = (char) (c ^ key);
		}
		return new String(tab).intern();
	}
	private static char[] toChars(final String v) {
		char[] tab = v.toCharArray();
		if(tab.length == 1) {
			tab[0] ^= 0x50;
		}
		return tab;
	}
}
