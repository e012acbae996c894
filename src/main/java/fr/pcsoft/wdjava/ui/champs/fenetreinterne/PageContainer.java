/*
 * Lists the operations on the pages of a paged internal-window field: access by index, adding,
 * inserting, replacing, removing, resetting and the current page.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

/**
 * Pages d'un champ fenêtre interne paginé.
 */
interface PageContainer
{
	InternalPage getPageAt(int index);

	void addPage(InternalPage page);

	void setPage(int index, InternalPage page);

	boolean removePage(int index);

	void resetPages();

	void invalidatePages();

	void release();

	void swapPages();

	void insertPage(InternalPage page, int index);

	void restoreState();

	int size();

	InternalPage getCurrentPage();
}
