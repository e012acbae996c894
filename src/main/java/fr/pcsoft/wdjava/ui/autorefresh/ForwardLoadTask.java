/*
 * Background task that reads the next batch of records of the HF source along browseField, adds
 * the number read to the controller's recordCount, then resizes the scroll area and refreshes the
 * visible rows if the list model has too few. PagedBindingController.computeItemCount starts it
 * when its first read-ahead returns a full batch, and it clears the controller's pending task once
 * a batch comes back short.
 */
package fr.pcsoft.wdjava.ui.autorefresh;

import fr.pcsoft.wdjava.core.utils.DelayedTask;
import fr.pcsoft.wdjava.database.hf.WDHF_Manager;
import fr.pcsoft.wdjava.jni.WDJNIException;

class ForwardLoadTask extends DelayedTask {
    final PagedBindingController controller;
    @Override
    public void execute() {
        // on charge une nouvelle page !
        int iNb=Math.max(1000,controller.recordCount);

        // The batch is one and a half times the larger of 1000 and the current count: with 400
        // records counted it asks for 1500, with 3000 it asks for 4500.
        long lNb=(long)(iNb*1.5);
        long lRead;
        try {
            lRead=controller.source
                        .getHF()
                        .readAhead(controller.source.getHandle(),controller.browseField.getNom(),lNb,0);

            if(lRead<lNb) {
                // On a atteint la fin de la liste
                controller.releasePendingTask();
            }
            controller.recordCount+=lRead;

            controller.setScrollHeight(controller.getTotalHeight());
            if(controller.recordCount>controller.control.getRowCount() && controller.control.getModelItemCount()<controller.getVisibleCount(false)) {
                // On force le rafraichissement car l'itemmodel n'a plus
                // assez de lignes
                controller.refreshFrom(controller.getFirstVisibleIndex());
            }
        } catch(WDJNIException e) {
            WDHF_Manager.traiterException(e,controller.source.getHF());
        }
    }

    public ForwardLoadTask(PagedBindingController e, int delay) {
        super(delay);
        controller = e;
    }
}
