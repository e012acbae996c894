package fr.pcsoft.wdjava.xml;

import fr.pcsoft.wdjava.core.errors.WDException2;

public class XmlException extends WDException2 {

	public XmlException(String libelle, String description) {
		super(libelle, description);
	}

	public XmlException(String libelle) {
		super(libelle);
	}

}
