/*
 * Factory for WDWSRetourJNI objects, built either new or around an existing native handle.
 */
package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.allocation.IWDFabrique;

class WSRetourAllocator implements IWDFabrique<WDWSRetourJNI> {

	WSRetourAllocator(){
	}

	@Override
	public WDWSRetourJNI creer(){
		return new WDWSRetourJNI();
	}
	@Override
	public WDWSRetourJNI creerDepuisIdentifiant(final long handle){
		return new WDWSRetourJNI(handle);
	}
}
