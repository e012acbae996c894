/*
 * Posted runnable that sets the animator's list item height back to initialSize.
 */
package fr.pcsoft.wdjava.ui.i;

class HeightUpdater implements Runnable {
	final ListItemAnimator outer;

	HeightUpdater(ListItemAnimator p) {
		outer=p;
	}

	@Override
	public void run() {
		outer.setItemHeight(outer.initialSize);
	}
}
