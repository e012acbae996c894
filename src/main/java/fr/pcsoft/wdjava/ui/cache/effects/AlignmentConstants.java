/*
 * Integer codes for image placement; the SCALE_* values equal the MODE_SCALE_* bytes of
 * GravityBitmapDrawable, and POSITION_CENTER equals its centered gravity index.
 */
package fr.pcsoft.wdjava.ui.cache.effects;

public interface AlignmentConstants {

	public static final int MODE_1 = 1;

	public static final int MODE_2 = 2;

	public static final int MODE_3 = 3;

	public static final int MODE_6 = 6;

	public static final int MODE_11 = 11;

	public static final int MODE_12 = 12;

	public static final int MODE_13 = 13;

	public static final int POSITION_CENTER = 4;

	public static final int SCALE_STRETCH_DOWN = 5;

	public static final int SCALE_FILL_MAX = 7;

	public static final int SCALE_CROP = 8;

	public static final int SCALE_FIT_DOWN = 9;

	public static final int SCALE_FIT_AUTO = 10;

}
