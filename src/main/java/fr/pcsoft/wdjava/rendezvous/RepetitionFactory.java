/*
 * Factory for IWDFabrique users that returns a new WDRepetition on each creer call.
 */
package fr.pcsoft.wdjava.rendezvous;

import fr.pcsoft.wdjava.core.allocation.IWDFabrique;

 class RepetitionFactory implements IWDFabrique<WDRepetition> {

    @Override
    public WDRepetition creer() {
        return new WDRepetition();
    }
}
