/*
 * Holds one of three shapes: a simple or carried value in valeur, a tree of named members, or a
 * list of elements. The setters clear the other fields before filling one. Java and org.json
 * values enter through depuisJava and remplir, which turn objects and arrays into nested variants
 * recursively. Reading a missing member creates it. get(int) counts from 1 and getElementByIndice
 * from 0, and the JSON and XML writers walk the same tree.
 */
package fr.pcsoft.wdjava.core.types;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.ParcoursSource;
import fr.pcsoft.wdjava.core.parcours.impl.CollectionParcours;
import fr.pcsoft.wdjava.core.poo.WDAbstractInstance;
import fr.pcsoft.wdjava.core.poo.WDClasse;
import fr.pcsoft.wdjava.core.serialization.SerializationException;
import fr.pcsoft.wdjava.core.serialization.Serializable;
import fr.pcsoft.wdjava.core.serialization.json.JsonInput;
import fr.pcsoft.wdjava.core.serialization.json.JsonReader;
import fr.pcsoft.wdjava.core.serialization.json.JsonWriterVisitor;
import fr.pcsoft.wdjava.core.serialization.xml.XmlReader;
import fr.pcsoft.wdjava.core.serialization.xml.XmlWriter;
import fr.pcsoft.wdjava.core.types.collection.IWDCollection;
import fr.pcsoft.wdjava.core.types.collection.WDAbstractCollection;

/**
 * Variant : porte une valeur de n'importe quel type, ou un arbre (membres nommés, ou éléments en base 1), comme
 * celui qui est lu d'un document JSON.
 * <p>
 * Un variant vide (Null) vaut "" en texte et 0 en numérique. Lire un membre absent le crée vide : un membre absent
 * d'un document se compare donc comme "" ou 0.
 * </p>
 */
public class WDVariant extends WDObjet implements Resettable, Serializable, ParcoursSource, IWDCollection
{
	/**
	 * Valeur simple, ou objet porté (instance, tableau) ; null pour un arbre ou un variant vide.
	 */
	private WDObjet valeur;
	/**
	 * Members are kept in insertion order, so getElementByIndice and the writers visit them in the
	 * order they were added.
	 */
	private LinkedHashMap<String, WDVariant> membres;
	/**
	 * List position 0 here is index 1 for get(int).
	 */
	private ArrayList<WDVariant> elements;

	public WDVariant()
	{
	}

	public WDVariant(WDObjet valeur)
	{
		setValeur(valeur);
	}

	/**
	 * Valeur du langage d'un objet Java : objets JSON et tableaux JSON en arbres, textes, nombres, booléens, octets.
	 */
	public static WDObjet depuisJava(Object o)
	{
		// A language object passes through unchanged, neither wrapped nor copied.
		if (o instanceof WDObjet)
			return (WDObjet) o;
		if (o == null || o == JSONObject.NULL)
			return new WDVariant();
		if (o instanceof String)
			return new WDChaineU((String) o);
		// Byte, short and int become WDEntier4 and long becomes WDEntier8. Any other Number, such
		// as a Double or BigDecimal, goes through doubleValue into a WDReel.
		if (o instanceof Integer || o instanceof Short || o instanceof Byte)
			return new WDEntier4(((Number) o).intValue());
		if (o instanceof Long)
			return new WDEntier8((Long) o);
		if (o instanceof Number)
			return new WDReel(((Number) o).doubleValue());
		if (o instanceof Boolean)
			return new WDBooleen((Boolean) o);
		if (o instanceof byte[])
			return new WDBuffer((byte[]) o);
		if (o instanceof JSONObject || o instanceof JSONArray)
		{
			final WDVariant v = new WDVariant();
			v.remplir(o);
			return v;
		}
		// Any other type is kept as its toString text.
		return new WDChaineU(o.toString());
	}

	/**
	 * Remplit le variant depuis une valeur org.json.
	 */
	private void remplir(Object json)
	{
		// Clearing first means refilling an existing variant drops its old shape.
		razVariable();
		if (json instanceof JSONObject)
		{
			final JSONObject o = (JSONObject) json;
			membres = new LinkedHashMap<String, WDVariant>();
			for (Iterator<String> it = o.keys(); it.hasNext();)
			{
				final String cle = it.next();
				// opt gives the raw value and enVariant turns it into a nested variant, so nested
				// objects and arrays recurse to any depth.
				membres.put(cle, enVariant(o.opt(cle)));
			}
		}
		else if (json instanceof JSONArray)
		{
			final JSONArray a = (JSONArray) json;
			elements = new ArrayList<WDVariant>(a.length());
			for (int i = 0; i < a.length(); i++)
				elements.add(enVariant(a.opt(i)));
		}
		else if (json != null && json != JSONObject.NULL)
			valeur = depuisJava(json);
	}

	private static WDVariant enVariant(Object json)
	{
		final WDVariant v = new WDVariant();
		v.remplir(json);
		return v;
	}

