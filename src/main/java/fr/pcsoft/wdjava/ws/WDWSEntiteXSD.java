/*
 * Wraps a SoapValue as a language object. Complex content stands for itself and reads as an empty
 * string or zero, while simple content passes reads and writes to the wrapped value. The Binding
 * constructor builds a complex value named after the operation, with one named child per typed
 * argument. WDWSClient sends an entity's content straight into the request body. getChild builds a
 * new wrapper on every call.
 */
package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ws.soap.SoapComplexValue;
import fr.pcsoft.wdjava.ws.soap.SoapValue;
import fr.pcsoft.wdjava.ws.wsdl.Binding;
import fr.pcsoft.wdjava.ws.wsdl.WsdlIndexedTable;
import fr.pcsoft.wdjava.ws.wsdl.WsdlOperation;
import fr.pcsoft.wdjava.ws.wsdl.schema.SchemaContext;
import fr.pcsoft.wdjava.ws.wsdl.schema.TypeInfo;

import java.util.Iterator;

/**
 * Entité XSD : objet du langage sur une valeur SOAP (paramètre ou retour d'une opération). Ses fils sont les
 * éléments du type complexe ; une entité simple se lit et s'affecte comme sa valeur.
 */
public class WDWSEntiteXSD extends WDObjet {

	SchemaContext context = null;
	/**
	 * rebuild calls newType on this, so it must be set before rebuild is called.
	 */
	TypeInfo elementType = null;
	SoapValue content;

	/**
	 * Entité des paramètres de l'opération de ce nom du binding : un fils par paramètre.
	 */
	public WDWSEntiteXSD(Binding description, String method) {
		SoapComplexValue parametres = new SoapComplexValue(0);
		parametres.setName(method);
		WsdlOperation operation = WDWSClient.findOperation(description, method);
		if (operation != null && operation.getPortTypeOperation() != null) {
			WsdlIndexedTable arguments = operation.getPortTypeOperation().getArguments();
			for (int i = 0; i < arguments.size(); i++) {
				// Arguments without a described type get no child, so the children follow only the
				// typed arguments, in order.
				if (arguments.getPart(i) != null) {
					SoapValue v = arguments.getPart(i).newType();
					v.setName(arguments.getName(i));
					parametres.addChild(v);
				}
			}
		}
		content = parametres;
	}

	public WDWSEntiteXSD(SoapValue content) {
		this.content = content;
	}

	public WDWSEntiteXSD getChild(String name) {
		// Simple content has no children, so the lookup gives null, as it does for an unknown
		// name.
		SoapValue child = (content instanceof SoapComplexValue) ? ((SoapComplexValue) content).getChild(name) : null;
		return child != null ? new WDWSEntiteXSD(child) : null;
	}

	public TypeInfo getElementType() {
		return elementType;
	}

	/**
	 * Recrée la valeur pour le type de l'élément, sous le même nom.
	 */
	void rebuild() {
		// The old name is kept so the rebuilt value can still be found under it; with no content,
		// the name is empty.
		String nom = content != null ? content.getName() : "";
		content = elementType.newType();
		content.setName(nom);
	}

	@Override
	public WDObjet getValeur() {
		// Complex content has no scalar form, so the entity itself is returned as the value.
		return (content instanceof SoapComplexValue) ? this : content.toWdObjet();
	}

	@Override
	public String getString() {
		return (content instanceof SoapComplexValue) ? "" : content.toWdObjet().getString();
	}

	@Override
	public int getInt() {
		return (content instanceof SoapComplexValue) ? 0 : getValeur().getInt();
	}

	@Override
	public long getLong() {
		return (content instanceof SoapComplexValue) ? 0L : getValeur().getLong();
	}

	@Override
	public void setValeur(WDObjet valeur) {
		content.assign(valeur);
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete) {
		switch (XmlValuePropertyOrdinals.switchMap[propriete.ordinal()]) {
			case 1:
				return getValeur();
			case 2:
				return new WDBooleen(content.isDefined());
			default:
				// A property that the value table does not handle is checked in the second table;
				// one mapped there to 3 reads as 1.
				return XmlPropertyOrdinals.switchMap[propriete.ordinal()] == 3 ? new WDEntier4(1) : super.getProp(propriete);
		}
	}

	@Override
	public String getNomType() {
		return content.getName();
	}

	@Override
	public void release() {
		content.release();
	}
}
