/*
 * Allocation factory whose creer returns a new, separate WDAgenda on each call.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.allocation.IWDFabrique;

class AgendaFactory implements IWDFabrique<WDAgenda> {
  @Override
  public WDAgenda creer() {
    return new WDAgenda();
  }
}
