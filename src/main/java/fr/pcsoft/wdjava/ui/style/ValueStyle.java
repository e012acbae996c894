/*
 * Holds fill (2), font (4), size (6) and weight (7), with size defaulting to 0 and weight to 1.
 * Unlike in BaseStyle, unknown flags are ignored silently by both getRaw and setValue.
 */
package fr.pcsoft.wdjava.ui.style;

import fr.pcsoft.wdjava.ui.color.ColorSpec;
import fr.pcsoft.wdjava.ui.font.Font;

public class ValueStyle extends BaseStyle {

	/**
	 * Shared boxed defaults: constructors allocate a new Integer only when the argument differs,
	 * so default values stay these same instances.
	 */
	public static final Integer ZERO = new Integer(0);
	public static final Integer ONE = new Integer(1);
	
	private Font font = null;
	private ColorSpec fill = null;
	private Integer sizeValue = ZERO;
	private Integer weightValue = ONE;
	
	@Override
	public Object getRaw(int flag) {
		// 2 : remplissage, 4 : police, 6 : taille, 7 : poids
		switch(flag) {
			case 2:
				return fill;
			case 7:
				return weightValue;
			case 6:
				return sizeValue;
			case 4:
				return font;
		}
		return null;
	}
	public ValueStyle(Font font, ColorSpec fill, int size) {
		this.font = font;
		this.fill = fill;
		if(size != sizeValue.intValue()) {
			sizeValue = new Integer(size);
		}
	}
	public ValueStyle(Font font, ColorSpec fill) {
		this.font = font;
		this.fill = fill;
	}
	@Override
	public void setValue(int flag, Object value) {
		switch(flag) {
			case 2:
				fill = (ColorSpec)value;
				break;
			case 4:
				font = (Font)value;
				break;
			case 6:
				sizeValue = (Integer)value;
				break;
			case 7:
				weightValue = (Integer)value;
				break;
		}		
	}
	public ValueStyle(Font font, ColorSpec fill, int size, int weight) {
		this.font = font;
		this.fill = fill;
		if(size != sizeValue.intValue()) {
			sizeValue = new Integer(size);
		}
		if(weight != weightValue.intValue()) {
			weightValue = new Integer(weight);
		}
	}
	@Override
	public void reset() {
		// Size becomes null rather than ZERO, so getValue(6, true) then falls back to copy() and
		// otherwise returns null.
		font = null;
		fill = null;
		sizeValue = null;
	}
	public ValueStyle() {
	}

}
