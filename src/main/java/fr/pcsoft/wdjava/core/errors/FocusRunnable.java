/*
 * Task posted by FocusError that, when run, gives focus to the control it was built with, whatever
 * later happens to the error's own field.
 */
package fr.pcsoft.wdjava.core.errors;

import fr.pcsoft.wdjava.ui.WDControl;

class FocusRunnable implements Runnable 
{
	final FocusError owner;
	final WDControl control;
	FocusRunnable(FocusError pControlError, WDControl pControl) 
	{
		this.owner = pControlError;
		this.control = pControl;
	}

	@Override
	public void run() 
	{
		this.control.prendreFocus();
	}
}
