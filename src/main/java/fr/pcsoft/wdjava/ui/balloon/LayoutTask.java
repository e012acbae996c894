package fr.pcsoft.wdjava.ui.balloon;

/**
 * Place l'icône de l'erreur, sur le thread principal.
 */
class LayoutTask implements Runnable
{
	final ErrorBalloon balloon;

	LayoutTask(ErrorBalloon balloon)
	{
		this.balloon = balloon;
	}

	@Override
	public void run()
	{
		balloon.layoutIcon();
	}
}
