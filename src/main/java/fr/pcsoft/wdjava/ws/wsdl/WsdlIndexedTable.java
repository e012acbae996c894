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
		TypeInfo[] currentParts = this.parts;
		return currentParts != null ? currentParts[index] : null;
	}
	public int size(){
		String[] currentNames = this.names;
		return currentNames != null ? currentNames.length : 0;
	}
	public final String getName(final int index){
		String[] currentNames = this.names;
		return currentNames != null ? currentNames[index] : null;
	}
}
