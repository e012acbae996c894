package fr.pcsoft.wdjava.ui.champs.agencement;

import fr.pcsoft.wdjava.ui.champs.PCodeChamp;

class AgencementRefreshTask implements Runnable{
	final AgencementManager manager;
	@Override
	public void run() {
		((PCodeChamp)manager.host).appelPCode(264);
	}
	AgencementRefreshTask(AgencementManager manager) {
		super();
		this.manager = manager;
	}
}
