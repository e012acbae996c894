/*
 * Delayed task that asks the HF source for its record count. A non-negative answer is replaced by
 * a full count and clears the controller's pending task, while a negative one is stored as its
 * absolute value. It then resizes the scroll area and either refreshes from the first visible
 * index, when the model holds fewer items than fit on screen, or notifies the list that its data
 * changed.
 */
package fr.pcsoft.wdjava.ui.autorefresh;

import fr.pcsoft.wdjava.core.utils.DelayedTask;
import fr.pcsoft.wdjava.database.hf.WDHF_Manager;
import fr.pcsoft.wdjava.jni.WDJNIException;

class ItemCountTask extends DelayedTask {
    final PagedBindingController controller;
    @Override
    public void execute() {
        long lNb;

        try {
            // Le nombre total des enregistrements accédés
            lNb=controller.source
                        .getHF()
                        .getRecordCount(controller.source.getHandle());
            if(lNb>=0) {
                lNb=controller.source
                            .countRecords(1,"",null,true);

                controller.releasePendingTask();
            }
            // The cast happens before Math.abs, so a count of -250 is stored as 250.
            controller.recordCount=Math.abs((int)lNb);

            controller.setScrollHeight(controller.getTotalHeight());
            if(controller.recordCount>controller.control.getModelItemCount()) {
                if(controller.control.getModelItemCount()<controller.getVisibleCount(false)) {
                    controller.refreshFrom(controller.getFirstVisibleIndex());
                    return;
                }
            }
            controller.control.notifyDataSetChanged();
        } catch(WDJNIException e) {
            WDHF_Manager.traiterException(e,controller.source.getHF());
        }
    }

    public ItemCountTask(PagedBindingController e, int delay) {
        super(delay);
        controller = e;
    }
}
