/*
 * Holds a value together with the ReferenceSource it came from. It exposes the source number as
 * the key and the value to the WD object model. That model sees an empty-state property and a
 * fallback object when no value is set.
 */
package fr.pcsoft.wdjava.ui.cache.effects;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.KeyedValue;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDObjetBase;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;

public class ObjectReference extends WDObjetBase implements KeyedValue<Integer, WDObjet> {

	private ReferenceSource source;

	private WDObjet value;

	public ObjectReference(ReferenceSource s,WDObjet o){
		source = s;
		value = o;
	}

	/**
	 * Copying from another ObjectReference shares its source and value. Any other object keeps the
	 * current source and stores a clone of that object.
	 */
	@Override
	public void setValeur(WDObjet _poRef){
		ObjectReference ref = _poRef.checkType(ObjectReference.class);
		if ( ref != null){
			source = ref.source;
			value = ref.value;
		}else{
			value = _poRef.getClone();
		}
	}

	@Override
	public boolean hasValue() {
		return value != null;
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	/**
	 * Reads the source, so one must be set; release() sets it to null.
	 */
	@Override
	public Integer getKey() {
		return source.getNumber();
	}

	public final String getSourceName(){
		return source != null ? source.getName() : "";
	}

	public final String getValueString(){
		return value != null ? value.getString() : "";
	}

	@Override
	public WDObjet getRefProxy() {
		return getValueObject();
	}

	/**
	 * Never returns null: a missing value yields a new WDChaine.
	 */
	@Override
	public WDObjet getValueObject() {
		return value == null ? new WDChaine() : value;
	}

	@Override
	public void release() {
		value = null;
		source = null;
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete) {
		if ( propriete ==  EWDPropriete.PROP_VIDE){
			return new WDBooleen(value == null);
		}
		return super.getProp(propriete);
	}

}
