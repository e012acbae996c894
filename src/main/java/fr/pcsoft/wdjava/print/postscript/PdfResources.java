/*
 * Collects the font dictionaries and image streams added for the document and writes them out as
 * one resources dictionary. While writing, each item becomes a reference entry built from its
 * object number, and the entries are grouped into a font sub-dictionary and an image
 * sub-dictionary. Each sub-dictionary is emitted only when at least one item of that kind was
 * added. findFont looks up an added font by name, ignoring case, and reset cascades to every item
 * before dropping the list.
 */
package fr.pcsoft.wdjava.print.postscript;

import fr.pcsoft.wdjava.core.debug.DebugLog;

import java.io.IOException;
import java.util.LinkedList;

public class PdfResources extends PdfObject
{
	/**
	 * These are keys and separators used by write and by the debug assertions, referred to only by
	 * index.
	 */
	private final static String[] strings = {
		/* 0 */decrypt(toCharsWithKey("")),
		/* 1 */decrypt(toCharsWithKey("")),
		/* 2 */decrypt(toCharsWithKey("")),
		/* 3 */decrypt(toCharsWithKey("")),
		/* 4 */decrypt(toCharsWithKey("")),
		/* 5 */decrypt(toCharsWithKey("")),
		/* 6 */decrypt(toCharsWithKey("")),
		/* 7 */decrypt(toCharsWithKey("")),
	};

	/**
	 * The list is created on the first add. While it is null, write emits only an empty outer
	 * dictionary.
	 */
	private LinkedList<PdfObject>	items	= null;

	@Override
	protected void write(PsDocument _pdf) throws IOException
	{
		PdfOutputStream pdfXST = _pdf.getWriter();
		StringBuilder fonts = null;
		StringBuilder images = null;
		pdfXST.writeDictStart();
		if(items!=null)
		{
			for(PdfObject object : items)
			{
				int objectNumber = object.getObjectNumber();
				// An object number of 0 is reported through DebugLog before being written. An
				// entry is strings[7], then the number, a space, the number again, then
				// strings[1]; object 12 gives "12 12" between the two.
				if(object instanceof FontDictionary)
				{
					if(fonts==null)
					{
						fonts = new StringBuilder();
					}
					DebugLog.assertNotEquals(objectNumber,0,strings[4]);
					fonts.append(strings[7]);
					fonts.append(objectNumber);
					fonts.append(' ');
					fonts.append(objectNumber);
					fonts.append(strings[1]);
				}
				// This is a separate check rather than an else, so an item that is both kinds is
				// listed in both groups. Items of neither kind are skipped.
				if(object instanceof StreamWriter)
				{
					if(images==null)
					{
						images = new StringBuilder();
					}
					DebugLog.assertNotEquals(objectNumber,0,strings[0]);
					images.append(strings[3]);
					images.append(objectNumber);
					images.append(' ');
					images.append(objectNumber);
					images.append(strings[1]);
				}
			}
			if(fonts!=null)
			{
				try
				{
					pdfXST.writeLine(strings[2]);
					pdfXST.writeDictStart();
					pdfXST.writeRaw(fonts.toString());
					pdfXST.writeDictEnd();
				} catch(IOException erreur)
				{
					throw erreur;
				}
			}
			if(images!=null)
			{
				try
				{
					pdfXST.writeLine(strings[5]);
					pdfXST.writeDictStart();
					pdfXST.writeRaw(images.toString());
					pdfXST.writeDictEnd();
				} catch(IOException erreur)
				{
					throw erreur;
				}
			}
			// This closing line is written after both groups, but only when the list exists.
			pdfXST.writeLine(strings[6]);
		}
		pdfXST.writeDictEnd();
	}

	@Override
	public void reset()
	{
		if(items!=null)
		{
			for(PdfObject object : items)
			{
				object.reset();
			}
			items.clear();
			items = null;
		}
	}

	/**
	 * The scan is linear and returns the first font whose name matches ignoring case. Since
	 * addFont does not check for duplicates, the earliest one added wins.
	 */
	final FontDictionary findFont(String _sFont)
	{
		if(items==null)
		{
			return null;
		}
		for(PdfObject object : items)
		{
			if(object instanceof FontDictionary)
			{
				FontDictionary res = (FontDictionary)object;
				if(res.getName().equalsIgnoreCase(_sFont)==true)
				{
					return res;
				}
			}
		}
		return null;
	}

	/**
	 * Permet d'ajouter une nouvelle image aux ressources du document PDF.
	 * 
	 * @param _img
	 *        Image à ajouter au document PDF.
	 * @return <code>true</code> si l'image a été correctement ajoutée dans la liste des ressources du
	 *         document.
	 */
	final boolean addImage(StreamWriter _img)
	{
		return addItem(_img);
	}

	/**
	 * The result is that of LinkedList.add, which is always true.
	 */
	private final boolean addItem(PdfObject _object)
	{
		if(items==null)
		{
			items = new LinkedList<>();
		}
		return items.add(_object);
	}

	boolean addFont(FontDictionary _res)
	{
		return addItem(_res);
	}
	/**
	 * Each character is XORed with a key character picked by its position modulo 5, and the result
	 * is interned.
	 */
	private static String decrypt(char[] chars)
	{
		for(int n=0, nLen=chars.length; n<nLen;n++)
		{
			char c = chars[n];
			char d = 0;
			switch(n%5)
			{
				case 0:
					d = 'f';
					break;
				case 1:
					d = ']';
					break;
				case 2:
					d = '%';
					break;
				case 3:
					d = 'S';
					break;
				default:
					d = 'c';
					break;
			}
			chars[n] = (char)(c^d);
		}
		return new String(chars).intern();
	}

	/**
	 * An input of exactly one character is first XORed with 99. Longer or empty inputs pass
	 * through unchanged.
	 */
	private static char[] toCharsWithKey(String _str)
	{
		char[] chars = _str.toCharArray();
		if(chars.length == 1)
		{
			chars[0] = (char)(chars[0]^99);
		}
		return chars;
	}
}
