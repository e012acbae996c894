/*
 * Stores an array of one or more dimensions as a flat list in row-major order, next to its sizes,
 * and creates null slots lazily in elementA through the allocator or the element type code.
 * Callers' indices count from 1 and are checked per dimension by position. Add, insert, remove,
 * move, sort and the serializers need exactly one dimension and keep dimensions[0] equal to the
 * list size. A null dimensions array marks an unallocated array: the get methods reject it, and
 * the size and walk methods treat it as empty.
 */
package fr.pcsoft.wdjava.core.types.collection.tableau;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDProcedureRef;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.core.allocation.ObjectAllocator;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.impl.CollectionParcours;
import fr.pcsoft.wdjava.core.serialization.SerializationException;
import fr.pcsoft.wdjava.core.serialization.Serializable;
import fr.pcsoft.wdjava.core.serialization.json.JsonInput;
import fr.pcsoft.wdjava.core.serialization.json.JsonWriterVisitor;
import fr.pcsoft.wdjava.core.serialization.xml.XmlReader;
import fr.pcsoft.wdjava.core.serialization.xml.XmlWriter;
import fr.pcsoft.wdjava.core.types.Resettable;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDVariant;
import fr.pcsoft.wdjava.core.types.collection.WDAbstractCollection;

/**
 * Tableau à une ou plusieurs dimensions, indices en base 1. Les éléments sont rangés ligne par ligne et créés à la
 * première lecture, par l'allocateur du tableau ou d'après le code du type des éléments.
 */
public class WDTableauSimple extends WDAbstractCollection implements Serializable, Resettable
{
	/**
	 * Null means not allocated; verifierAlloue and isAllloue test it.
	 */
	protected int[] dimensions;
	/**
	 * Its length is the product of the dimensions, and a null slot is an element not yet created.
	 */
	protected ArrayList<WDObjet> elements;
	/**
	 * When set, it creates the elements and supplies the type code; otherwise typeElement alone
	 * decides the element type.
	 */
	protected IWDAllocateur allocateur;
	protected int typeElement;

	/**
	 * @param options options de déclaration (sans effet ici)
	 * @param typeElement code du type des éléments (16 chaîne...)
	 */
	public WDTableauSimple(int nbDimensions, int[] dimensions, int options, int typeElement)
	{
		this.typeElement = typeElement;
		allouer(nbDimensions, dimensions);
	}

	public WDTableauSimple(int nbDimensions, int[] dimensions, int options, IWDAllocateur allocateur)
	{
		this.allocateur = allocateur;
		// The type code is taken from the allocator, so getTypeElement matches the instances it
		// creates.
		this.typeElement = allocateur.getTypeWL();
		allouer(nbDimensions, dimensions);
	}

	/**
	 * Tableau à une dimension des valeurs données (objets du langage ou valeurs Java).
	 */
	public WDTableauSimple(Object[] valeurs)
	{
		// Starts as an empty one-dimensional array, then appends the converted values directly.
		this(1, new int[] { 0 }, 0, 0);
		for (Object v : valeurs)
			elements.add(WDVariant.depuisJava(v));
		// Needed because elements.add here bypasses majTaille.
		dimensions[0] = elements.size();
	}

	/**
	 * Redéfini par le code généré pour un tableau membre local d'une instance.
	 */
	public boolean isInstanceLocale()
	{
		return false;
	}

	protected final void allouer(int nbDimensions, int[] dims)
	{
		// Each call builds new arrays, dropping every earlier element. dims is copied, so the
		// caller can change its array later.
		dimensions = new int[nbDimensions];
		int total = 1;
		for (int i = 0; i < nbDimensions; i++)
		{
			dimensions[i] = dims[i];
			// Dimensions {3, 4} give 12 slots; any zero dimension gives an empty list.
			total *= dims[i];
		}
		// Every slot starts null, and elementA creates it on first read.
		elements = new ArrayList<WDObjet>(Collections.nCopies(total, (WDObjet) null));
	}

	protected final void verifierAlloue()
	{
		if (dimensions == null)
			WDErreurManager.raiseError("Tableau non alloué");
	}

	/**
	 * Nouvel élément vide, du type des éléments du tableau.
	 */
	@Override
	public WDObjet createElement()
	{
		// Without an allocator, ObjectAllocator builds an empty value from the type code.
		return allocateur != null ? allocateur.creerInstance() : ObjectAllocator.allocate(typeElement, null);
	}

