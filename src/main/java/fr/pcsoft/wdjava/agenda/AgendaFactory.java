package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.allocation.Allocator;

class AgendaFactory implements Allocator<WDAgenda> {
  @Override
  public WDAgenda allocate() {
    return new WDAgenda();
  }
}
