package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.allocation.Allocator;

class WSSecurityAllocator implements Allocator<WDWSSecurityJNI> {

	WSSecurityAllocator(){
	}

	@Override
	public WDWSSecurityJNI allocate(){
		return new WDWSSecurityJNI();
	}
	@Override
	public WDWSSecurityJNI allocate(final long handle){
		return new WDWSSecurityJNI(handle);
	}
}