	/**
	 * Un objet (instance, tableau, collection) est porté tel quel ; une valeur simple est copiée.
	 */
	private static boolean isPorteParReference(WDObjet o)
	{
		// Only classes, instances and collections are shared; every other value is copied on
		// assignment and on cloning.
		return o instanceof WDClasse || o instanceof WDAbstractInstance || o instanceof WDAbstractCollection;
	}

	// ---------------------------------------------------------------- valeur

	@Override
	public WDObjet getValeur()
	{
		// A tree or an empty variant returns itself, so callers can still navigate into it.
		return valeur != null ? valeur : this;
	}

	@Override
	public void setValeur(WDObjet v)
	{
		// Self-assignment must return early, because razVariable would otherwise erase the source
		// before it is copied.
		if (v == this)
			return;
		final WDVariant autre = v instanceof WDVariant ? (WDVariant) v : null;
		razVariable();
		if (autre != null)
		{
			// copie de l'arbre : modifier l'un ne modifie pas l'autre
			final WDVariant copie = (WDVariant) autre.getClone();
			// Taking the clone's fields, rather than replacing the object, keeps this variant's
			// identity for anyone holding a reference to it.
			valeur = copie.valeur;
			membres = copie.membres;
			elements = copie.elements;
			return;
		}
		// The wrapped value is unwrapped first; if it is itself a variant, the recursive call
		// copies it as a tree.
		final WDObjet val = v.getValeur();
		if (val instanceof WDVariant)
			setValeur(val);
		else if (val.isValeurNull() && !isPorteParReference(val))
			valeur = null;
		else
			valeur = isPorteParReference(val) ? val : val.getClone();
	}

	@Override
	public void setValeur(int v)
	{
		razVariable();
		valeur = new WDEntier4(v);
	}

	@Override
	public void setValeur(boolean v)
	{
		razVariable();
		valeur = new WDBooleen(v);
	}

	@Override
	public void setValeur(String v)
	{
		razVariable();
		valeur = new WDChaineU(v);
	}

	@Override
	public boolean isValeurNull()
	{
		// A tree counts as non-null even when it is empty: after reading "{}" the map exists, so
		// this returns false.
		return valeur == null ? membres == null && elements == null : valeur.isValeurNull();
	}

	@Override
	public Object getJSONValue()
	{
		// valeur takes precedence over members, and members over elements.
		if (valeur != null)
			return valeur.getJSONValue();
		if (membres != null)
		{
			final JSONObject o = new JSONObject();
			try
			{
				for (Map.Entry<String, WDVariant> e : membres.entrySet())
					o.put(e.getKey(), e.getValue().getJSONValue());
			}
			catch (JSONException e)
			{
				// The checked JSONException is wrapped as unchecked, so getJSONValue needs no
				// throws clause.
				throw new IllegalStateException(e);
			}
			return o;
		}
		if (elements != null)
		{
			final JSONArray a = new JSONArray();
			for (WDVariant e : elements)
				a.put(e.getJSONValue());
			return a;
		}
		// The empty variant becomes JSON null.
		return JSONObject.NULL;
	}

	@Override
	public void razVariable()
	{
		valeur = null;
		membres = null;
		elements = null;
	}

	@Override
	public WDObjet getClone()
	{
		// Whatever super.getClone shares, the member map and element list are then rebuilt from
		// clones, so changing the copy's tree leaves the original alone. Carried instances stay
		// shared.
		final WDVariant clone = (WDVariant) super.getClone();
		if (valeur != null && !isPorteParReference(valeur))
			clone.valeur = valeur.getClone();
		if (membres != null)
		{
			clone.membres = new LinkedHashMap<String, WDVariant>();
			for (Map.Entry<String, WDVariant> e : membres.entrySet())
				clone.membres.put(e.getKey(), (WDVariant) e.getValue().getClone());
		}
		if (elements != null)
		{
			clone.elements = new ArrayList<WDVariant>();
			for (WDVariant e : elements)
				clone.elements.add((WDVariant) e.getClone());
		}
		return clone;
	}

	// ---------------------------------------------------------------- arbre

	/**
	 * Membre nommé (nom exact, sinon sans tenir compte de la casse) ; un membre absent est créé vide.
	 */
	@Override
	public WDObjet get(String nom)
	{
		// A carried value, such as an instance, resolves the member itself.
		if (valeur != null)
			return valeur.get(nom);
		if (elements != null)
			WDErreurManager.raiseError("Le variant est un tableau : il n'a pas de membre " + nom);
		if (membres == null)
			membres = new LinkedHashMap<String, WDVariant>();
		// An exact key wins; otherwise the first key equal ignoring case, in insertion order. Only
		// when neither exists is an empty member added under the requested spelling, so reading
		// Nom on {"nom":1} returns "nom" and adds nothing.
		WDVariant m = membres.get(nom);
		if (m == null)
		{
			for (Map.Entry<String, WDVariant> e : membres.entrySet())
				if (e.getKey().equalsIgnoreCase(nom))
					return e.getValue();
			m = new WDVariant();
			membres.put(nom, m);
		}
		return m;
	}

