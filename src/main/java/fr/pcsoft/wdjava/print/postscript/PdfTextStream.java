package fr.pcsoft.wdjava.print.postscript;

import java.io.IOException;

public class PdfTextStream extends PdfObject
{
	private final static String[] strings = {
		/* 0 */decrypt(toCharsWithKey("")),
		/* 1 */decrypt(toCharsWithKey("")),
		/* 2 */decrypt(toCharsWithKey(""))};

	private StringBuilder	m_stream		= new StringBuilder();

	private boolean			m_bDebugContte	= fr.pcsoft.wdjava.core.application.AppProperties.getBoolean(fr.pcsoft.wdjava.core.application.AppPropertySection.DEBUG,strings[2],false);

	@Override
	protected void write(PsDocument _pdf) throws IOException
	{
		PdfOutputStream pdfXST = _pdf.getWriter();
		pdfXST.writeDictStart();
		String sStream = m_stream.toString();
		try
		{
			if(m_bDebugContte==true)
			{
				pdfXST.writeLines(new String[] {strings[0],String.valueOf(sStream.length())});
				pdfXST.writeDictEnd();
				pdfXST.writeStreamStart();
				pdfXST.writeLine(sStream);
				pdfXST.writeStreamEnd();
			} else
			{
				pdfXST.writeLine(strings[1]);
				byte[] data = pdfXST.compress(sStream);
				pdfXST.writeLines(new String[] {strings[0],String.valueOf(data.length)});
				pdfXST.writeDictEnd();
				pdfXST.writeStreamStart();
				pdfXST.write(data);
				pdfXST.writeNewline();
				pdfXST.writeStreamEnd();
			}
		} catch(IOException erreur)
		{
			throw erreur;
		}
		m_stream = null;
	}

	/**
	 * Permet d'ajouter du contenu dans le flux texte.
	 * 
	 * @param _nContenu
	 *        Contenu à ajouter au flux de texte.
	 * @return Instance du flux texte courant.
	 */
	public final PdfTextStream appendInt(int _nContenu)
	{
		m_stream.append(_nContenu);
		return this;
	}

	/**
	 * Permet d'ajouter du contenu dans le flux texte.
	 * 
	 * @param _nContenu
	 *        Contenu à ajouter au flux de texte.
	 * @return Instance du flux texte courant.
	 */
	public final PdfTextStream appendFloat(float _nContenu)
	{
		m_stream.append(fr.pcsoft.wdjava.format.NumberFormatter.format(_nContenu,2));
		return this;
	}

	/**
	 * Permet d'ajouter du contenu dans le flux texte.
	 * 
	 * @param _nContenu
	 *        Contenu à ajouter au flux de texte.
	 * @return Instance du flux texte courant.
	 */
	public final PdfTextStream appendDouble(double _nContenu)
	{
		m_stream.append(fr.pcsoft.wdjava.format.NumberFormatter.format(_nContenu,2));
		return this;
	}

	/**
	 * Permet d'ajouter du contenu dans le flux texte.
	 * 
	 * @param _nContenu
	 *        Contenu à ajouter au flux de texte.
	 * @return Instance du flux texte courant.
	 */
	public final PdfTextStream appendChar(char _nContenu)
	{
		m_stream.append(_nContenu);
		return this;
	}

	/**
	 * Permet d'ajouter du contenu dans le flux texte.
	 * 
	 * @param _sContenu
	 *        Contenu à ajouter au flux de texte.
	 * @return Instance du flux texte courant.
	 */
	public final PdfTextStream appendString(String _sContenu)
	{
		m_stream.append(_sContenu);
		return this;
	}

	/**
	 * Permet d'obtenir le texte du flux, pour y ajouter du contenu.
	 * 
	 * @return Texte du flux.
	 */
	final StringBuilder getBuffer()
	{
		return m_stream;
	}

	@Override
	public void reset()
	{
		m_stream = null;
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
					d = 'T';
					break;
				case 1:
					d = 60;
					break;
				case 2:
					d = 18;
					break;
				case 3:
					d = 8;
					break;
				default:
					d = 'M';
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
			chars[0] = (char)(chars[0]^77);
		}
		return chars;
	}

}