	/**
	 * @param position position en base 0 parmi tous les éléments
	 */
	protected final WDObjet elementA(int position)
	{
		// The position counts from 0 in the flat list and is not checked here, so callers go
		// through position first.
		WDObjet e = elements.get(position);
		if (e == null)
		{
			e = createElement();
			// The element is stored so later reads return the same object and changes made through
			// it persist.
			elements.set(position, e);
		}
		return e;
	}

	private int position(int dimension, int indice)
	{
		// A dimension of size 5 accepts 1 to 5 and returns 0 to 4.
		if (indice < 1 || indice > dimensions[dimension])
			WDErreurManager.raiseError("Indice " + indice + " hors limites (1 à " + dimensions[dimension] + ")");
		return indice - 1;
	}

	@Override
	public WDObjet get(int indice)
	{
		verifierAlloue();
		if (dimensions.length != 1)
			WDErreurManager.raiseError("Le tableau a " + dimensions.length + " dimensions");
		return elementA(position(0, indice));
	}

	@Override
	public WDObjet get(int indice1, int indice2)
	{
		verifierAlloue();
		if (dimensions.length != 2)
			WDErreurManager.raiseError("Le tableau a " + dimensions.length + " dimensions");
		// Row-major: on a 3 by 4 array, (2, 3) gives 1*4+2 = 6.
		return elementA(position(0, indice1) * dimensions[1] + position(1, indice2));
	}

	/**
	 * Range un élément (tel quel) à l'indice donné (base 1) d'un tableau à une dimension.
	 */
	public void setElement(long indice, WDObjet element)
	{
		get((int) indice);
		// The get call above runs the allocation, dimension and range checks. Any element it
		// created is then replaced by the given one, stored without a copy.
		elements.set((int) indice - 1, element);
	}

	// ---------------------------------------------------------------- opérations de collection (une dimension)

	private void verifierUneDimension()
	{
		verifierAlloue();
		if (dimensions.length != 1)
			WDErreurManager.raiseError("Opération réservée aux tableaux à une dimension");
	}

	private WDObjet valeurAInserer(WDObjet element, int mode)
	{
		// With PAR_REFERENCE the caller's object goes in as is, so a change through either side
		// shows in both. Otherwise a new element of the array's type takes the value through its
		// own setValeur.
		if ((mode & PAR_REFERENCE) != 0)
			return element;
		final WDObjet e = createElement();
		e.setValeur(element);
		return e;
	}

	private void majTaille()
	{
		// Keeps the dimension equal to the list size after each add, insert and remove.
		dimensions[0] = elements.size();
	}

	@Override
	public WDObjet addElement(WDObjet element, int mode)
	{
		verifierUneDimension();
		elements.add(valeurAInserer(element, mode));
		majTaille();
		// The result is the new element's index counted from 1, which equals the new size.
		return new WDEntier4(elements.size());
	}

	@Override
	public void insertElement(WDObjet element, WDObjet indice, int mode)
	{
		verifierUneDimension();
		final int i = indice.getInt();
		// size+1 is allowed so that inserting there appends: with 3 elements, 4 appends and 5 is
		// rejected.
		if (i < 1 || i > elements.size() + 1)
			WDErreurManager.raiseError("Indice " + i + " hors limites (1 à " + (elements.size() + 1) + ")");
		elements.add(i - 1, valeurAInserer(element, mode));
		majTaille();
	}

	@Override
	public int insertAll(int indice, WDObjet[] valeurs)
	{
		for (int i = 0; i < valeurs.length; i++)
			insertElement(valeurs[i], new WDEntier4(indice + i), 0);
		return valeurs.length;
	}

	@Override
	public int removeElement(WDObjet indice)
	{
		verifierUneDimension();
		elements.remove(position(0, indice.getInt()));
		majTaille();
		return 1;
	}

	@Override
	public void removeAll()
	{
		verifierAlloue();
		// Every dimension is set to 0, so an array keeps its dimension count but holds nothing.
		elements.clear();
		for (int i = 0; i < dimensions.length; i++)
			dimensions[i] = 0;
	}

	@Override
	public void moveElement(int depuis, int vers)
	{
		verifierUneDimension();
		// The target is clamped to the shortened list. Moving 1 to 3 in [a, b, c] removes a, then
		// inserts at min(2, 2), giving [b, c, a].
		final WDObjet e = elements.remove(position(0, depuis));
		elements.add(Math.min(vers - 1, elements.size()), e);
	}

	@Override
	public void swapElements(int indice1, int indice2)
	{
		verifierUneDimension();
		Collections.swap(elements, position(0, indice1), position(0, indice2));
	}

