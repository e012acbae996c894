/*
 * Fills WD variables by walking a parsed JSON tree. parse turns the buffer into a JSON value,
 * pushes it onto a stack and calls the target's deserialize, which calls back readField,
 * readIndex, getInt, length or keys. Each of these reads from the value on top of the stack. When
 * a nested variable is itself Serializable and its JSON value is an object or array, readValue
 * pushes that value, lets the child deserialize against this same reader, then pops it. This keeps
 * the top of the stack matched to the object being filled. JSONException is turned into
 * SerializationException at each public entry.
 */
package fr.pcsoft.wdjava.core.serialization.json;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.WDAbstractInstance;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.serialization.SerializationException;
import fr.pcsoft.wdjava.core.serialization.Serializable;
import fr.pcsoft.wdjava.core.types.Resettable;
import fr.pcsoft.wdjava.core.types.WDNull;
import fr.pcsoft.wdjava.core.types.WDVariant;
import fr.pcsoft.wdjava.json.JsonUtils;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonReader implements JsonInput
{
	/**
	 * The head is the JSON object or array currently being read. One reader instance serves every
	 * nested level.
	 */
	private LinkedList<Object>	stack				= new LinkedList<Object>();

	private static final String	strings[]			= new String[] { decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")) };

	private final void readValue(Object nextValue, WDObjet variable) throws SerializationException
	{
		// A JSON null clears the variable: a Resettable is reset in place, and any other variable
		// receives the WD null value.
		if (nextValue == JSONObject.NULL)
		{
			Resettable varNull = variable.checkType(Resettable.class);
			if (varNull != null)
				varNull.razVariable();
			else
				variable.setValeur(WDNull.getInstance());
		}
		else
		{
			// An unallocated instance is allocated before filling, so its members exist when
			// deserialize runs.
			WDAbstractInstance instance = variable.checkType(WDAbstractInstance.class);
			if (instance != null && !instance.isAllloue())
				instance.allouer();
			Serializable child = variable.checkType(Serializable.class);
			// A variant accepts a scalar directly; for example, the JSON number 5 becomes a
			// variant holding 5, with no recursion.
			if (child instanceof WDVariant && !(nextValue instanceof JSONArray || nextValue instanceof JSONObject))
			{
				// un variant prend aussi une valeur simple
				variable.setValeur(WDVariant.depuisJava(nextValue));
				return;
			}
			// A Serializable target must receive an object or array to recurse into, and a scalar
			// raises an error. Variables that are not Serializable take the value's text form
			// through setJSONValue.
			if (child != null)
			{
				if (nextValue instanceof JSONArray || nextValue instanceof JSONObject)
				{
					// pousse dans la pile
					stack.addFirst(nextValue);
					child.deserialize(this);
					// retire de la pile
					stack.removeFirst();
				}
				else
					throw new SerializationException(MessageBundles.getMessage(strings[0]));
			}
			else
				variable.setJSONValue(nextValue.toString());
		}
	}

	/**
	 * Valeur JSON courante : objet, tableau ou valeur simple.
	 */
	public final Object currentValue()
	{
		return stack.peek();
	}

	public final JSONArray currentArray() throws SerializationException
	{
		// Throws when the stack is empty or its head is an object rather than an array.
		JSONArray firstArray = stack != null && !stack.isEmpty() ? stack.peek() instanceof JSONArray ? (JSONArray) stack.peek() : null : null;
		if (firstArray != null)
			return firstArray;
		throw new SerializationException(MessageBundles.getMessage(strings[1]));
	}

	public final JSONObject currentObject() throws SerializationException
	{
		// Throws when the stack is empty or its head is an array or scalar rather than an object.
		JSONObject firstObjet = stack != null && !stack.isEmpty() ? stack.peek() instanceof JSONObject ? (JSONObject) stack.peek() : null : null;
		if (firstObjet != null)
			return firstObjet;
		throw new SerializationException(MessageBundles.getMessage(strings[2]));
	}

	@Override
	public final void readField(final String name, WDObjet variable) throws SerializationException
	{
		try
		{
			JSONObject json = currentObject();
			// An exact key match is tried first. Otherwise the first key equal ignoring case is
			// used, so field "Name" reads key "name". If no key matches, the variable is left
			// unchanged and no error is raised.
			if (json.has(name))
			{
				readValue(json.get(name), variable);
			}
			else
			{
				// recherche de la clé sans tenir compte de la casse
				Iterator<String> keysIt = json.keys();
				while (keysIt.hasNext())
				{
					String key = keysIt.next();
					try
					{
						if (key.equalsIgnoreCase(name))
						{
							readValue(json.get(key), variable);
							break;
						}
					}
					catch (JSONException e)
					{
						throw e;
					}
				}
			}
		}
		catch (JSONException e)
		{
			// convertit les erreurs JSON en erreur WD
			throw new SerializationException(MessageBundles.getMessage(strings[0], e.getMessage()));
		}
	}

	@Override
	public final void readIndex(final int index, WDObjet variable) throws SerializationException
	{
		try
		{
			// An index outside the array makes JSONArray.get throw, which is reported as a
			// SerializationException.
			readValue(currentArray().get(index), variable);
		}
		catch (JSONException e)
		{
			throw new SerializationException(MessageBundles.getMessage(strings[0], e.getMessage()));
		}
	}

	public int getInt(final String name) throws SerializationException
	{
		try
		{
			// Fails when the key is absent or its value cannot be converted to an int.
			return currentObject().getInt(name);
		}
		catch (JSONException e)
		{
			throw new SerializationException(MessageBundles.getMessage(strings[0], e.getMessage()));
		}
	}

	@Override
	public void parse(WDObjet buffer, Serializable objet) throws SerializationException
	{
		try
		{
			// The whole buffer is parsed before deserialization starts, and its top-level value
			// seeds the stack, so syntax errors surface here.
			JSONTokener t = new JSONTokener(JsonUtils.toJsonString(buffer));
			stack.addFirst(t.nextValue());
			objet.deserialize(this);
		}
		catch (JSONException e)
		{
			throw new SerializationException(MessageBundles.getMessage(strings[0]), e.getMessage());
		}
	}

	@Override
	public Iterator<String> keys() throws SerializationException
	{
		JSONObject object = currentObject();
		if (object != null)
			return object.keys();
		return null;
	}

	@Override
	public final int length() throws SerializationException
	{
		// Requires an array on top of the stack; an object there throws.
		return currentArray().length();
	}

	private static String decode(char[] l)
	{
		for (int idx = 0, len = l.length; idx < len; idx++)
		{
			switch (idx % 5)
			{
				case 0:
					l[idx] ^= 74;
					break;
				case 1:
					l[idx] ^= 47;
					break;
				case 2:
					l[idx] ^= 9;
					break;
				case 3:
					l[idx] ^= 42;
					break;
				default:
					l[idx] ^= 88;
					break;
			}
		}
		return new String(l).intern();
	}

	private static char[] toXorChars(String v)
	{
		char[] l = v.toCharArray();
		if (l.length == 1)
			l[0] ^= 0x58;
		return l;
	}
}
