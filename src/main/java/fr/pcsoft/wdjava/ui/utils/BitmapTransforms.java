package fr.pcsoft.wdjava.ui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Transformations d'images (rotation, miroir, copie modifiable, coins arrondis) et petits dessins.
 */
public final class BitmapTransforms
{
	/** Miroir horizontal. */
	public static final int FLIP_HORIZONTAL = 1;
	/** Miroir vertical. */
	public static final int FLIP_VERTICAL = 2;

	private BitmapTransforms()
	{
	}

	/**
	 * Tourne l'image autour de son centre ; l'image rendue contient toute l'image tournée. Le point de pivot et les
	 * options n'influent pas sur le résultat.
	 */
	public static Bitmap rotate(Bitmap image, double degres, int pivotX, int pivotY, int options)
	{
		if (degres % 360 == 0)
			return image;
		Matrix m = new Matrix();
		m.postRotate((float) degres);
		return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), m, true);
	}

	/**
	 * @param sens combinaison de FLIP_HORIZONTAL et FLIP_VERTICAL
	 */
	public static Bitmap flip(Bitmap image, int sens)
	{
		if ((sens & (FLIP_HORIZONTAL | FLIP_VERTICAL)) == 0)
			return image;
		Matrix m = new Matrix();
		m.postScale((sens & FLIP_HORIZONTAL) != 0 ? -1 : 1, (sens & FLIP_VERTICAL) != 0 ? -1 : 1);
		return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), m, true);
	}

	public static Bitmap flipHorizontal(Bitmap image)
	{
		return flip(image, FLIP_HORIZONTAL);
	}

	public static Bitmap flipVertical(Bitmap image)
	{
		return flip(image, FLIP_VERTICAL);
	}

	/**
	 * Miroir puis rotation.
	 */
	public static Bitmap flipAndRotate(Bitmap image, int sens, double degres)
	{
		return rotate(flip(image, sens), degres, 0, 0, 0);
	}

	public static Bitmap copyMutable(Bitmap image)
	{
		return image.copy(image.getConfig() != null ? image.getConfig() : Bitmap.Config.ARGB_8888, true);
	}

	/**
	 * Copie de l'image aux coins arrondis du rayon donné (pixels).
	 */
	public static Bitmap roundCorners(Bitmap image, int rayon)
	{
		Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(result).drawRoundRect(new RectF(0, 0, image.getWidth(), image.getHeight()), rayon, rayon, paint);
		return result;
	}

	/**
	 * Dessine l'image dans le rectangle : étirée, ou centrée à sa taille réduite en gardant ses proportions.
	 */
	public static void drawInBounds(Drawable image, Canvas canvas, Rect bounds, boolean keepRatio)
	{
		int w = bounds.width(), h = bounds.height();
		int iw = image.getIntrinsicWidth(), ih = image.getIntrinsicHeight();
		if (keepRatio && iw > 0 && ih > 0)
		{
			float scale = Math.min((float) w / iw, (float) h / ih);
			int dw = Math.round(iw * scale), dh = Math.round(ih * scale);
			int l = bounds.left + (w - dw) / 2, t = bounds.top + (h - dh) / 2;
			image.setBounds(l, t, l + dw, t + dh);
		}
		else
			image.setBounds(bounds);
		image.draw(canvas);
	}

	/**
	 * Dessine une flèche pleine dans le carré (x, y, taille).
	 *
	 * @param direction 0 haut, 1 droite, 2 bas, 3 gauche
	 */
	public static void drawArrow(Canvas canvas, int x, int y, int taille, int direction, int couleur, Paint paint)
	{
		Path p = new Path();
		float m = taille / 2f;
		switch (direction)
		{
			case 0:
				p.moveTo(x, y + taille * 0.75f); p.lineTo(x + taille, y + taille * 0.75f); p.lineTo(x + m, y + taille * 0.25f);
				break;
			case 1:
				p.moveTo(x + taille * 0.25f, y); p.lineTo(x + taille * 0.25f, y + taille); p.lineTo(x + taille * 0.75f, y + m);
				break;
			case 3:
				p.moveTo(x + taille * 0.75f, y); p.lineTo(x + taille * 0.75f, y + taille); p.lineTo(x + taille * 0.25f, y + m);
				break;
			default:
				p.moveTo(x, y + taille * 0.25f); p.lineTo(x + taille, y + taille * 0.25f); p.lineTo(x + m, y + taille * 0.75f);
				break;
		}
		p.close();
		paint.setColor(couleur);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		canvas.drawPath(p, paint);
	}

	/**
	 * Format de l'image (png, jpeg, gif, webp...) lu dans son en-tête, null si le flux n'est pas une image.
	 */
	public static String getImageFormat(InputStream in)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		return options.outMimeType != null ? options.outMimeType.substring(options.outMimeType.indexOf('/') + 1) : null;
	}
}
