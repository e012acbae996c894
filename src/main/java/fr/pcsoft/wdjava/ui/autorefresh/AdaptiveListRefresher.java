/*
 * Runs a list's step-by-step refresh through a RefreshTask, which calls the base class's
 * refreshTick on the main handler. The base refreshAll creates a new task and then calls schedule,
 * which restarts it with a fresh batch limit. cancelTask and dispose stop the task, and
 * awaitTaskEnd waits for it to end.
 */
package fr.pcsoft.wdjava.ui.autorefresh;

import fr.pcsoft.wdjava.ui.champs.BindableList;
import fr.pcsoft.wdjava.ui.utils.EventPump;

public class AdaptiveListRefresher extends ListRefreshBase
{
  private RefreshTask task = null;
  
  @Override
  protected void createTask()
  {
    this.task = new RefreshTask(this);
  }

  @Override
  protected void cancelTask()
  {
    if(this.task!=null && this.task.isRunning()) {
      this.task.stop();
    }
  }

  @Override
  public void dispose()
  {
    super.dispose();
    this.cancelTask();
    // With the task dropped, schedule and awaitTaskEnd return at once until createTask runs again.
    this.task = null;
  }
  
  @Override
  public void removeItems(int np)
  {
    super.removeItems(np);
    
    // The control is notified only after the base has cut the item count and restarted loading.
    this.control.onValueChanged();    
  }
  
  @Override
  public void awaitTaskEnd() {    
    if(this.task==null) {
      return;
    }
    while(this.task.isRunning()) {
      try {
        // Pumping events lets posted ticks run, and a tick can stop the task and clear its running
        // flag; any exception from the pump ends the wait early.
        EventPump.processEvents();
      }
      catch (Exception e) {
        return;
      }
    }
  }
  
  @Override
  protected void schedule()
  {
    if(task==null)
    {
      return;
    }
    
    if(this.task.isRunning()) {
      this.task.stop();
    }

    // The first batch limit is never below 20: 35 visible rows give 35, and 8 give 20.
    final int startDelay = Math.max(20, this.getMaxVisibleRows());
 
    this.backoffMs = startDelay;
    this.task.start();    
  }
  
  public AdaptiveListRefresher(BindableList field)
  {
    super(field);
  }  

}
