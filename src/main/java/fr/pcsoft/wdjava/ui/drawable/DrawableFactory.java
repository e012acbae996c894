/*
 * Builds a drawable from a bitmap for callers that let the factory choose the drawable type.
 */
package fr.pcsoft.wdjava.ui.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface DrawableFactory {
	Drawable createDrawable(Bitmap bmpImage);
}
