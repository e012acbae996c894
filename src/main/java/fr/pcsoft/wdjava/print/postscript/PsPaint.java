/*
 * Solid, fully opaque color paint that sets its color on the owning painter when applied; alpha
 * changes are ignored.
 */
package fr.pcsoft.wdjava.print.postscript;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.ui.dessin.peintre.ColorPaintStyle;
import fr.pcsoft.wdjava.ui.dessin.peintre.PaintStyle;

class PsPaint implements ColorPaintStyle {

	final PostScriptPainter painter;

	/**
	 * Holds the color value itself, which getColor and apply pass on unchanged.
	 */
	int index = 0;

	public PsPaint(PostScriptPainter painter,  int color) {
		this.painter = painter;
		this.index = color;
	}
	@Override
	public int getColor() {
		return index;
	}

	@Override
	public int getAlpha() {
		return 0xff;
	}

	@Override
	public void apply() {
		painter.setColor(index, true);
	}

	@Override
	public void setAlpha(int _color) {
		// Do nothing
	}

	@Override
	public void release() {
		// Do nothing
	}

	@Override
	public boolean isGradient() {
		return false;
	}

	/**
	 * Falls back to returning this same instance if cloning is refused.
	 */
	@Override
	public PaintStyle copy() {
		try {
			return (PaintStyle)super.clone();
		} catch (CloneNotSupportedException e) {
			DebugLog.error(e.getMessage(), e);
		}
		return this;
	}
}
