/*
 * Application listener that, on any application event it receives, asks ConnectionManager to close
 * every registered connection.
 */
package fr.pcsoft.wdjava.net;

import fr.pcsoft.wdjava.core.application.ApplicationListener;

class ConnectionCloser extends ApplicationListener
{
  ConnectionCloser()
  {
  }

  @Override
  public void onApplicationEvent()
  {
    ConnectionManager.closeAll();
  }
}
