package fr.pcsoft.wdjava.ui.balloon;

import android.view.MotionEvent;
import android.view.View;

/**
 * Toucher l'icône de l'erreur montre la bulle du message.
 */
class IconTouchListener implements View.OnTouchListener
{
	final ErrorBalloon balloon;

	IconTouchListener(ErrorBalloon balloon)
	{
		this.balloon = balloon;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
			balloon.showBalloon();
		return true;
	}
}
