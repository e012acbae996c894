/*
 * Checked exception type for this XML package; both constructors pass their arguments unchanged to
 * WDCheckedException.
 */
package fr.pcsoft.wdjava.xml;

import fr.pcsoft.wdjava.core.errors.WDCheckedException;

public class XmlException extends WDCheckedException {

	public XmlException(String libelle, String description) {
		super(libelle, description);
	}

	public XmlException(String libelle) {
		super(libelle);
	}

}
