/*
 * Abstract binding between a BindableList and an HF source that counts and loads records in the
 * background instead of all at once. computeItemCount chooses how to count: directly, with one
 * read-ahead of at most 1000 records, or with a first result followed by an ItemCountTask,
 * ReadAheadTask or ForwardLoadTask that keeps updating recordCount and the scroll height. The task
 * is held in pendingTask, and releasePendingTask cancels and clears it. List items carry record
 * numbers, which selection and position updates use to move the source, while subclasses supply
 * the scrolling and visibility hooks.
 */
package fr.pcsoft.wdjava.ui.autorefresh;

import fr.pcsoft.wdjava.core.application.Platform;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.utils.SystemUtils;
import fr.pcsoft.wdjava.core.utils.DelayedTask;
import fr.pcsoft.wdjava.database.hf.WDHF_Manager;
import fr.pcsoft.wdjava.database.hf.TableField;
import fr.pcsoft.wdjava.database.hf.HFBindingSource;
import fr.pcsoft.wdjava.jni.WDJNIException;
import fr.pcsoft.wdjava.ui.binding.IListBinding;
import fr.pcsoft.wdjava.ui.binding.datasource.DataBindingBase;
import fr.pcsoft.wdjava.ui.champs.BindableList;
import fr.pcsoft.wdjava.ui.champs.RecordItem;
import fr.pcsoft.wdjava.ui.champs.ListItem;

/***
 * 
 * Liaison paginée d'une liste à une source HF
 * 
 *
 */
public abstract class PagedBindingController extends DataBindingBase implements IListBinding<HFBindingSource> {
    protected static final int PAGE_SIZE=100;
    /**
     * The background count or read task currently attached, or null; set only in computeItemCount
     * and cleared through releasePendingTask.
     */
    private DelayedTask pendingTask;
    protected boolean busy;
    protected BindableList control;

    /**
     * One on Android and zero elsewhere; NavigableListController adds it to the visible row count
     * and subtracts it again when testing for the end of the list.
     */
    protected static final int androidOffset;

    static {
        int i;
        try {
            i= SystemUtils.getPlatform()== Platform.ANDROID?1:0;
        } catch(WDException e) {
            throw e;
        }
        androidOffset=i;
    }

    public PagedBindingController(BindableList listBox) {
        busy=false;
        pendingTask=null;
        control=listBox;
    }

    public abstract int getFirstVisibleIndex();

    public abstract void setScrollHeight(int height);

    protected abstract void onPrepare();

    protected abstract void onBindingReady();

    public abstract int getMaxVisibleRows();

    protected abstract boolean isAtEnd();

    public abstract int computeIndex(boolean forward,boolean selectionEvent);

    protected abstract void onReset();

    protected abstract void updateState(boolean isSelected,boolean isLeadSelection);

    protected abstract void refresh();

    @Override
    public void dispose() {
        super.dispose();
        // The pending task is cancelled before control is set to null, since the tasks reach the
        // control through this controller.
        releasePendingTask();
        control=null;
    }

    protected void bindItem(int anIndex,int aPosition) {
        // The control may return null for the item, in which case no record number is attached.
        ListItem item=control.addBindingItem(anIndex);
        if(item!=null) {
            ((RecordItem)item).setRecordNumber(aPosition);
        }

    }

    @Override
    public void initialize() throws WDException {
        try {
            super.initialize();
            if(source!=null) {
                // Bound columns are set up and the subclass notified only when the parent
                // initialize left a source.
                control.initLiaisonsBinding();
                onBindingReady();
            }
        } catch(WDException e) {
            throw e;
        }
    }

    /**
     * With anEnd the last row holds only the leftover items: 5 rows of 4 per row and 30 items
     * gives 4*4+2=18, otherwise 5*4=20, each capped by the item count.
     */
    public int getVisibleCount(boolean anEnd) {
        int perRow=control.getMaxItemCountPerRow();
        int count;
        if(anEnd) {
            count=(this.getMaxVisibleRows()-1)*perRow+this.getLastPageCount();
        } else {
            count=this.getMaxVisibleRows()*perRow;
        }

        return Math.min(count,this.getItemCount());
    }

    public int removeItems(int anItemCount,boolean aBeginning) {
        int removed=0;
        // The control's programmatic-selection flag is forced on during removal and restored in
        // the finally block, even if a removal throws.
        boolean previousMode=control.isSelectionParProgrammation();
        control.setSelectionParProgrammation(true);

        try {
            // Items are removed one at a time from the front or the back until the requested
            // number is gone or the model is empty; each item's record is forgotten if it has one,
            // and the number actually removed is returned.
            while(removed<anItemCount&&control.getModelItemCount()>0) {
                int index=aBeginning?0:control.getModelItemCount()-1;
                Integer recordId=new Integer(getItemId(index));
                if(recordId.intValue()>=0) {
                    this.forgetRecord(recordId);
                }

                control.removeBindingItemAt(index);
                ++removed;
            }
        } finally {
            control.setSelectionParProgrammation(previousMode);
        }

        return removed;
    }

