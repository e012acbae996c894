/*
 * Runnable that makes its control show the page manager's current page, only when such a page
 * exists and its index differs from displayedPageIndex.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

class ShowPageTask implements Runnable {
	final WDChampFenetreInterneExt champ;

	@Override
	public void run() {
		InternalPage page = champ.pageManager.getCurrentPage();
		if (page != null && page.getIndex() != champ.displayedPageIndex) {
			champ.onPageAffichee(page, true);
		}
	}

	ShowPageTask(WDChampFenetreInterneExt wDChampFenetreInterneExt) {
		champ = wDChampFenetreInterneExt;
	}
}
