/*
 * Draws a chosen sub-rectangle of a bitmap, scaled by the ratio of screen density to bitmap
 * density. setDisplayBounds sets the source rectangle in bounds. The drawable's own bounds and
 * intrinsic size are that rectangle multiplied by scale.
 */
package fr.pcsoft.wdjava.ui.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import fr.pcsoft.wdjava.ui.activite.ActivityProvider;
import fr.pcsoft.wdjava.ui.utils.UiMetrics;

public class DensityBitmapDrawable extends BitmapDrawable {

	/**
	 * Source rectangle in bitmap pixels; it starts as the whole bitmap.
	 */
	public Rect bounds = null;
	protected float scale = 1f;

	public DensityBitmapDrawable(Bitmap bmpImage) {
		super(ActivityProvider.getCurrentActivity().getResources(), bmpImage);
    	bounds = new Rect(0, 0, getBitmapWidth(), getBitmapHeight());
    	int displayDensity = UiMetrics.getScreenDensity();
    	int resDensity = getBitmap().getDensity();
    	// Example: a 160 dpi bitmap on a 480 dpi screen gives scale 3.
    	if ( displayDensity != resDensity ){
    		scale = (float) displayDensity / resDensity;
    	}
	}

	public final void setDisplayBounds(Rect r){
    	setDisplayBounds(r.left, r.top, r.right, r.bottom);
    }

	/**
	 * Clamps the rectangle into the bitmap, keeping right and bottom no lower than left and top.
	 * For a 100x50 bitmap, (-5, 10, 120, 5) becomes (0, 10, 100, 10). The drawable bounds are then
	 * set at the origin with the scaled size.
	 */
	public final void setDisplayBounds(int _nLeft,int _nTop,int _nRight,int _nBottom){
    	if ( _nLeft < 0 ){
    		_nLeft = 0;
    	}
    	if ( _nRight < _nLeft ){
    		_nRight = _nLeft;
    	}
    	if ( _nTop < 0 ){
    		_nTop = 0;
    	}
    	if ( _nBottom < _nTop ){
    		_nBottom = _nTop;
    	}
    	int bitmapWidth = getBitmapWidth();
    	if ( _nRight > bitmapWidth ){
    		_nRight = bitmapWidth;
    	}
    	int bitmapHeight = getBitmapHeight();
    	if ( _nBottom > bitmapHeight ){
    		_nBottom = bitmapHeight;
    	}
		bounds.set( _nLeft, _nTop, _nRight, _nBottom);
		int boundsWidth = bounds.width();
		int boundsHeight = bounds.height();
		if ( scale != 1f ){
			boundsWidth = Math.round(boundsWidth * scale);
			boundsHeight = Math.round(boundsHeight * scale);
		}
		setBounds(0, 0, boundsWidth, boundsHeight);
    }

	protected final int getBitmapWidth(){
		return getBitmap().getWidth();
	}

	protected final int getBitmapHeight(){
		return getBitmap().getHeight();
	}

	@Override
	public int getIntrinsicHeight() {
		return Math.round(bounds.height() * scale);
	}

	@Override
	public int getIntrinsicWidth() {
		return Math.round(bounds.width() * scale);
	}

	@Override
	public void draw(Canvas _oCanvas) {
		// Copies the bounds region of the bitmap into the drawable bounds, so the density scaling
		// happens here.
		_oCanvas.drawBitmap(getBitmap(), bounds, getBounds(), null);
	}

	public float getScale() {
		return scale;
	}
}
