package fr.pcsoft.wdjava.ui.i;

import fr.pcsoft.wdjava.core.utils.MainThreadTask;

class DrawableLoadTask extends MainThreadTask<Void> {
	final TransitionOverlay overlay;

	@Override
	protected void onRun() {
		overlay.setImageDrawable(TransitionOverlay.getPendingDrawable(overlay));
	}

	DrawableLoadTask(TransitionOverlay imageView) {
		overlay=imageView;
	}	
}