    protected int getTotalHeight() {
        // Rows are rounded up: 30 items at 4 per row with an element height of 20 gives
        // ceil(7.5)=8 rows, so 160.
        return (int)Math.ceil((double)(this.getItemCount())/control.getMaxItemCountPerRow())*control.getElementHeight();
    }

    @Override
    public boolean isIndexVisible(int anIndex) {
        // The visible window is [first, first+visible), where visible uses the shortened last row
        // once the subclass reports the end of the list.
        int first=getFirstVisibleIndex();
        if(anIndex>=first) {
            int visible;
            try {
                visible=getVisibleCount(isAtEnd());
            } catch(WDException e) {
                throw e;
            }
            if(anIndex<first+visible) {
                return true;
            }
        }

        return false;
    }

    protected int getLastItemId() {
        return getItemId(control.getModelItemCount()-1);
    }

    protected int getItemId(int anIndex) {
        // Items that are not RecordItems, null included, give -1.
        ListItem item=control.getItemAt(anIndex);

        try {
            if(item instanceof RecordItem) {
                return ((RecordItem)item).getRecordNumber();
            }
        } catch(WDException e) {
            throw e;
        }

        return -1;
    }

    protected int getLastPageCount() {
        int perRow=control.getMaxItemCountPerRow();
        int remainder=this.getItemCount()%perRow;
        // Counts the items on the last row: 30 items at 4 per row gives 2, while 32 gives a full
        // row of 4 rather than 0.
        return remainder==0?perRow:remainder;
    }

    protected int getFirstItemId() {
        return getItemId(0);
    }

    @Override
    public int resolveOffset(boolean isAtEnd) {
        // Only a request for the end position waits, pumping pending events until the running
        // background task stops, so the position is read after its last move.
        if(isAtEnd&&pendingTask!=null) {
            // Attend la fin de la tâche de lecture en cours
            while(pendingTask!=null&&pendingTask.isRunning()) {
                fr.pcsoft.wdjava.ui.utils.EventPump.processPendingEvents(-1);
            }
        }

        return getCurrentPosition();
    }

    @Override
    public boolean selectItem(int newIndex) {
        return this.moveSelection(newIndex,0);
    }

    @Override
    public boolean moveSelection(int anIndex,int anOffset) {
        // The item's record number starts the operation; an id that is zero or less does nothing
        // and returns false.
        int recordId=getItemId(anIndex);
        if(recordId>0) {
            try {
                this.goToRecord(recordId,false);
            } catch(WDException e) {
                throw e;
            }

            // A non-zero offset then moves the source that many records along browseField, forward
            // when positive.
            if(anOffset!=0) {
                try {
                    source.move(browseField,anOffset>0,true,Math.abs(anOffset),0L);
                } catch(WDException e) {
                    throw e;
                }
            }

            // When the source is positioned, the record is deleted with browseField as the current
            // field for the call, the previous field is put back, recordCount drops by one and
            // true is returned.
            if(source.isPositioned()) {
                TableField previousField=source.getCurrentField();
                source.setCurrentField(browseField);
                source.deleteRecord(0L,0L);
                source.setCurrentField(previousField);
                --this.recordCount;
                return true;
            }

            return false;
        }

        return false;
    }

    @Override
    public boolean isBusy() {
        return this.busy;
    }

    @Override
    public void setBusy(boolean setBusy) {
        this.busy=setBusy;
    }

    @Override
    public boolean setText(String currentText) {
        boolean result=super.setText(currentText);
        // The subclass refresh hook runs after every text change, whatever the parent returned.
        this.refresh();
        return result;
    }

    @Override
    public boolean applyDisplayValue(String filter) {
        boolean result;
        try {
            result=super.applyDisplayValue(filter);
        } catch(WDException e) {
            throw e;
        }

        try {
            if(result) {
                // A successful change also calls handleAction with an empty key, but only if
                // isExecPCodeInit holds; the result itself is returned unchanged.
                if(control.isExecPCodeInit()) {
                    this.handleAction("");
                }

                return true;
            }

            return false;
        } catch(WDException e) {
            throw e;
        }
    }

    @Override
    public void updateSourcePosition(int anIndex,int aPosition,boolean navigateFirst) {
        // Only controls with isChangeSourcePositionOnSelection set move the source; the item's
        // record is read by number with mode 2, and items without a record are skipped.
        if(control.isChangeSourcePositionOnSelection()) {
            int recordId=getItemId(anIndex);
            if(recordId>=0) {
                try {
                    if(source!=null) {
                        source.readRecord(recordId,2);
                    }
                } catch(WDException e) {
                    throw e;
                }
            }
        }

    }

