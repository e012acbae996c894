package fr.pcsoft.wdjava.ui.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.utils.StreamUtils;
import fr.pcsoft.wdjava.ui.cache.effects.ExifUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Chargement des images : ressource de l'application, fichier ou URL, décodée à la taille cible puis transformée
 * (orientation, miroir, arrondi), gardée dans le cache des images sous sa source et sa taille.
 */
public final class DrawableFactory
{
	private static final BitmapCache cache = new BitmapCache();

	private DrawableFactory()
	{
	}

	public static DecodeOptions createDecodeOptions()
	{
		return new DecodeOptions();
	}

	/**
	 * @return l'image, null si la source ne peut pas être lue ou décodée
	 */
	public static Drawable getDrawable(String src, DecodeOptions options)
	{
		Bitmap bitmap = getBitmap(src, options);
		return bitmap == null ? null : new BitmapDrawable(ApplicationServices.getInstance().getResources(), bitmap);
	}

	public static Bitmap getBitmap(String src, DecodeOptions options)
	{
		Bitmap bitmap;
		int w, h;
		try
		{
			options.inJustDecodeBounds = true;
			decode(src, options);
			options.inJustDecodeBounds = false;
			if (options.outWidth <= 0)
				return null;
			options.applySampleSize();
			// Clé du cache : la taille décodée
			w = options.outWidth / Math.max(1, options.inSampleSize);
			h = options.outHeight / Math.max(1, options.inSampleSize);
			bitmap = cache.get(src, w, h);
			if (bitmap != null)
				return bitmap;
			// Tournée d'après l'orientation de ses données EXIF
			options.orientation = ExifUtils.readOrientation(src);
			bitmap = options.applyTransforms(decode(src, options));
		}
		catch (IOException e)
		{
			DebugLog.error(src, e);
			return null;
		}
		cache.put(src, bitmap, w, h);
		return bitmap;
	}

	private static Bitmap decode(String src, DecodeOptions options) throws IOException
	{
		InputStream in = new ReadLimitInputStream(StreamUtils.openStream(src, null));
		try
		{
			return BitmapFactory.decodeStream(in, null, options);
		}
		finally
		{
			StreamUtils.closeQuietly(in);
		}
	}
}
