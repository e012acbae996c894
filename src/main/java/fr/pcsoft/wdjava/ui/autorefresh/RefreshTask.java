/*
 * Runnable that calls itself again and again: start runs a tick at once. Each run calls the
 * owner's refreshTick and, while running is true, posts itself again on the main handler after
 * delayMs. stop clears the flag and removes any pending post.
 */
package fr.pcsoft.wdjava.ui.autorefresh;

import fr.pcsoft.wdjava.thread.ThreadUtils;

 class RefreshTask implements Runnable
{
  final AdaptiveListRefresher  owner;

  protected boolean running;

  public void stop()
  {
    this.running = false;
    ThreadUtils.getMainHandler().removeCallbacks(this);
  }

  @Override
  public void run()
  {
    this.owner.refreshTick();
    // refreshTick can stop this task through cancelTask, so the flag is read only after the tick.
    if(this.running)
    {
      ThreadUtils.getMainHandler().postDelayed(this,this.owner.delayMs);
    }
  }

  public final boolean isRunning()
  {
    return this.running;
  }

  RefreshTask(AdaptiveListRefresher owner)
  {
    this.owner   = owner;
    this.running = false;
    ThreadUtils.getMainHandler().removeCallbacks(this);
  }
  
  public void start()
  {
    this.running = true;
    this.run();
  }
}
