/*
 * Runnable posted by AgencementManager.refresh; it calls appelPCode(264) on the manager's host,
 * which must be a WDControl.
 */
package fr.pcsoft.wdjava.ui.champs.agencement;

import fr.pcsoft.wdjava.ui.WDControl;

class AgencementRefreshTask implements Runnable{
	final AgencementManager manager;
	@Override
	public void run() {
		((WDControl)manager.host).appelPCode(264);
	}
	AgencementRefreshTask(AgencementManager manager) {
		super();
		this.manager = manager;
	}
}
