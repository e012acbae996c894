package fr.pcsoft.wdjava.rendezvous;

import fr.pcsoft.wdjava.core.allocation.ObjectFactory;

 class RepetitionFactory implements ObjectFactory<WDRepetition> {

    @Override
    public WDRepetition create() {
        return new WDRepetition();
    }
}
