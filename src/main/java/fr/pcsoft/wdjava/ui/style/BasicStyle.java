/*
 * Keeps fill (flag 2), color (flag 3) and font (flag 4) in fields; any other flag goes to
 * BaseStyle, which logs it and stores or returns nothing.
 */
package fr.pcsoft.wdjava.ui.style;

import fr.pcsoft.wdjava.ui.color.ColorSpec;
import fr.pcsoft.wdjava.ui.font.Font;

public class BasicStyle extends BaseStyle {

	private Font font = null;
	private ColorSpec fill = null;
	/**
	 * Protected so WindowStyle can set it directly and compare it against DEFAULT_VALUE.
	 */
	protected ColorSpec color = null;
	@Override
	public void setValue(int flag, Object value) {
		// 2 : remplissage, 3 : couleur, 4 : police
		switch(flag) {
			case 2:
				fill = (ColorSpec)value;
				break;
			case 3:
				color = (ColorSpec)value;
				break;
			case 4:
				font = (Font)value;
				break;
			default:
				super.setValue(flag, value);
				break;
		}
	}
	public BasicStyle(Font font, ColorSpec colorSpec, ColorSpec color) {
		this.font = font;
		this.fill = colorSpec;
		this.color = color;
	}
	public BasicStyle() {
		font = null;
		fill = null;
		color = null;
	}
	@Override
	public void reset() {
		font = null;
		fill = null;
		color = null;
	}
	@Override
	public Object getRaw(int flag) {
		switch(flag) {
			case 2:
				return fill;
			case 3:
				return color;
			case 4:
				return font;
		}
		return super.getRaw(flag);
	}
	
}
