/*
 * Background task that counts a query's records by moving the source along browseField, keeping
 * the record where it stopped in id so the next run resumes there. The first run seeks to the
 * first record and jumps 1000 ahead, and later runs jump one and a half times the current count.
 * When a jump runs off the end, the remaining records are counted one by one from the start of
 * that jump and the controller's pending task is released. Each run puts the source back on the
 * record it was on before, if there was one.
 */
package fr.pcsoft.wdjava.ui.autorefresh;

import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.utils.DelayedTask;

class ReadAheadTask extends DelayedTask {
    final PagedBindingController controller;
    /**
     * Record number the previous run stopped on, or -1 before the first run; it is released to the
     * controller when replaced or when the task is cancelled.
     */
    int id=-1;
    @Override
    public void execute() {
        int iRecordNum=controller.getCurrentRecordNumber();
        try {
            int iStartRecord;
            long lNb;

            if(id==-1) {
                if(!controller.source
                            .seek(controller.browseField,true,false,16384L)) {
                    // On a atteint la fin de la liste
                    controller.recordCount=0;
                    controller.releasePendingTask();

                    controller.setScrollHeight(0);
                    return;
                }

                // The record found by the seek counts as one before the 1000-record jump from it.
                controller.recordCount=1;
                iStartRecord=controller.getCurrentRecordNumber();

                controller.source
                            .move(controller.browseField,true,false,1000L,0L);
                lNb=1000L;
            } else {
                // Reprise de la lecture depuis l'enregistrement mémorisé
                controller.goToRecord(id,true);
                iStartRecord=id;
                // With 2000 records counted the jump is 3000; below 1000 it is 1500.
                lNb=(long)(Math.max(1000,controller.recordCount)*1.5);

                controller.source
                            .move(controller.browseField,true,false,lNb,0L);
            }

            if(controller.source.isOut()) {
                // On a atteint la fin de la liste
                controller.goToRecord(iStartRecord,false);

                int iNbRec=0;
                do {
                    if(controller.source.move(controller.browseField,true,false,1L,0L)) {
                        iNbRec++;
                    }
                } while(!controller.source.isOut());
                controller.releasePendingTask();
                controller.recordCount+=iNbRec;
            } else {
                controller.recordCount+=lNb;
                // The old resume record is released before the new stopping point is kept.
                controller.releaseRecord(id);
                id=controller.getCurrentRecordNumber();
            }

            controller.setScrollHeight(controller.getTotalHeight());
        } finally {
            // Restaure la position d'origine
            if(iRecordNum!=-1) {
                // Restored only if a record was current when the run began, even when the run
                // throws.
                controller.goToRecord(iRecordNum,false);
            }
        }
    }

    @Override
    protected void onCancel() {
        super.onCancel();
        // On annule le id d'enregistrement envoyé à la table en lecture 
        if(id>=0) {
            try {
                controller.releaseRecord(id);
            } catch(WDException e) {
                // erreur ignorée
            }
        }
    }

    public ReadAheadTask(PagedBindingController e, int delay) {
        super(delay);
        controller = e;
    }
}
