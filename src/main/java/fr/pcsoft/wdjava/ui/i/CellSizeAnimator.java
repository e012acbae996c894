/*
 * Animates one layout cell's width or height, chosen by the layout mode of its disposition, from
 * its current view size to a target size; it can also resize the disposition after each step and
 * report visibility progress.
 */
package fr.pcsoft.wdjava.ui.i;

import fr.pcsoft.wdjava.ui.champs.layout.WDCellule;
import fr.pcsoft.wdjava.ui.champs.layout.WDChampDisposition;

public class CellSizeAnimator extends ViewSizeAnimator {

    public CellSizeAnimator(WDCellule cell, int targetSize,
            Runnable onEndCallback, boolean isAnimatHidden, int duration) {
        // The start size is the cell view's current width when the layout mode is 0, otherwise its
        // height, so it matches the dimension applySize changes.
        super(cell.getCellView(), duration, cell.getChampDisposition().getLayoutMode() == 0?cell.getCellView().getWidth():cell.getCellView().getHeight(),targetSize,onEndCallback);
        animatHidden=isAnimatHidden;
        this.cell=cell;
    }

    private WDCellule cell;
    /**
     * When true, each step also reports size divided by fullSize as visibility progress; for
     * example, 50 over 200 gives 0.25.
     */
    private final boolean animatHidden;
    /**
     * Set only by enableAdaptSize; when true, the whole disposition is resized after every step.
     */
    private boolean autoSize=false;

    @Override
    protected void applySize(int size) {
        WDChampDisposition disposition = cell.getChampDisposition();
        if(disposition.getLayoutMode() == 0)
        {
            cell.setSize(size,cell.getHeight(),0);
        }
        else
        {
            cell.setSize(cell.getWidth(),size,0);
        }

        if(autoSize) {
        	disposition.adaptSize();
        }

        if(animatHidden)
        {
            cell.setAnimationVisibilityProgress(size*1f/fullSize);
        }
    }

    public final boolean isAnimateVisibility()
    {
        return animatHidden;
    }

    @Override
    public final void release() {
        super.release();
        // Dropping the cell reference lets a finished animator stop holding the layout.
        cell=null;
    }
    
    public void enableAdaptSize() {
    	autoSize=true;
    }
}
