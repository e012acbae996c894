/*
 * Task that sets a TransitionOverlay's pending snapshot as its image; fetching it clears the
 * pending field.
 */
package fr.pcsoft.wdjava.ui.i;

import fr.pcsoft.wdjava.core.utils.MainThreadTask;

class OverlayImageTask extends MainThreadTask<Void> {
	final TransitionOverlay overlay;

	@Override
	protected void onRun() {
		overlay.setImageDrawable(TransitionOverlay.getPendingDrawable(overlay));
	}

	OverlayImageTask(TransitionOverlay imageView) {
		overlay=imageView;
	}	
}
