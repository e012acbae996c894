/*
 * Line style for the painter: it holds width, dash, cap and join, and apply appends them to the
 * painter's context buffer. It emits the width before 'w', the cap code before 'J' and the join
 * code before 'j'. Alpha is always 255, and setAlpha does nothing.
 */
package fr.pcsoft.wdjava.print.postscript;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.math.MathUtils;
import fr.pcsoft.wdjava.ui.dessin.peintre.DashStyle;
import fr.pcsoft.wdjava.ui.dessin.peintre.LineCap;
import fr.pcsoft.wdjava.ui.dessin.peintre.LineJoin;
import fr.pcsoft.wdjava.ui.dessin.peintre.StrokeStyle;

class PsStroke implements StrokeStyle {

	private static final String LABEL =
		decrypt( toXorChars( "" ) );

	final PostScriptPainter painter;

	/**
	 * Dash lengths per unit of line width, used by apply.
	 */
	private final float shortDashUnit = .85F;
	private final float longDashUnit = 2.88F;
	private double strokeWidth = 1;
	private LineCap lineCap = LineCap.BUTT;
	private DashStyle dashType = DashStyle.CONTINUOUS;
	private LineJoin lineJoin = LineJoin.MITER;

	public PsStroke(PostScriptPainter painter, double _width) {
		this.painter = painter;
		strokeWidth = _width;
	}

	public PsStroke(PostScriptPainter painter, double _width, DashStyle _dash, LineCap _cap, LineJoin _join) {
		this.painter = painter;
		strokeWidth = _width;
		lineCap = _cap;
		dashType = _dash;
		lineJoin = _join;
	}

	/**
	 * Falls back to returning this same instance if cloning is refused.
	 */
	@Override
	public StrokeStyle copy() {
		try {
			return (StrokeStyle) super.clone();
		} catch (CloneNotSupportedException e) {
			DebugLog.error(e.getMessage(), e);
			return this;
		}
	}

	@Override
	public LineJoin getLineJoin() {
		return lineJoin;
	}

	@Override
	public LineCap getLineCap() {
		return lineCap;
	}

	@Override
	public DashStyle getDashStyle() {
		return dashType;
	}

	@Override
	public double getWidth() {
		return strokeWidth;
	}

	@Override
	public int getAlpha() {
		return 255;
	}

	@Override
	public void setAlpha(int _alpha) {
		// Do nothing
	}

	@Override
	public void release() {
		// Do nothing
	}

	@Override
	public void apply() {

		int capStyle = 0;
		// Cap table code 2 gives 1 and code 3 gives 2; any other code keeps 0. The join switch
		// below maps codes the same way.
		switch (StrokeStyleMaps.capMap[lineCap.ordinal()]) {
			case 2:
				capStyle = 1;
				break;
			case 3:
				capStyle = 2;
				break;
		}
		// Width 1 uses the units directly; other widths scale them and round to two decimals.
		// Width 2 gives 1.7 and 5.76.
		double short_dash = strokeWidth == 1 ? shortDashUnit : MathUtils.round(strokeWidth * shortDashUnit, 2);
		double large_dash = strokeWidth == 1 ? longDashUnit : MathUtils.round(strokeWidth * longDashUnit, 2);
		String dashPattern = "";
		
		// Code 2 writes long-long, code 3 short-long-short-long and code 4 long-long-short-long.
		// Any other code leaves the pattern empty.
		switch (StrokeStyleMaps.dashMap[dashType.ordinal()]) {
			case 2:
				dashPattern = large_dash + " " + large_dash;
				break;
			case 3:
				dashPattern = short_dash + " " + large_dash + " " + short_dash + " " + large_dash;
				break;
			case 4:
				dashPattern = large_dash + " " + large_dash + " " + short_dash + " " + large_dash;
				break;
		}

		int joinJoin = 0;
		switch (StrokeStyleMaps.joinMap[lineJoin.ordinal()]) {
			case 2:
				joinJoin = 1;
				break;
			case 3:
				joinJoin = 2;
				break;
		}

		painter.context.getBuffer().append(strokeWidth).append(' ').append('w').append(' ').append("").append(dashPattern).append(LABEL).append(' ').append(capStyle).append(' ').append('J').append(' ').append(joinJoin).append(' ')
			.append('j').append('\n');
	}

	private static String decrypt(char[] _chars) {
		for (int i = 0, l = _chars.length; l > i; i++) {
			char c = _chars[i];
			int m = i % 5;
			c ^= m == 0 ? 9 : m == 1 ? 49 : m == 2 ? 69 : m == 3 ? 78 : 77;
			_chars[i] = c;
		}
		return new String(_chars).intern();
	}

	private static char[] toXorChars(String _text) {
		char[] cc = _text.toCharArray();
		if (cc.length == 1)
			cc[0] ^= 77;
		return cc;
	}
}
