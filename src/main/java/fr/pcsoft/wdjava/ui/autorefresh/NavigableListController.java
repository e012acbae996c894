/*
 * Base for list controls bound page by page to an HF source, where the first visible item and the
 * scroll position are read from and written to the list control itself, so several hooks are left
 * empty. Its main work is handleAction, which reloads the source from the top (executing a query
 * first if it was modified or never run), and then selects the first item. onLayoutChanged fits
 * the selection to the items left when the count shrinks.
 */
package fr.pcsoft.wdjava.ui.autorefresh;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.database.hf.requete.HFRequete;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.champs.BindableList;
import fr.pcsoft.wdjava.ui.champs.SelectionModel;

public abstract class NavigableListController extends PagedBindingController {
    public NavigableListController(BindableList listBox) {
        super(listBox);
    }

    @Override
    public int resolveOffset(boolean forward) {
        return getCurrentPosition();
    }

    @Override
    public int getMaxVisibleRows() {
        // Android adds one extra row through androidOffset, so with 8 visible rows the method
        // returns 9 there and 8 elsewhere.
        return control.getMaxVisibleRowCount()+androidOffset;
    }

    @Override
    protected void onPrepare() {
    }

    @Override
    protected boolean isAtEnd() {
        // The end is reached when the first visible index plus the visible count, minus the
        // Android extra row, covers every item: first 90, 12 visible, offset 1 and 100 items gives
        // 101 >= 100.
        return this.getFirstVisibleIndex()+this.getVisibleCount(false)-androidOffset>=this.getItemCount();
    }

    @Override
    public void onLayoutChanged() {
        // The counts are taken on both sides of the parent's layout pass so the selection can be
        // fitted to the items that remain afterwards.
        int oldCount=this.getItemCount();
        super.onLayoutChanged();
        int newCount=this.getItemCount();
        if(oldCount>newCount&&newCount>=0) {
            // Ajuste la sélection aux éléments restants
            SelectionModel selectionModel=control.getSelectionModel();
            if(newCount==0) {
                selectionModel.clearSelection();
            } else if(!selectionModel.isSelectionEmpty()&&selectionModel.getLeadSelectionIndex()>=newCount) {
                // If the lead selection now points past the end, the selection collapses onto the
                // last remaining item: shrinking from 10 to 6 items with lead 8 selects index 5.
                newCount--;
                selectionModel.setSelectionInterval(newCount,newCount);
            } else {
                // Otherwise the indices that no longer exist, newCount through oldCount-1, are
                // dropped from the selection model.
                selectionModel.removeIndexInterval(newCount,oldCount-1);
            }
        }

    }

    @Override
    protected void refresh() {
    }

    @Override
    public void handleAction(String aKey) {
        // Set only by the branches that reload from the first item, and read in the outer finally
        // block so the first row is selected after such a reload even if a later step throws.
        boolean selectFirst=false;
        try {
            boolean callsPCode=aKey.equalsIgnoreCase(keys[2]);
            if(callsPCode||aKey.equalsIgnoreCase("")) {
                // With the keys[2] action the control's PCode is called with 14 before the reload
                // and with 35 afterwards, the latter in a finally block so it runs even when the
                // reload throws or returns early.
                if(callsPCode) {
                    ((WDControl)control).appelPCode(14);
                }

                try {
                    // A query that was modified or has not been executed is handed to the keys[0]
                    // branch, which runs it before reading.
                    if(source!=null&&source.isRequete()&&(((HFRequete)source).isModifie()||!((HFRequete)source).isExecutee())) {
                        this.handleAction(keys[0]);
                        return;
                    }

                    this.refreshFrom(0);
                    selectFirst=true;
                } finally {
                    if(callsPCode) {
                        ((WDControl)control).appelPCode(35);
                    }

                }
            } else if(aKey.equalsIgnoreCase(keys[0])) {
                // A source that is not a query has nothing to execute, so handleAction is
                // re-entered with an empty key instead.
                if(!source.isRequete()) {
                    this.handleAction("");
                    return;
                }

                // Items are cleared before the query runs, so a failed execution leaves the list
                // empty and raises the HF error built from codes 1089 and 1070.
                this.clearItems();
                boolean executed=((HFRequete)source).executer("",0,null,true);
                if(executed) {
                    // With no browse field given in linkInfo[1], the source's default field is
                    // used for paging.
                    if(linkInfo[1].equals("")) {
                        browseField=source.getDefaultField();
                    }

                    this.refreshFrom(0);
                    selectFirst=true;
                } else {
                    WDErreurManager.raiseErrorWithDetails(WDAPIHF.hErreurInfo(1089).getString(),new String[]{WDAPIHF.hErreurInfo(1070).getString()});
                }
            } else if(aKey.equalsIgnoreCase("")) {
                this.refreshFrom(this.getFirstVisibleIndex());
            } else if(aKey.equalsIgnoreCase("")) {
                this.onLayoutChanged();
                this.computeIndex(true,true);
            } else {
                // Any other key raises an error whose message is looked up through keys[1] with
                // the key as argument.
                WDErreurManager.raiseError(MessageBundles.getMessage(keys[1],aKey));
            }
        } finally {
            // Sélectionne le premier élément après rechargement
            if(selectFirst&&getItemCount()>0) {
                SelectionModel selectionModel=control.getSelectionModel();
                selectionModel.setSelectionInterval(0,0);
                // After row 0 is selected, the control's PCode 33 is called unless the selection
                // mode is 99 or row 0 did not end up selected.
                if(selectionModel.getSelectionMode()!=99&&selectionModel.isSelected(0)) {
                    ((WDControl)control).appelPCode(33);
                }
            }

        }
    }

    @Override
    protected void onBindingReady() {
    }

    @Override
    public int getFirstVisibleIndex() {
        return control.getFirstVisibleElement();
    }

    @Override
    public void scrollTo(int anIndex,boolean snapped) {
        control.setFirstVisibleElement(anIndex);
    }

    @Override
    protected void onReset() {
    }

    @Override
    public void setScrollHeight(int aHeight) {
    }

    /**
     * The three keys compared in handleAction, each built once at class load by stringToChars and
     * then decodeString.
     */
    private static final String[] keys={decodeString(stringToChars("")),decodeString(stringToChars("")),decodeString(stringToChars(""))};

    // Déchiffre une chaîne de la table keys
    private static String decodeString(char[] encryptedStringChars) {
        final int length=encryptedStringChars.length;
        for(int loop_count=0;length>loop_count;loop_count++) {
            char current_char=encryptedStringChars[loop_count];
            switch(loop_count%5) {
                case 1:
                    current_char^=103;
                    break;
                case 2:
                    current_char^=90;
                    break;
                case 3:
                    current_char^=17;
                    break;
                default:
                    current_char^=36;
                    break;
            }
            encryptedStringChars[loop_count]=current_char;
        }

        String decrypt_string=new String(encryptedStringChars);
        return decrypt_string.intern();
    }

    private static char[] stringToChars(String encryptedString) {
        char[] encrypt_char_array=encryptedString.toCharArray();
        // A one-char input is XORed with 36 here, and decodeString applies 36 again at index 0, so
        // a single char comes back unchanged.
        if(encrypt_char_array.length==1) {
            encrypt_char_array[0]^=36;
        }
        return encrypt_char_array;
    }
}
