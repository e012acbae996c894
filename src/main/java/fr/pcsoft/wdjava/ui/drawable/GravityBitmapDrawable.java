/*
 * Positions and scales a bitmap inside its bounds according to a mode and a gravity read from a
 * flags value. Placement-only modes set BitmapDrawable gravity or tiling. Scaling modes compute a
 * destination rectangle, and draw maps the bitmap onto it through a matrix. Once that rectangle
 * exists, every bounds change recomputes it, since at construction the bounds may still be empty.
 */
package fr.pcsoft.wdjava.ui.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;

import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.ui.cache.BitUtils;

public class GravityBitmapDrawable extends BitmapDrawable{

	private byte mode = MODE_DEFAUT;
	private byte gravityMode = GRAVITY_MODE_CENTER;

	private RectF sourceRect = null;
	/**
	 * Null until a scaling mode is applied; draw treats a non-null value as the signal to map
	 * through a matrix.
	 */
	private RectF destRect = null;

	public GravityBitmapDrawable(Bitmap bmp) {
		super(ApplicationServices.getInstance().getResources(), bmp);
	}

	public GravityBitmapDrawable(Bitmap bmp,long flags) {
		this(bmp);
		setPositionFromFlags(flags);
	}

	private void applyCenterGravity(){
		setGravity(Gravity.CENTER);
	}
	private void applyGravity(){
		switch (gravityMode) {
		case GRAVITY_MODE_CENTER:
			setGravity(Gravity.CENTER);
			break;
		case GRAVITY_MODE_TOP:
			// The gravity flags occupy disjoint bits, so adding them equals combining them with
			// bitwise or.
			setGravity(Gravity.TOP + Gravity.CENTER_HORIZONTAL);
			break;
		case GRAVITY_MODE_RIGHT:
			setGravity(Gravity.RIGHT + Gravity.CENTER_VERTICAL);
			break;
		case GRAVITY_MODE_LEFT:
			setGravity(Gravity.LEFT + Gravity.CENTER_VERTICAL);
			break;
		case GRAVITY_MODE_TOP_LEFT:
			setGravity( Gravity.TOP + Gravity.LEFT);
			break;
		case GRAVITY_MODE_TOP_RIGHT:
			setGravity( Gravity.TOP + Gravity.RIGHT);
			break;
		case GRAVITY_MODE_BOTTOM_LEFT:
			setGravity( Gravity.BOTTOM + Gravity.LEFT);
			break;
		case GRAVITY_MODE_BOTTOM_RIGHT:
			setGravity( Gravity.BOTTOM + Gravity.RIGHT);
			break;
		case GRAVITY_MODE_BOTTOM:
			setGravity(Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL);
			break;
		}
	}

	private void applyFillGravity(){
		setGravity(Gravity.FILL);
	}

	private void applyTileMode(){
		setGravity(Gravity.FILL);
		setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	}

	/**
	 * The mode is the byte at bit position 24 of flags and the gravity the byte at 16; both feed
	 * applyMode at once.
	 */
	public void setPositionFromFlags(long flags) {
		mode = BitUtils.extractByte(flags, BITPOS_MODE);
		gravityMode = BitUtils.extractByte(flags, BITPOS_GRAVITY);
		applyMode();
	}