	/**
	 * Elément d'indice (base 1) ; un variant vide donne un élément vide.
	 */
	@Override
	public WDObjet get(int indice)
	{
		if (valeur != null)
			return valeur.get(indice);
		if (elements == null)
		{
			if (membres != null)
				WDErreurManager.raiseError("Le variant n'est pas un tableau");
			// The new empty variant is not stored, so reading an element of an empty variant does
			// not turn it into an array.
			return new WDVariant();
		}
		// With 3 elements, index 3 maps to list position 2, while 0 or 4 raise an error.
		if (indice < 1 || indice > elements.size())
			WDErreurManager.raiseError("Indice " + indice + " hors limites (1 à " + elements.size() + ")");
		return elements.get(indice - 1);
	}

	/**
	 * Ajoute un élément à la fin (le variant devient un tableau).
	 */
	public void ajouter(WDObjet element)
	{
		// The first add clears any value or members, so adding to a member tree discards those
		// members.
		if (elements == null)
		{
			razVariable();
			elements = new ArrayList<WDVariant>();
		}
		// Each element is wrapped in a new variant, so simple values are copied while instances
		// stay shared, as in setValeur.
		elements.add(new WDVariant(element));
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		// For a tree the occurrence count is its number of elements or members; a carried value
		// answers through the base class.
		if (valeur == null && propriete == EWDPropriete.PROP_OCCURRENCE)
			return new WDEntier4((int) getNbElementTotal());
		return super.getProp(propriete);
	}

	@Override
	public WDObjet getElementByIndice(long indice)
	{
		// Counts from 0, unlike get(int), and returns null rather than raising an error when out
		// of range.
		if (elements != null)
			return indice >= 0 && indice < elements.size() ? elements.get((int) indice) : null;
		if (membres != null && indice >= 0 && indice < membres.size())
			return new ArrayList<WDVariant>(membres.values()).get((int) indice);
		return null;
	}

	@Override
	public long getNbElementTotal()
	{
		return elements != null ? elements.size() : membres != null ? membres.size() : 0;
	}

	// ---------------------------------------------------------------- parcours

	@Override
	public IWDParcours createParcours(WDObjet source, WDObjet variableParcours, WDObjet valeurFin, WDObjet valeurPas, boolean ascendant, boolean boucle)
	{
		// A carried value is walked as its own source or as an indexed collection. Otherwise the
		// variant's own elements or members are walked through getElementByIndice.
		if (valeur != null)
		{
			final ParcoursSource ps = valeur.checkType(ParcoursSource.class);
			if (ps != null)
				return ps.createParcours(ps.getSourceParcours(), variableParcours, valeurFin, valeurPas, ascendant, boucle);
			final IWDCollection c = valeur.checkType(IWDCollection.class);
			if (c == null)
				WDErreurManager.raiseError("Le type " + valeur.getNomType() + " ne peut pas être parcouru");
			return new CollectionParcours(c, valeur, variableParcours, valeurFin, ascendant, boucle);
		}
		return new CollectionParcours(this, source, variableParcours, valeurFin, ascendant, boucle);
	}

	@Override
	public WDObjet getDefaultValue()
	{
		return new WDVariant();
	}

	@Override
	public WDObjet getSourceParcours()
	{
		return this;
	}

	// ---------------------------------------------------------------- sérialisation

	/**
	 * Lit la valeur JSON courante du lecteur : objet, tableau ou valeur simple.
	 */
	@Override
	public void deserialize(JsonInput lecteur) throws SerializationException
	{
		// The cast requires the input to be a JsonReader. Its current value is filled in the same
		// way as a value from depuisJava.
		remplir(((JsonReader) lecteur).currentValue());
	}

	@Override
	public void serialize(JsonWriterVisitor visiteur) throws SerializationException
	{
		if (membres != null)
		{
			visiteur.beginObject();
			for (Map.Entry<String, WDVariant> e : membres.entrySet())
				visiteur.writeField(e.getKey(), e.getValue());
			visiteur.endObject();
		}
		else if (elements != null)
		{
			visiteur.beginArray();
			for (WDVariant e : elements)
				visiteur.writeValue(e);
			visiteur.endArray();
		}
		else
			visiteur.writeValue(valeur != null ? valeur : WDObjet.NULL);
	}

	@Override
	public void serialize(XmlWriter ecrivain) throws IOException
	{
		// Members become fields named by their keys, elements become repeated ELEMENT fields, and
		// a simple value becomes its text.
		if (membres != null)
			for (Map.Entry<String, WDVariant> e : membres.entrySet())
				ecrivain.writeField(e.getKey(), e.getValue());
		else if (elements != null)
			for (WDVariant e : elements)
				ecrivain.writeField(XmlWriter.ELEMENT, e);
		else
			ecrivain.writeText(getString());
	}

	@Override
	public void deserialize(XmlReader lecteur) throws SerializationException
	{
		razVariable();
		// Only text is read back, so a tree or a number written to XML returns as a single string.
		valeur = new WDChaineU(lecteur.getText());
	}

	@Override
	public boolean isAllloue()
	{
		// Unlike an array, a variant is always usable without allocation.
		return true;
	}
}
