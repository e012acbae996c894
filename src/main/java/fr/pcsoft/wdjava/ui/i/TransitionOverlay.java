package fr.pcsoft.wdjava.ui.i;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fr.pcsoft.wdjava.ui.champs.AbsoluteLayoutParams;

/**
 * Image figée d'un rectangle de la fenêtre, posée par-dessus elle le temps que le contenu change ; elle disparaît
 * ensuite par un fondu.
 */
class TransitionOverlay extends ImageView
{
	private Drawable pendingDrawable;
	private boolean animating = false;
	private boolean detachPending = false;

	TransitionOverlay(Activity activity, Rect rect)
	{
		super(activity);
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		int w = Math.max(1, rect.width()), h = Math.max(1, rect.height());
		Bitmap snapshot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(snapshot);
		canvas.translate(-rect.left, -rect.top);
		decor.draw(canvas);
		pendingDrawable = new BitmapDrawable(activity.getResources(), snapshot);
		decor.addView(this, new AbsoluteLayoutParams(rect.left, rect.top, w, h));
		new OverlayImageTask(this).execute();
	}

	/**
	 * @return l'image figée à montrer, une seule fois
	 */
	static Drawable getPendingDrawable(TransitionOverlay overlay)
	{
		Drawable d = overlay.pendingDrawable;
		overlay.pendingDrawable = null;
		return d;
	}

	/**
	 * Fait disparaître l'image en fondu ; à la fin, elle est retirée si release.
	 */
	void playTransition(int effect, int durationMs, final boolean release)
	{
		animating = durationMs > 0;
		if (!animating)
		{
			setVisibility(View.GONE);
			if (release)
				detach();
			return;
		}
		animate().alpha(0f).setDuration(durationMs).withEndAction(new Runnable()
		{
			@Override
			public void run()
			{
				animating = false;
				if (release || detachPending)
					detach();
			}
		});
	}

	/**
	 * Retire l'image de la fenêtre ; pendant le fondu, elle l'est à sa fin.
	 */
	void detach()
	{
		if (animating)
		{
			detachPending = true;
			return;
		}
		ViewGroup parent = (ViewGroup) getParent();
		if (parent != null)
			parent.removeView(this);
		setImageDrawable(null);
	}
}