	@Override
	public void sort(int options, final WDProcedureRef comparaison)
	{
		verifierUneDimension();
		// Null slots are created first so the comparators never receive null.
		for (int i = 0; i < elements.size(); i++)
			elementA(i);
		if (comparaison != null)
			Collections.sort(elements, (a, b) -> comparaison.executer(a, b).getInt());
		else
			Collections.sort(elements, (a, b) -> a.comparer(b, 0));
	}

	@Override
	public void reverse()
	{
		verifierUneDimension();
		Collections.reverse(elements);
	}

	@Override
	public void shuffle()
	{
		verifierUneDimension();
		// An unseeded Random is made on each call, so the order differs between runs.
		Collections.shuffle(elements, new Random());
	}

	@Override
	public WDObjet getElementByIndice(long indice)
	{
		// Counts from 0 over the flat list, and walking creates missing elements through elementA.
		// An unallocated array or an out-of-range index gives null.
		return dimensions != null && indice >= 0 && indice < elements.size() ? elementA((int) indice) : null;
	}

	@Override
	public long getNbElementTotal()
	{
		return dimensions != null ? elements.size() : 0;
	}

	@Override
	public Class getElementClass()
	{
		// Without an allocator, the class is taken from a newly built element.
		return allocateur != null ? allocateur.getClasseWD() : createElement().getClass();
	}

	@Override
	public int getTypeElement()
	{
		return typeElement;
	}

	@Override
	public boolean isTypedCollection()
	{
		return true;
	}

	@Override
	public IWDParcours createParcours(WDObjet source, WDObjet variableParcours, WDObjet valeurFin, WDObjet valeurPas, boolean ascendant, boolean boucle)
	{
		return new CollectionParcours(this, source, variableParcours, valeurFin, ascendant, boucle);
	}

	// ---------------------------------------------------------------- valeur

	/**
	 * Copie les éléments d'un autre tableau.
	 */
	@Override
	public void setValeur(WDObjet valeur)
	{
		// Values that are not arrays go to the base class.
		final WDTableauSimple t = valeur.checkType(WDTableauSimple.class);
		if (t == null)
		{
			super.setValeur(valeur);
			return;
		}
		// Copying onto itself is skipped, because allouer would empty the source before it is
		// read.
		if (t == this)
			return;
		t.verifierAlloue();
		// This array takes the source's shape and loses its own elements. Each element then takes
		// its value through setValeur rather than sharing the object, and missing source elements
		// are created as it goes.
		allouer(t.dimensions.length, t.dimensions);
		for (int i = 0; i < elements.size(); i++)
			elementA(i).setValeur(t.elementA(i));
	}

	@Override
	public WDObjet getClone()
	{
		final WDTableauSimple clone = (WDTableauSimple) super.getClone();
		if (dimensions != null)
		{
			// The dimensions are cloned so resizing one array leaves the other alone. Null slots
			// stay null and created elements are cloned.
			clone.dimensions = dimensions.clone();
			clone.elements = new ArrayList<WDObjet>(elements.size());
			for (WDObjet e : elements)
				clone.elements.add(e != null ? e.getClone() : null);
		}
		return clone;
	}

	@Override
	public void razVariable()
	{
		if (dimensions != null)
			Collections.fill(elements, null);
	}

	@Override
	public void release()
	{
		if (elements != null)
			elements.clear();
	}

	@Override
	public boolean isAllloue()
	{
		return dimensions != null;
	}

	// ---------------------------------------------------------------- sérialisation (une dimension)

	@Override
	public void deserialize(JsonInput lecteur) throws SerializationException
	{
		final int n = lecteur.length();
		// Reading replaces any earlier shape with one dimension sized from the input.
		allouer(1, new int[] { n });
		for (int i = 0; i < n; i++)
			lecteur.readIndex(i, elementA(i));
	}

	@Override
	public void serialize(JsonWriterVisitor visiteur) throws SerializationException
	{
		verifierUneDimension();
		visiteur.beginArray();
		// Missing elements are created, so each is written as an empty value rather than skipped.
		for (int i = 0; i < elements.size(); i++)
			visiteur.writeValue(elementA(i));
		visiteur.endArray();
	}

	@Override
	public void serialize(XmlWriter ecrivain) throws IOException
	{
		verifierUneDimension();
		for (int i = 0; i < elements.size(); i++)
			ecrivain.writeField(XmlWriter.ELEMENT, elementA(i));
	}

	@Override
	public void deserialize(XmlReader lecteur) throws SerializationException
	{
		// The number of ELEMENT children sets the size, matching what serialize writes.
		final int n = lecteur.getNbElements(XmlWriter.ELEMENT);
		allouer(1, new int[] { n });
		for (int i = 0; i < n; i++)
			lecteur.readElement(XmlWriter.ELEMENT, i, elementA(i));
	}
}
