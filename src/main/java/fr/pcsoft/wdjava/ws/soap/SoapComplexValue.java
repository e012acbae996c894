package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ws.WDWSEntiteXSD;
import fr.pcsoft.wdjava.ws.wsdl.schema.ComplexType;

import java.util.ArrayList;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Valeur SOAP d'un type complexe : ses éléments fils, chacun une valeur SOAP nommée. Écrite dans l'enveloppe comme
 * objet (KvmSerializable), lue depuis le SoapObject de la réponse.
 */
public class SoapComplexValue extends BaseSoapValue implements KvmSerializable {

	private ArrayList<SoapValue> children;
	private ComplexType type = null;
	private String namespace = null;
	private boolean nested = false;
	/** Référence à un type en cours de construction (type récursif) : les fils sont créés au premier usage. */
	private boolean reference = false;

	public SoapComplexValue(int n) {
		children = new ArrayList<SoapValue>(n);
	}

	public final void setType(ComplexType type) {
		this.type = type;
	}

	public final void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public final void setNested(boolean nested) {
		this.nested = nested;
	}

	public final boolean isNested() {
		return nested;
	}

	public final void addChild(SoapValue child) {
		children.add(child);
	}

	/**
	 * @return une valeur du même type, dont les fils ne sont créés qu'à son premier usage
	 */
	public SoapComplexValue newReference() {
		SoapComplexValue r = new SoapComplexValue(0);
		r.type = type;
		r.namespace = namespace;
		r.nested = nested;
		r.reference = true;
		return r;
	}

	private void build() {
		if (reference) {
			reference = false;
			SoapValue v = type != null ? type.newType() : null;
			if (v instanceof SoapComplexValue) {
				children.addAll(((SoapComplexValue) v).children);
			}
		}
	}

	/**
	 * @return le fils de ce nom, ou null
	 */
	public final SoapValue getChild(String name) {
		build();
		for (SoapValue child : children) {
			if (child.getName().equals(name)) {
				return child;
			}
		}
		return null;
	}

	@Override
	public Object getValue() {
		return this;
	}

	@Override
	public Class getValueClass() {
		return getClass();
	}

	/**
	 * Lit chaque fils dans l'élément du même nom du SoapObject ; un fils absent est remis à zéro.
	 */
	@Override
	public boolean setValue(Object data) {
		super.setValue(data);
		build();
		for (SoapValue child : children) {
			Object v = (data instanceof SoapObject) ? ((SoapObject) data).getProperty(child.getName()) : null;
			if (v != null) {
				child.setValue(v);
			} else {
				child.reset();
			}
		}
		return true;
	}

	/**
	 * Affecte chaque fils depuis le membre du même nom de l'objet.
	 */
	@Override
	public void assign(WDObjet objet) {
		super.assign(objet);
		build();
		WDWSEntiteXSD entite = objet.checkType(WDWSEntiteXSD.class);
		for (SoapValue child : children) {
			WDObjet membre = entite != null ? entite.getChild(child.getName()) : objet.getElement(child.getName(), false);
			if (membre != null) {
				child.assign(membre);
			}
		}
	}

	@Override
	public WDObjet toWdObjet() {
		return new WDWSEntiteXSD(this);
	}

	@Override
	public SoapValue copy() {
		SoapComplexValue c = new SoapComplexValue(children.size());
		c.type = type;
		c.namespace = namespace;
		c.nested = nested;
		c.reference = reference;
		c.setName(getName());
		for (SoapValue child : children) {
			c.children.add(child.copy());
		}
		return c;
	}

	@Override
	public int getPropertyCount() {
		build();
		return children.size();
	}

	@Override
	public PropertyInfo getPropertyInfo(int index) {
		SoapValue child = children.get(index);
		return new PropertyInfo(namespace, child.getName(), child.isDefined() && child.isNull() ? null : child.getValue());
	}

	@Override
	public void reset() {
		for (SoapValue child : children) {
			child.reset();
		}
	}

	@Override
	public void release() {
		for (SoapValue child : children) {
			child.release();
		}
		children.clear();
	}
}
