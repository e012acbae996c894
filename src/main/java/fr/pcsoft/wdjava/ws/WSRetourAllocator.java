package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.allocation.Allocator;

class WSRetourAllocator implements Allocator<WDWSRetourJNI> {

	WSRetourAllocator(){
	}

	@Override
	public WDWSRetourJNI allocate(){
		return new WDWSRetourJNI();
	}
	@Override
	public WDWSRetourJNI allocate(final long handle){
		return new WDWSRetourJNI(handle);
	}
}
