/*
 * Wraps a bitmap rendered from an SvgImage at a requested pixel size as an Android drawable, built
 * with the application's resources, and can release that bitmap's memory.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import fr.pcsoft.wdjava.core.application.ApplicationServices;

public final class SvgBitmapDrawable extends BitmapDrawable
{
		public final void recycle()
		{
				// A drawable built without a bitmap returns null here, so recycle does nothing in
				// that case.
				Bitmap lAffichage = this.getBitmap();
				if (lAffichage != null)
				{
						lAffichage.recycle();
				}
		}

		public SvgBitmapDrawable(final SvgImage svgImage, final int width, final int height)
		{
				super(ApplicationServices.getInstance().getResources(), Renderer.createBitmap(svgImage, width, height));
		}
}
