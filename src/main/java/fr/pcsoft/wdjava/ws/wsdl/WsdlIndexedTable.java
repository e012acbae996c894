/*
 * Holds parallel arrays of names and TypeInfo parts, filled by code in this package. A size of
 * zero or less leaves both arrays null, so size() is 0 and both getters return null for any index.
 * Otherwise an index outside 0..size()-1 throws ArrayIndexOutOfBoundsException.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.ws.wsdl.schema.TypeInfo;

public class WsdlIndexedTable {

	String[] names;
	TypeInfo[] parts;

	public WsdlIndexedTable(final int size){
		super();

		if (size > 0) {
			this.names = new String[size];
			this.parts = new TypeInfo[size];
		}
	}
	public final TypeInfo getPart(final int index){
		return this.parts != null ? this.parts[index] : null;
	}
	public int size(){
		return this.names != null ? this.names.length : 0;
	}
	public final String getName(final int index){
		return this.names != null ? this.names[index] : null;
	}
}
