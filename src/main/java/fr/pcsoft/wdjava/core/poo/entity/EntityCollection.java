/*
 * Keeps database entities in an in-memory list, filled during construction from the Cursor that
 * the subclass's buildQuery returns, with one entity per row made by createEntity. Removing an
 * entity that has a row id queues a delete operation in the entity type's operation list; this
 * class never runs it. Insert, move, swap, reverse and shuffle only rearrange the list, while
 * splice, sort and insertAll raise an error. Traversal goes through TypedCollectionParcours, with
 * this collection as both owner and list.
 */
package fr.pcsoft.wdjava.core.poo.entity;

import android.database.Cursor;

import fr.pcsoft.wdjava.core.ByteDecoder;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDProcedureRef;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.WDAbstractCollection;
import fr.pcsoft.wdjava.core.utils.ListIndexException;
import fr.pcsoft.wdjava.core.utils.ListUtils;
import fr.pcsoft.wdjava.core.utils.RandomUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.database.cursor.CursorValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public abstract class EntityCollection<T extends EntityType, E extends DatabaseEntity> extends WDAbstractCollection
{
	private static final String[] messages = new String[] { decrypt(toCharKey("")), //$NON-NLS-1$
			decrypt(toCharKey("")), //$NON-NLS-1$
			decrypt(toCharKey("")), //$NON-NLS-1$
			decrypt(toCharKey("")) //$NON-NLS-1$
	};

	/**
	 * Null until the cursor loads rows or a first insertion happens, and set back to null by
	 * removeAll and release; the count and most readers treat null as empty.
	 */
	protected ArrayList<E> entities = null;
	private T entityType = null;

	@Override
	public WDObjet addElement(WDObjet pElement, int pMode)
	{
		// The 1-based offset count + 1 is clamped by insertElement to the end of the list, so the
		// element is appended; the value returned is always a new WDEntier4 of 0, not the
		// position.
		insertElement(pElement, new WDEntier4(getNbElementTotal() + 1), pMode);
		return new WDEntier4(0);
	}

	protected abstract Cursor buildQuery(T pEntityType);

	protected abstract E createEntity(Cursor pCurseur);

	@Override
	public void moveElement(int pDebut, int pFin)
	{
		try
		{
			ListUtils.move(entities, ByteDecoder.toIndex(pDebut), ByteDecoder.toIndex(pFin));
		}
		catch (ListIndexException e)
		{
			WDErreurManager.raiseError(MessageBundles.getMessage(messages[1], "", String.valueOf(getNbElementTotal()), //$NON-NLS-1$
					String.valueOf(e.getIndex())));
		}
	}

	@Override
	public int removeElement(WDObjet pIndice)
	{
		// The caller's index is 1-based, e.g. 3 removes list index 2; anything below 1 or above
		// the count raises an error.
		final int indice = pIndice.getInt() - 1;
		final long nbElements = getNbElementTotal();
		if (indice < 0)
			WDErreurManager.raiseError(MessageBundles.getMessage(messages[3],new String[0]));
		if (indice >= nbElements)
			WDErreurManager.raiseError(
					MessageBundles.getMessage(messages[2],String.valueOf(indice + 1), String.valueOf(nbElements)));

		final E e = entities.remove(indice);
		// Only entities with a row id of 0 or more get a delete queued; an entity never saved (row
		// id -1) is simply dropped from the list.
		if (e != null && e.getRowId() >= 0)
			entityType.getOperations().add(e.buildDelete().build());
		return 1;
	}

	@Override
	public void removeAll()
	{
		if (entities != null)
		{
			// Removing from the end keeps the remaining indexes stable, and each removed entity
			// with a row id queues a delete as in removeElement.
			for (int i = entities.size() - 1; i >= 0; i--)
			{
				final E e = entities.remove(i);
				if (e != null && e.getRowId() >= 0)
					entityType.getOperations().add(e.buildDelete().build());
			}
			entities = null;
		}
	}

	/**
	 * Constructeur.
	 * @param pEntityType
	 *            Type des entités manipulées dans la collection.
	 */
	protected EntityCollection(T pEntityType)
	{
		entityType = pEntityType;
		//
		final Cursor c = buildQuery(pEntityType);
		// buildQuery and createEntity run inside this base constructor, before the subclass
		// constructor body, so they cannot rely on fields that body sets.
		loadFromCursor(c);
	}

	@Override
	public void insertElement(WDObjet pElement, WDObjet pOffset, int pMode)
	{
		// A null result means the element is not of the collection's element class, which leads to
		// the error branch.
		final E element = pElement.checkType(getElementClass());
		if (element != null)
		{
			if (entities == null)
				entities = new ArrayList<E>();
			// Turns the 1-based offset into a list index clamped to 0..count, e.g. with 3 elements
			// an offset of 10 gives 3 (append) and 0 or less gives 0.
			final int indice = (int) Math.max(0, Math.min(pOffset.getInt() - 1, getNbElementTotal()));
			// When bit 1 of the mode is set the given object itself is stored; otherwise a clone,
			// which DatabaseEntity.getClone resets to row id -1 and not persisted, so it counts as
			// a new row.
			if ((pMode & 1) > 0)
				entities.add(indice, element);
			else
				entities.add(indice, (E) element.getClone());
		}
		else
			WDErreurManager.raiseError(MessageBundles.getMessage(messages[0], pElement.getNomType()));

	}

	private final void loadFromCursor(Cursor c)
	{
		if (c != null)
		{
			try
			{
				// Capacity comes from the row count, and the finally block closes the cursor even
				// when createEntity fails midway.
				entities = new ArrayList<E>(c.getCount());
				for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
				{
					entities.add(createEntity(c));
				}
			}
			finally
			{
				CursorValues.closeCursor(c);
			}
		}
	}

	/**
	 * Empties the list without queuing deletes or releasing the entities, unlike removeAll and
	 * release.
	 */
	public void clearEntities()
	{
		if (entities != null)
			entities.clear();
	}

	@Override
	public void release()
	{
		if (entities != null)
		{
			for (E e : entities)
				e.release();
			entities.clear();
			entities = null;
		}
	}

	/**
	 * Permet de récupérer un itérateur pour tous les éléments contenus dans la collection.
	 * 
	 * @return itérateur à utiliser.
	 */
	public final Iterator<E> entityIterator()
	{
		return entities != null ? entities.iterator() : null;
	}

	@Override
	public int spliceElements(WDProcedureRef pMethode, int pStart, int pNbToRemove, WDObjet[] pValeurs)
	{
		WDErreurManager.raiseError(MessageBundles.getMessage(messages[0], getNomType()));
		return 0;
	}

	@Override
	public boolean isTypedCollection()
	{
		return true;
	}

	@Override
	public abstract Class<E> getElementClass();

	@Override
	public WDObjet getElementByIndice(long pIndice)
	{
		// Takes a 0-based index, unlike removeElement, and returns null outside the range,
		// including when nothing is loaded.
		return pIndice >= 0 && pIndice < getNbElementTotal() ? entities.get((int) pIndice) : null;
	}

	@Override
	public void reverse()
	{
		if (entities != null)
			Collections.reverse(entities);
	}

	@Override
	public void swapElements(int pDebut, int pFin)
	{
		try
		{
			ListUtils.swap(entities, ByteDecoder.toIndex(pDebut), ByteDecoder.toIndex(pFin));
		}
		catch (ListIndexException e)
		{
			WDErreurManager.raiseError(MessageBundles.getMessage(messages[1], "", String.valueOf(getNbElementTotal()), //$NON-NLS-1$
					String.valueOf(e.getIndex())));
		}
	}

	@Override
	public void sort(int pIndice, WDProcedureRef pMethode)
	{
		WDErreurManager.raiseError(MessageBundles.getMessage(messages[0], getNomType()));
	}

	@Override
	public void razVariable()
	{
	}

	@Override
	public int insertAll(int pIndice, WDObjet[] pValeurs)
	{
		WDErreurManager.raiseError(MessageBundles.getMessage(messages[0], getNomType()));
		return 0;
	}

	@Override
	public IWDParcours createParcours(WDObjet pSource, WDObjet pVariableParcours, WDObjet pValeurFin, WDObjet pValeurPas, boolean pAscendant, boolean pBoucle)
	{
		// The collection is passed twice: as owner for the element type check and as the list that
		// is traversed.
		return new TypedCollectionParcours(this, this, pSource, pVariableParcours, pValeurFin, pAscendant, pBoucle);
	}

	@Override
	public void shuffle()
	{
		if (entities != null)
			Collections.shuffle(entities, RandomUtils.random);
	}

	@Override
  public WDObjet getByName(String pNom, boolean pAllowNull) {
	  return get(StringUtils.normalizeKey(pNom));
  }	

	@Override
	public long getNbElementTotal()
	{
		return entities != null ? entities.size() : 0;
	}

	/**
	 * XORs each character with a repeating five-value key and interns the string.
	 */
	private static String decrypt(char[] result)
	{
		final int len = result.length;
		for (int i = 0; len > i; i++)
			result[i] = (char) (result[i] ^ (new int[] { 42, 60, 107, 22, 19 })[(i % 5)]);
		return new String(result).intern();
	}

	private static char[] toCharKey(String str)
	{
		char[] key = str.toCharArray();
		// A one-character string gets one more XOR before decrypt.
		if (key.length==1)
			key[0]^=0x13;
		return key;
	}

}
