package fr.pcsoft.wdjava.print.postscript;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

public class PdfPageList extends PdfObject
{
	private final static String[] strings = {
		/* 0 */decrypt(toCharsWithKey("")),
		/* 1 */decrypt(toCharsWithKey("")),
		/* 2 */decrypt(toCharsWithKey("")),
		/* 3 */decrypt(toCharsWithKey("")),
	};

	private LinkedList<PdfPage>	pages	= null;

	@Override
	public void reset()
	{
		if(pages!=null)
		{
			for(PdfPage page : pages)
			{
				page.reset();
			}
			pages.clear();
			pages = null;
		}
	}

	@Override
	protected void write(PsDocument _pdf) throws IOException
	{
		PdfOutputStream pdfXST = _pdf.getWriter();
		pdfXST.writeDictStart();
		pdfXST.writeLine(strings[2]);
		StringBuilder builder = new StringBuilder(strings[3]);
		if(pages!=null&&pages.isEmpty()==false)
		{
			int objectNumber = this.objectNumber+1;
			for(PdfPage page : pages)
			{
				builder.append(objectNumber);
				builder.append(strings[1]);
				objectNumber++;
			}
		}
		pdfXST.writeLines(new String[] {builder.toString(),""});
		pdfXST.writeLines(new String[] {strings[0],String.valueOf(getPageCount())});
		pdfXST.writeDictEnd();
	}

	/**
	 * Permet d'ajouter une page à la liste des feuilles du projet PDF à générer.
	 * 
	 * @param _page
	 *        Page à ajouter.
	 */
	final void addPage(PdfPage _page)
	{
		if(pages==null)
		{
			pages = new LinkedList<>();
		}
		pages.add(_page);
	}

	/**
	 * Permet d'obtenir le nombre de pages qui composeront le document PDF en cours de création.
	 * 
	 * @return Nombre de pages du document PDF.
	 */
	public final int getPageCount()
	{
		return (pages!=null?pages.size():0);
	}

	/**
	 * Permet d'obtenir la dernière page du document PDF en cours de création.
	 * 
	 * @return Référence de la dernière page.
	 */
	public final PdfPage getLastPage()
	{
		return (pages!=null?pages.getLast():null);
	}

	/**
	 * Permet d'obtenir un itérateur sur la liste des pages du document PDF en cours de création.
	 * 
	 * @return Itérateur sur les pages.
	 */
	public final Iterator<PdfPage> pageIterator()
	{
		return (pages!=null?pages.iterator():null);
	}

	private static String decrypt(char[] chars)
	{
		for(int n=0, nLen=chars.length; n<nLen;n++)
		{
			char c = chars[n];
			char d = 0;
			switch(n%5)
			{
				case 0:
					d = 'a';
					break;
				case 1:
					d = 9;
					break;
				case 2:
					d = 'T';
					break;
				case 3:
					d = 107;
					break;
				default:
					d = 6;
					break;
			}
			chars[n] = (char)(c^d);
		}
		return new String(chars).intern();
	}

	private static char[] toCharsWithKey(String _str)
	{
		char[] chars = _str.toCharArray();
		if(chars.length == 1)
		{
			chars[0] = (char)(chars[0]^6);
		}
		return chars;
	}
}
