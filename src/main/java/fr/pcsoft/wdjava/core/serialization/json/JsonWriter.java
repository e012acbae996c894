/*
 * Builds JSON text as a visitor over one JSONStringer. serialize hands the writer to the object,
 * which opens and closes objects and arrays and writes fields or values. Nested Serializable
 * values call back into this same writer, so the output nests in call order. The finished text is
 * normalized by JsonUtils, then converted into the target variable using the writer's name. Every
 * JSONException from the stringer becomes a SerializationException carrying a localized message
 * and the original detail.
 */
package fr.pcsoft.wdjava.core.serialization.json;

import fr.pcsoft.wdjava.core.ByteDecoder;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.serialization.SerializationException;
import fr.pcsoft.wdjava.core.serialization.Serializable;
import fr.pcsoft.wdjava.json.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class JsonWriter implements JsonWriterVisitor
{
	private static final String	strings[]	= new String[] { decode(toXorChars("")), decode(toXorChars("")) };

	/**
	 * Accumulates the output. Begin and end calls must pair up, and keys are only accepted inside
	 * an open object, otherwise the stringer throws.
	 */
	private JSONStringer		stringer	= new JSONStringer();

	/*
	 * @see fr.pcsoft.wdjava.core.serialization.json.JsonWriterVisitor#endArray()
	 */
	@Override
	public void endArray() throws SerializationException
	{
		try
		{
			stringer.endArray();
		}
		catch (JSONException e)
		{
			throw new SerializationException(MessageBundles.getMessage(strings[0]), e.getMessage());
		}
	}

	@Override
	public final void writeValue(WDObjet wd) throws SerializationException
	{
		try
		{
			// Null or unallocated values are written as JSON null; for example, an unallocated
			// instance yields null rather than an empty object.
			if (wd != null && wd.isAllloue())
			{
				// Serializable values emit their own structure by calling back into this writer,
				// while others contribute their scalar JSON value.
				Serializable isser = wd.checkType(Serializable.class);
				if (isser != null)
					isser.serialize(this);
				else
					stringer.value(wd.getJSONValue());
			}
			else
				stringer.value(JSONObject.NULL);
		}
		catch (JSONException e)
		{
			throw new SerializationException(MessageBundles.getMessage(strings[0]), e.getMessage());
		}
	}

	@Override
	public void writeIntField(String name, int value) throws SerializationException
	{
		try
		{
			// The key must directly precede its value inside an open object, or the stringer
			// rejects it.
			stringer.key(name);
			stringer.value(value);
		}
		catch (JSONException e)
		{
			throw new SerializationException(MessageBundles.getMessage(strings[0]), e.getMessage());
		}
	}

	@Override
	public void writeField(String name, WDObjet pVariable) throws SerializationException
	{
		try
		{
			// The key is written before the null check, so a missing or unallocated variable still
			// produces a name paired with null.
			stringer.key(name);
			if (pVariable != null && pVariable.isAllloue())
			{
				Serializable isser = pVariable.checkType(Serializable.class);
				if (isser != null)
					isser.serialize(this);
				else
					stringer.value(pVariable.getJSONValue());
			}
			else
				stringer.value(JSONObject.NULL);
		}
		catch (JSONException e)
		{
			throw new SerializationException(MessageBundles.getMessage(strings[0]), e.getMessage());
		}
	}

	@Override
	public void serialize(Serializable objet, WDObjet data) throws SerializationException
	{
		// The text is complete only after the object has closed every container it opened. The
		// result is converted using this writer's name.
		objet.serialize(this);
		data.setValeur(ByteDecoder.convert(this.toString(), getName()));
	}

	@Override
	public void endObject() throws SerializationException
	{
		try
		{
			stringer.endObject();
		}
		catch (JSONException e)
		{
			throw new SerializationException(MessageBundles.getMessage(strings[0]), e.getMessage());
		}
	}

	@Override
	public String getName()
	{
		// Returns a fixed entry of the string table; serialize passes it as the conversion name.
		return strings[1];
	}

	@Override
	public void beginObject() throws SerializationException
	{
		try
		{
			stringer.object();
		}
		catch (JSONException e)
		{
			throw new SerializationException(MessageBundles.getMessage(strings[0]), e.getMessage());
		}
	}

	/*
	 * @see fr.pcsoft.wdjava.core.serialization.json.JsonWriterVisitor#beginArray()
	 */
	@Override
	public final void beginArray() throws SerializationException
	{
		try
		{
			stringer.array();
		}
		catch (JSONException e)
		{
			throw new SerializationException(MessageBundles.getMessage(strings[0]), e.getMessage());
		}
	}

	@Override
	public void reset()
	{
		stringer = null;
	}

	public String toString()
	{
		return JsonUtils.normalize(stringer.toString());
	}

	private static String decode(char[] l)
	{
		for (int idx = 0, len = l.length; idx < len; idx++)
		{
			switch (idx % 5)
			{
				case 0:
					l[idx] ^= 127;
					break;
				case 1:
					l[idx] ^= 115;
					break;
				case 2:
					l[idx] ^= 20;
					break;
				case 3:
					l[idx] ^= 92;
					break;
				default:
					l[idx] ^= 44;
					break;
			}
		}
		return new String(l).intern();
	}

	private static char[] toXorChars(String v)
	{
		char[] l = v.toCharArray();
		if (l.length == 1)
			l[0] ^= 0x2c;
		return l;
	}
}
