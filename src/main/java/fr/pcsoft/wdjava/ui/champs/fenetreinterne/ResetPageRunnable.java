/*
 * Clears the file adapter's cached pages and notifies the pager, then jumps to page zero without
 * animation.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

class ResetPageRunnable implements Runnable
{
	final FichierPagerAdapter	oFichierdapter;

	@Override
	public void run()
	{
		oFichierdapter.invalidatePages();
		oFichierdapter.fichier.viewPager.setCurrentItem(0,false);
	}

	ResetPageRunnable(FichierPagerAdapter fichierdapter)
	{
		oFichierdapter = fichierdapter;
	}
}
