/*
 * Fills a bound list in batches read from a record source, one tick at a time. refreshAll has the
 * subclass create and schedule a task, and each tick goes through refreshTick. A tick drops items
 * that a pending update made stale, moves the source past the last item whose record can still be
 * read, then calls updateState to load batches. updateState stops at the end of the source or at
 * the per-pass limit backoffMs, and doubles that limit after a quick pass. At the end of the
 * source it cancels the task and calls onRefreshDone. removeItems shortens the model and starts
 * the whole cycle again.
 */
package fr.pcsoft.wdjava.ui.autorefresh;

import fr.pcsoft.wdjava.core.ByteDecoder;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.context.WDContexte;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.storage.StorageMode;
import fr.pcsoft.wdjava.database.hf.TableField;
import fr.pcsoft.wdjava.ui.champs.BindableList;
import fr.pcsoft.wdjava.ui.champs.ScrollableList;
import fr.pcsoft.wdjava.ui.WDControl;

public abstract class ListRefreshBase extends NavigableListController
{
  protected static final boolean DEBUG = false;
  
  /**
   * Message keys for getItem's errors: entries 0 and 3 are used when the list is empty, entries 1
   * and 2 otherwise.
   */
  private static final String[] messages = new String[]
                                                     {
                                                              decodeString(stringToChars("")),
                                                              decodeString(stringToChars("")),
                                                              decodeString(stringToChars("")),
                                                              decodeString(stringToChars(""))
                                                     };

  /**
   * Delay between ticks, used by RefreshTask when it reposts itself, and the budget a pass is
   * timed against: a pass under half of it (25 ms by default) counts as quick.
   */
  protected int      delayMs   = 50;
  /**
   * Per-pass batch limit: the load loop runs while its count is at most this value, so 20 allows
   * 21 batches, and -1 removes the limit.
   */
  protected int      backoffMs = 0;

  /**
   * Subclass hooks: createTask builds the tick driver, schedule starts it and cancelTask stops it.
   */
  protected abstract void createTask();
  
  protected abstract void schedule();
  
  protected abstract void cancelTask();

  /**
   * Called when the source runs out, right after the task is cancelled; it does nothing by
   * default.
   */
  protected void onRefreshDone()
  {
    
  }

  protected void refreshTick()
  {
    // While inactive, a tick does nothing, though a running task still reposts itself.
    if(!isActive())
    {
      return;
    }

    TableField field = this.browseField;
    int save;
    // hasUpdate also decides below whether the source is sought again when no loaded item
    // survives.
    boolean hasUpdate = field.getUpdate() != null;

    if(!hasUpdate)
    {
      source.seek(browseField, this.updateFlags, true, 16384L);
    }
    else
    {
      // The items from the first record changed by the update on are loaded again
      while(this.getLastItemId() >= field.getUpdate())
      {
        // Items are removed one at a time from the end until the last id is below the update id:
        // ids 3, 7, 9 with update 7 leave only 3.
        this.removeItems(1, false);
      }
      // Clearing the update marks it handled, so the next tick takes the seek path.
      field.setUpdate(null);
    }

    // The current record is saved so it can be read back at the end of the tick, after the reads
    // and moves below.
    save = this.getCurrentRecordNumber();

    // Looks for the last loaded item that is still valid
    int i = this.control.getModelItemCount() - 1;
    for(; i >= 0; --i)
    {
      // Negative ids are skipped, and the scan stops at the first item from the end whose record
      // readRecord still accepts.
      int startId = this.getItemId(i);
      if(startId >= 0)
      {
        if(source.readRecord(startId, 2))
        {
          break;
        }
      }
    }

    // If no item survives, the source is sought again only when there was an update; without one,
    // the seek done above stands.
    if(i < 0)
    {
      if(hasUpdate)
      {
        source.seek(browseField, this.updateFlags, true, 16384L);
      }
    }
    else
    {
      // Moving by one from the record just read makes loading continue after the last valid item.
      source.move(browseField, this.updateFlags, true, 1L, 0L);
    }

    updateState(true, true);
    // A negative saved number means there is no record to restore.
    if(save >= 0)
    {
      source.readRecord(save, 0);
    }
  }

  @Override
  public boolean supportsRefresh()
  {
    return true;
  }

  /**
   * A new task is built through createTask every time, before schedule starts it.
   */
  @Override
  public void refreshAll()
  {
    this.createTask();
    schedule();
  }

  /**
   * Stops refreshing and sets loadedCount to zero; items already in the model stay as they are.
   */
  @Override
  public void reset()
  {
    this.cancelTask();

    loadedCount = 0;
  }

  public ListRefreshBase(BindableList field)
  {
    super(field);
  }

  /**
   * Returns the model item for an index inside the model's range. Otherwise it raises an error
   * whose text depends on whether the list is empty, shows the index through
   * ByteDecoder.toDisplayIndex, and returns null if raiseError returns.
   */
  @Override
  public Object getItem(int index)
  {
    int modelItemCount = this.control.getModelItemCount();
    if(index >= 0 && index < modelItemCount)
    {
      return this.control.getItemAt(index);
    }
    if(this.control.getModelItemCount()==0)
    {
      WDErreurManager.raiseError(MessageBundles.getMessage(messages[0], new String[0])+"\n"+MessageBundles.getMessage(messages[3],this.control.getName(),String.valueOf(ByteDecoder.toDisplayIndex(index))));
    }
    WDErreurManager.raiseError(MessageBundles.getMessage(messages[1],this.control.getName())+"\n"+MessageBundles.getMessage(messages[2],""+ByteDecoder.toDisplayIndex(index),this.control.getName(),"",""+modelItemCount));
    return null;
  }
  