	private void computeDestRect(){
		if ( destRect == null ){
			destRect = new RectF();
			// Top-left gravity makes the superclass draw at the origin, which the matrix in draw
			// then moves onto destRect.
			setGravity(Gravity.TOP + Gravity.LEFT);
		}
		int bmpWidth = getIntrinsicWidth();
		int bmpHeight = getIntrinsicHeight();
		Rect boundsRect = getBounds();
		double fitWidthScale = (boundsRect.width() / (double) bmpWidth);
		double fitHeightScale = (boundsRect.height() / (double) bmpHeight);
		double fitScale;

		// Fill modes cover the bounds, the others fit inside them (without upscaling for the fit-down modes)
		if ( mode == MODE_SCALE_FILL_MAX || mode == MODE_SCALE_CROP ){
			fitScale = Math.max(fitWidthScale, fitHeightScale);
		}else{
			fitScale = Math.min(fitWidthScale, fitHeightScale);
			if ( mode == MODE_SCALE_FIT_DOWN || mode == MODE_SCALE_FIT_AUTO ){
				fitScale = Math.min(fitScale, 1f);
			}
		}

		// Example: bounds 200x100 and a 50x50 bitmap give scales 4 and 2. Fit-down caps the
		// minimum 2 at 1, giving 50x50 centered at (75, 25). Crop takes 4, giving 200x200 at top
		// -50, which overflows vertically.
		int width = (int)(bmpWidth * fitScale);
		int height = (int)(bmpHeight * fitScale);

		// Gravity indexes form a 3x3 grid read row by row. Offsets are the free space, halved for
		// middle positions. An unknown gravity leaves the previous left and top.
		switch (gravityMode) {
		case GRAVITY_MODE_CENTER:
			destRect.left = (boundsRect.width() - width)/2;
			destRect.top = (boundsRect.height() - height)/2;
			break;
		case GRAVITY_MODE_TOP:
			destRect.left = (boundsRect.width() - width)/2;
			destRect.top = 0;
			break;
		case GRAVITY_MODE_RIGHT:
			destRect.left = (boundsRect.width() - width);
			destRect.top = (boundsRect.height() - height)/2;
			break;
		case GRAVITY_MODE_LEFT:
			destRect.left = 0;
			destRect.top = (boundsRect.height() - height)/2;
			break;
		case GRAVITY_MODE_TOP_LEFT:
			destRect.left = 0;
			destRect.top = 0;
			break;
		case GRAVITY_MODE_TOP_RIGHT:
			destRect.left = (boundsRect.width() - width);
			destRect.top = 0;
			break;
		case GRAVITY_MODE_BOTTOM_LEFT:
			destRect.left = 0;
			destRect.top = (boundsRect.height() - height);
			break;
		case GRAVITY_MODE_BOTTOM_RIGHT:
			destRect.left = (boundsRect.width() - width);
			destRect.top = (boundsRect.height() - height);
			break;
		case GRAVITY_MODE_BOTTOM:
			destRect.left = (boundsRect.width() - width)/2;
			destRect.top = (boundsRect.height() - height);
			break;
		}
		destRect.right = destRect.left + width;
		destRect.bottom = destRect.top + height;
	}

	private void applyMode() {
		// Crop, fit-auto and fit-center force center gravity, then fall through into the rectangle
		// computation shared with the other scaling modes. Unknown modes change nothing.
		switch (mode) {
		case MODE_SCALE_CROP:
		case MODE_SCALE_FIT_AUTO:
		case MODE_FIT_CENTER:
			// these modes are always centered
			gravityMode = GRAVITY_MODE_CENTER;
		case MODE_SCALE_STRETCH_DOWN:
		case MODE_SCALE_FILL_MAX:
		case MODE_SCALE_FIT_DOWN:
			computeDestRect();
			break;
		case MODE_TILE:
			applyTileMode();
			break;
		case MODE_DEFAUT:
			applyGravity();
			break;
		case MODE_CENTER:
			applyCenterGravity();
			break;
		case MODE_FILL:
			applyFillGravity();
			break;
		default:
			break;
		}
	}

	/**
	 * Cached on first draw, so it keeps the intrinsic size seen at that moment.
	 */
	private final RectF getSourceRect(){
		if ( sourceRect == null ){
			sourceRect =new RectF(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
		}
		return sourceRect;
	}

    @Override
    public void draw(Canvas canvas) {
    	boolean needRestoreCanvas = false;
    	// The matrix maps the full bitmap onto destRect; save and restore keep that transform from
    	// affecting later drawing on the canvas.
    	if ( destRect != null ){
    		Matrix matrix = new Matrix();
    		matrix.setRectToRect(getSourceRect(), destRect, Matrix.ScaleToFit.FILL);
    		canvas.save();
    		needRestoreCanvas = true;
    		canvas.concat(matrix);
    	}
    	super.draw(canvas);
    	if ( needRestoreCanvas ){
    		canvas.restore();
    	}
    }

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		if ( destRect != null ){
			applyMode();
		}
	}



	private final static byte BITPOS_MODE = 24;
	private final static byte BITPOS_GRAVITY = 16;

	private final static byte MODE_SCALE_STRETCH_DOWN = 5;
	private final static byte MODE_SCALE_FILL_MAX = 7;
	private final static byte MODE_SCALE_CROP = 8;
	private final static byte MODE_SCALE_FIT_DOWN = 9;
	private final static byte MODE_SCALE_FIT_AUTO = 10;
	private final static byte MODE_CENTER = 67;
	private final static byte MODE_FILL = 69;
	private final static byte MODE_FIT_CENTER = 72;
	private final static byte MODE_TILE = 77;
	private final static byte MODE_DEFAUT = 78;

	private final static byte GRAVITY_MODE_TOP_LEFT = 0;
	private final static byte GRAVITY_MODE_TOP = 1;
	private final static byte GRAVITY_MODE_TOP_RIGHT = 2;
	private final static byte GRAVITY_MODE_LEFT = 3;
	private final static byte GRAVITY_MODE_CENTER = 4;
	private final static byte GRAVITY_MODE_RIGHT = 5;
	private final static byte GRAVITY_MODE_BOTTOM_LEFT = 6;
	private final static byte GRAVITY_MODE_BOTTOM = 7;
	private final static byte GRAVITY_MODE_BOTTOM_RIGHT = 8;

}