    @Override
    public boolean applyValue(String itemType) {
        boolean result;
        try {
            result=super.applyValue(itemType);
        } catch(WDException e) {
            throw e;
        }

        try {
            if(result) {
                // Same follow-up as applyDisplayValue.
                if(control.isExecPCodeInit()) {
                    this.handleAction("");
                }

                return true;
            }

            return false;
        } catch(WDException e) {
            throw e;
        }
    }

    @Override
    public boolean applyPending(String string) throws WDException {
        boolean result=super.applyPending(string);
        if(result) {
            try {
                // Bound columns are re-initialised first, then handleAction runs only if
                // isExecPCodeInit holds.
                control.initLiaisonsBinding();
                if(control.isExecPCodeInit()) {
                    this.handleAction("");
                }
            } catch(WDException e) {
                throw e;
            }
        }

        return result;
    }

    @Override
    public boolean setStoredValueLink(String link) {
        boolean result=super.setStoredValueLink(link);
        if(result) {
            if(!control.isExecPCodeInit()) {
                return result;
            }
            // Nothing is copied when isExecPCodeInit is false or no stored-value item was
            // resolved.
            if(storedValueItem==null) {
                return result;
            }
            // Recopie la valeur mémorisée de chaque élément lié à un enregistrement
            for(int i=0;i<control.getModelItemCount();i++) {
                int recordId=getItemId(i);
                if(recordId!=-1) {
                    // The record is read first so that the value taken from storedValueItem
                    // belongs to item i.
                    source.readRecord(recordId,2);
                    control.setItemStoredValue(i,storedValueItem.getValeur());
                }
            }
        }
        return result;
    }

    @Override
    public void onLayoutChanged() {
        super.onLayoutChanged();
        // Layout changes also run the subclass refresh hook.
        this.refresh();
    }

    final void releasePendingTask() {
        if(pendingTask!=null) {
            // A task still running is cancelled before the reference is dropped; a finished one is
            // just forgotten.
            if(pendingTask.isRunning()) {
                pendingTask.cancel();
            }

            pendingTask=null;
        }

    }

    @Override
    protected long computeItemCount() {
        // No source means an empty list.
        if(source==null) {
            return 0;
        }
        if(source.isOuvert()) {
            // Any earlier background task is stopped and recordCount reset, since each path below
            // counts again.
            releasePendingTask();
            recordCount=0;
            try {
                // For a query with a known count, a positive count is replaced by a full count; a
                // count of zero or less is returned as its absolute value, so -40 gives 40, and
                // ItemCountTask runs after a delay of 300. Without a known count ReadAheadTask
                // starts at once and recordCount, zero here, grows as it reads.
                if(source.isRequete()) {
                    boolean hasCount=source.getHF().hasRecordCount(source.getHandle());

                    if(hasCount) {
                        long lNb=source.getHF().getRecordCount(source.getHandle());
                        if(lNb>0) {
                            lNb=source.countRecords(1,"",null,true);
                            recordCount=(int)lNb;
                        } else {
                            pendingTask=new ItemCountTask(this,300);
                            pendingTask.startDelayed(300);
                        }

                        return Math.abs(lNb);
                    }

                    pendingTask=new ReadAheadTask(this,100);
                    pendingTask.start();
                    return recordCount;
                }
                // Files that do not need a partial read are counted directly.
                if(!source.getHF().isPartialReadNeeded(source.getHandle(),browseField.getNom())) {
                    return source.countRecords(0,"",null,true);
                }
                // Up to 1000 records are read ahead with mode 2: none read means a seek decides
                // between 0 and 1, 1 to 999 returns that number plus one, and a full 1000 returns
                // 1001 and leaves ForwardLoadTask to read the rest.
                long lNb=source.getHF().readAhead(source.getHandle(),browseField.getNom(),1000L,2);
                if(lNb<1000L) {
                    if(lNb==0) {
                        source.seek(browseField,true,true,16384L);
                        return source.isOut()?0:1;
                    }

                    return Math.max(0,lNb+1);
                }

                // La suite est lue en tâche de fond
                pendingTask=new ForwardLoadTask(this,300);
                pendingTask.startDelayed(300);
                return lNb+1;
            } catch(WDJNIException e) {
                // HF errors are passed to WDHF_Manager and the list is treated as empty.
                WDHF_Manager.traiterException(e,source.getHF());
                return 0;
            }
        }

        // A source that is not open falls back to the parent's count.
        return super.computeItemCount();
    }
}
