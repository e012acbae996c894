/*
 * Factory for WDWSSecurityJNI objects, built either new or around an existing native handle.
 */
package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.allocation.IWDFabrique;

class WSSecurityAllocator implements IWDFabrique<WDWSSecurityJNI> {

	WSSecurityAllocator(){
	}

	@Override
	public WDWSSecurityJNI creer(){
		return new WDWSSecurityJNI();
	}
	@Override
	public WDWSSecurityJNI creerDepuisIdentifiant(final long handle){
		return new WDWSSecurityJNI(handle);
	}
}
