package fr.pcsoft.wdjava.ui.champs.agencement;

import android.graphics.Point;

import fr.pcsoft.wdjava.ui.UiElement;

public interface AgencementHost extends UiElement {
	
	/**
	 * Called when the selected agencement changes
	 * @param oldTag Previous item (or null)
	 * @param newTag New item
	 * @param nIndex Selected item index
	 */
	public void onAgencementChanged( AgencementItem oldTag,AgencementItem newTag,int nIndex);
	
	/**
	 * The agencement manager.
	 * @return the agencement manager
	 */
	public AgencementManager getAgencementManager();

	/**
	 * Get display size
	 * @param oSize In out parameter
	 */
	public void getDisplaySize(Point oSize);
	
	/**
	 * Retourne les modes de comparaison d'écrans
	 * @return mode
	 */
	public int getAgencementComparisonFlags();
	
	/**
	 * Index of agencement
	 * @return index
	 */
	public int getIndexAgencement();
	/**
	 * Name of the element
	 * @return name
	 */
	public String getName();
	/**
	 * Unit of the declared sizes (see UiMetrics.convertToPixels)
	 * @return unit
	 */
	public int getDisplayUnit();
}
