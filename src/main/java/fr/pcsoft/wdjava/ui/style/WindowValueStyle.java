/*
 * Adds to ValueStyle a Frame under flag 1, an auto-resize Boolean under flag 5 and a border color
 * under flag 3, which ValueStyle itself does not handle. On Android, the border color is applied
 * to the frame when it is set. It is also applied when flag 1 is resolved while border is the
 * DEFAULT_VALUE sentinel.
 */
package fr.pcsoft.wdjava.ui.style;

import fr.pcsoft.wdjava.core.application.Platform;
import fr.pcsoft.wdjava.core.utils.SystemUtils;
import fr.pcsoft.wdjava.ui.cadre.Frame;
import fr.pcsoft.wdjava.ui.color.ColorSpec;
import fr.pcsoft.wdjava.ui.font.Font;

public class WindowValueStyle extends ValueStyle {

	private Frame frame = null;
	private boolean autoResize = false;
	private ColorSpec border = null;
	
	public WindowValueStyle(Frame parent, Font font, ColorSpec colorSpec, ColorSpec border, int size, int weight) {
		super(font, colorSpec, size, weight);
		// Unlike in WindowStyle, a null parent is accepted and leaves auto-resize false.
		if(parent != null && parent.isAutoResize()) {
			autoResize = true;
		}
		frame = parent;
		this.border = border;
	}
	public WindowValueStyle() {
		frame = null;
		autoResize = false;
		border = null;
	}
	@Override
	public Object getRaw(int flag) {
		// 1 : cadre, 3 : couleur, 5 : redimensionnement automatique
		switch(flag) {
			case 3:
				return border;
			case 5:
				return autoResize;
			case FLAG_VISIBLE:
				return frame;
		}
		return super.getRaw(flag);
	}
	@Override
	public void setValue(int value, Object value2) {
		switch(value) {
			case 5:
				autoResize = ((Boolean)value2).booleanValue();
				break;
			case 3:
				border = (ColorSpec)value2;
				if(SystemUtils.getPlatform() == Platform.ANDROID) {
					if(border != null && frame != null) {
						frame.setColor(border.getColor());
					}
				}
				break;
			case FLAG_VISIBLE:
				frame = (Frame)value2;
				break;
			default:
				// ValueStyle handles flags 2, 4, 6 and 7 and ignores anything else.
				super.setValue(value, value2);
				break;
		}		
	}
	@Override
	public void reset() {
		super.reset();
		if(frame != null) {
			if(frame instanceof Frame) {
				frame.close();
			}
			frame = null;
		}
		border = null;
	}
	@Override
	public Object getValue(int flag, boolean resolve) {
		Object value = super.getValue(flag, resolve);
		if(SystemUtils.getPlatform() == Platform.ANDROID) {
			if(flag == FLAG_VISIBLE && resolve && border == DEFAULT_VALUE && value != null) {
				// Resolves flag 3 through BaseStyle: the raw border is DEFAULT_VALUE, so the color
				// comes from copy() or ColorSpec.getDefault().
				ColorSpec v = (ColorSpec)getValue(3,true);
				if(v != null) {
					((Frame)value).setColor(v.getColor());
				}
			}
		}
		return value;
	}

}
