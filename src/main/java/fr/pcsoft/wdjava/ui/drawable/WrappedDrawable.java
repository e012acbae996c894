/*
 * Forwards drawing, bounds and paint settings to an inner drawable that can be swapped; each call
 * does nothing when none is set.
 */
package fr.pcsoft.wdjava.ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class WrappedDrawable extends Drawable {

	private Drawable wrappedDrawable;
	private boolean mutated;

	public WrappedDrawable(Drawable _roDrawable) {
		wrappedDrawable = _roDrawable;
	}

	@Override
	public void setDither(boolean _bDither) {
		if (wrappedDrawable != null) {
			wrappedDrawable.setDither(_bDither);
		}
	}

	@Override
	public void setFilterBitmap(boolean _bFilter) {
		if (wrappedDrawable != null) {
			wrappedDrawable.setFilterBitmap(_bFilter);
		}
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		if (wrappedDrawable != null) {
			wrappedDrawable.setBounds(bounds);
		}
	}

	public Drawable getWrappedDrawable() {
		return wrappedDrawable;
	}

	@Override
	public void draw(Canvas canvas) {
		if (wrappedDrawable != null) {
			wrappedDrawable.draw(canvas);
		}
	}

	@Override
	public Drawable mutate() {
		if (wrappedDrawable != null && !mutated && super.mutate() == this) {
			wrappedDrawable.mutate();
			mutated = true;
		}
		return this;
	}

	@Override
	public int getIntrinsicHeight() {
		// Without an inner drawable, the size is -1, meaning no intrinsic size.
		return wrappedDrawable != null ? wrappedDrawable.getIntrinsicHeight()
				: -1;
	}

	@Override
	public int getIntrinsicWidth() {
		return wrappedDrawable != null ? wrappedDrawable.getIntrinsicWidth()
				: -1;
	}

	@Override
	public int getOpacity() {
		// -2 is PixelFormat.TRANSPARENT, returned when nothing is wrapped.
		return wrappedDrawable != null ? wrappedDrawable.getOpacity() : -2;
	}

	@Override
	public void setTint(int tintColor) {
		if (wrappedDrawable != null) {
			wrappedDrawable.setTint(tintColor);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		if (wrappedDrawable != null) {
			wrappedDrawable.setAlpha(alpha);
		}
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		if (wrappedDrawable != null) {
			wrappedDrawable.setColorFilter(colorFilter);
		}
	}

	/**
	 * Refuses to wrap itself, which would make draw and every forwarded call recurse endlessly. A
	 * newly set drawable receives bounds only at the next bounds change.
	 */
	public void setWrappedDrawable(Drawable _roDrawable) {
		if (_roDrawable != this) {
			wrappedDrawable = _roDrawable;
		}
	}
}