  /**
   * A negative current position shows the list through listeAffiche(1); otherwise removeItems is
   * called with that position. The position is returned in both cases.
   */
  @Override
  public int computeIndex(boolean afficher , boolean invert)
  {
    this.control.invalidateDrawCache();
    int positionRetour = this.getCurrentPosition();
    if(positionRetour<0) {
      ((ScrollableList)this.control).listeAffiche(1);
    }
    else {
      this.removeItems(positionRetour);
    }
    return positionRetour;
  }

  @Override
  public void onScrollState(int state , boolean scrilldernierelt , boolean libererhf)
  {
  }

  @Override
  public void onRangeChanged(int posFirstChild , int posLastChild)
  {
  }

  /**
   * Lowers the item count by the given number, then restarts loading: 50 items and 10 give a count
   * of 40 before refreshAll. It does nothing without a source or a browse field. A negative number
   * only clears the draw cache, cancels the task and lays out again.
   */
  @Override
  public void removeItems(int modelItemCount)
  {
    if(this.source == null || this.browseField == null)
    {
      return;
    }
    
    this.control.invalidateDrawCache();
    // Cancelling first matters because createTask, called by refreshAll, can replace the task
    // reference without stopping the old task.
    this.cancelTask();
    onLayoutChanged();
    
    if(modelItemCount >=  0)
    {
      this.setItemCount(this.control.getModelItemCount()-modelItemCount, false);
      this.refreshAll();
        
      if(modelItemCount >= 0 && modelItemCount< this.control.getItemCount())
      {
        ((ScrollableList)this.control).getPosition(modelItemCount+1);
      }
    }
  }
  
  /**
   * When the superclass rejects the value, the item count is set again from the model count and
   * false is returned.
   */
  @Override
  public boolean applyDisplayValue(String title)
  {
    if(!super.applyDisplayValue(title))
    {
      this.setItemCount(this.control.getModelItemCount(), true);
      return false;
    }
    return true;
  }

  /**
   * Handles a rejected pending state the same way as applyDisplayValue; a WDException from the
   * superclass passes through.
   */
  @Override
  public boolean applyPending(String state) throws WDException
  {
    if(!super.applyPending(state))
    {
      this.setItemCount(this.control.getModelItemCount(), true);
      return false;
    }
    return true;
  }
    
  /**
   * Loads batches inside a context entered for the control; leave sits in finally, so the context
   * is left even if loading throws.
   */
  @Override
  protected void updateState(boolean partial , boolean reentrant)
  {
    WDContexte contexte = WDAppelContexte.getContexte();

    contexte.enter(1159,(WDControl)this.control);

    try
    {
      boolean full = false;
      // full is already true when the source is out before any batch is read.
      if(!(full = this.source.isOut()))
      {
        long t = System.currentTimeMillis();
        int c = 0;
        // Loads one batch per pass; a limit of -1 means no limit
        while(c <=this.backoffMs || this.backoffMs==-1)
        {
          if(this.source.isOut())
          {
            full = true;
            break;
          }

          int np = nextBatchSize();
          // Each batch is appended at the current model count, and then the source moves on by
          // one.
          this.loadItems(control.getModelItemCount(), np);

          ++c;
          this.source.move(this.browseField, this.updateFlags , true, 1L, 0L);
        }

        // With delayMs at 50, a pass under 25 ms doubles backoffMs (20 becomes 40); a slower pass
        // leaves it as it is.
        t = System.currentTimeMillis() - t;
        // A quick pass allows more batches on the next one
        if(t < this.delayMs / 2)
        {
          this.backoffMs *= 2;
        }
      }

      // At the end of the source the task stops and the subclass is told; otherwise the next tick
      // goes on loading.
      if(full)
      {
        this.cancelTask();
        this.onRefreshDone();
      }
    }
    finally
    {
      contexte.leave();
    }
    
  }

  @Override
  public void onCommand(String command)
  {
    if(command.equalsIgnoreCase(""))
    {
      this.removeItems(getCurrentPosition());
      return;
    }
    if(command.equalsIgnoreCase(""))
    {
      this.computeIndex(true, true);
      return;
    }
    // Commands that match neither case go to the superclass.
    super.onCommand(command);
  }

  @Override
  public StorageMode getStorageMode()
  {
    return StorageMode.MEMORY;
  }

  @Override
  protected void onInit()
  {
  }

  @Override
  public int findItem(TableField key , String value , int start , int flags)
  {
    return 0;
  }

  @Override
  public boolean addItem(WDObjet value)
  {
    return false;
  }

  @Override
  public void onDataChanged()
  {
  }
  
  private static String decodeString(char[] chars) {
	for(int i=0,l=chars.length;i<l;++i) {
		switch(i%5) {
			case 1: chars[i] ^= 82; break;
			case 2: chars[i] ^= 44; break;
			case 3: chars[i] ^= 21; break;
			case 0: chars[i] ^= 2; break;
			case 4: default: chars[i] ^= 36; break;
		}
	}
	return new String(chars).intern();
  }

  private static char[] stringToChars(String str) {
	char[] chars = str.toCharArray();
	if(chars.length==1) {
		chars[0] ^= 36;
	}

	return chars;
  }	
}
