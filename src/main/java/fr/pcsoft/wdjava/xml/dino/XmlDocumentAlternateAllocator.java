/*
 * Behaves the same as XmlDocumentAllocator: it creates a new WDXMLDocument on each call, reports
 * that class, returns type code 111 and is not dynamic.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;

public class XmlDocumentAlternateAllocator implements IWDAllocateur {

	@Override
	public WDObjet creerInstance() {
		return new WDXMLDocument();
	}

	@Override
	public Class getClasseWD() {
		return WDXMLDocument.class;
	}

	@Override
	public int getTypeWL() {
		return 111;
	}

	@Override
	public boolean isDynamique() {
		return false;
	}
}
