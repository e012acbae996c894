/*
 * Extends BasicStyle with a Frame under flag 1 (the FLAG_VISIBLE constant) and an auto-resize
 * Boolean under flag 5. On Android, a color set through flag 3, or one inherited through the
 * DEFAULT_VALUE sentinel when flag 1 is resolved, is pushed onto the frame.
 */
package fr.pcsoft.wdjava.ui.style;

import fr.pcsoft.wdjava.core.application.Platform;
import fr.pcsoft.wdjava.core.utils.SystemUtils;
import fr.pcsoft.wdjava.ui.cadre.Frame;
import fr.pcsoft.wdjava.ui.color.ColorSpec;
import fr.pcsoft.wdjava.ui.font.Font;

public class WindowStyle extends BasicStyle {

	private Frame frame = null;
	private boolean autoResize = false;
	
	@Override
	public void setValue(int value, Object value2) {
		// 1 : cadre, 3 : couleur, 5 : redimensionnement automatique
		switch(value) {
			case 5:
				autoResize = ((Boolean)value2).booleanValue();
				break;
			case 3:
				color = (ColorSpec)value2;
				// The color is applied only if both color and frame are already non-null; setting
				// the frame afterwards through flag 1 does not apply it.
				if(SystemUtils.getPlatform() == Platform.ANDROID) {
					if(color != null && frame != null) {
						frame.setColor(color.getColor());
					}
				}
				break;
			case FLAG_VISIBLE:
				frame = (Frame)value2;
				break;
			default:
				super.setValue(value, value2);
				break;
		}
		
	}
	/**
	 * parent must not be null, since isAutoResize is called on it before any check.
	 */
	public WindowStyle(Frame parent, Font font, ColorSpec colorSpec, ColorSpec color) {
		super(font, colorSpec, color);
		if(parent.isAutoResize()) {
			autoResize = true;
		}
		frame = parent;
	}
	@Override
	public Object getRaw(int flag) {
		switch(flag) {
			case 5:
				return autoResize;
			case FLAG_VISIBLE:
				return frame;
		}
		return super.getRaw(flag);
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
	}
	public WindowStyle() {
		frame = null;
		autoResize = false;
	}
	@Override
	public Object getValue(int flag, boolean resolve) {
		Object value = super.getValue(flag, resolve);
		if(SystemUtils.getPlatform() == Platform.ANDROID) {
			if(resolve && flag == FLAG_VISIBLE && color == DEFAULT_VALUE && value != null) {
				// Flag 3 does not enter this branch, so this call does not recurse; with color
				// equal to DEFAULT_VALUE it returns copy()'s color or ColorSpec.getDefault().
				ColorSpec v = (ColorSpec)getValue(3,true);
				if(v != null) {
					((Frame)value).setColor(v.getColor());
				}
			}
		}
		return value;
	}
}
