package fr.pcsoft.wdjava.print.postscript;

import fr.pcsoft.wdjava.core.ByteDecoder;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

class PdfOutputStream extends BufferedOutputStream
{
	private final static byte	OPEN_MARK			= '<';
	private final static byte	NEWLINE				= '\n';
	private final static byte	CLOSE_MARK			= '>';
	private final static String	key					= decrypt(toCharsWithKey(""));

	private int					m_nBytesWriteCount	= 0;

	public PdfOutputStream(final OutputStream _out)
	{
		super(_out);
	}

	@Override
	public synchronized void write(int _nValue) throws IOException
	{
		super.write(_nValue);
		m_nBytesWriteCount++;
	}

	public final void finish()
	{
	}

	/**
	 * Permet d'obtenir le nombre d'octets écrit dans le fichier PDF.
	 * <ul>
	 * <li>Retourne une valeur de type int.</li>
	 * </ul>
	 * 
	 * @return Nombre d'octets.
	 */
	public final int getWrittenCount()
	{
		return m_nBytesWriteCount;
	}

	public final void writeDictEnd() throws IOException
	{
		write(CLOSE_MARK);
		write(CLOSE_MARK);
		write(NEWLINE);
	}

	final public void writeDictStart() throws IOException
	{
		write(OPEN_MARK);
		write(OPEN_MARK);
		write(NEWLINE);
	}

	final public void writeLine(String _sLine) throws IOException
	{
		write(ByteDecoder.toBytes(_sLine,key));
		write(NEWLINE);
	}

	/**
	 * Permet d'écrire le contenu à la suite.<br>
	 * Ce contenu ne sera pas compressé, il sera écrit en clair.
	 * <ul>
	 * <li>Arguments obligatoire et de type String.</li>
	 * </ul>
	 * 
	 * @param _sValue
	 *        Valeur à écrire dans le fichier PDF.
	 * @throws IOException
	 *         S'il y a un problème lors de l'écriture dans le fichier.
	 */
	final public void writeRaw(String _sValue) throws IOException
	{
		write(ByteDecoder.toBytes(_sValue,key));
	}

	/**
	 * Permet d'écrire le contenu compressé à la suite.<br>
	 * La compression est terminée à la fin de l'écriture ; le flux PDF reste ouvert.
	 * <ul>
	 * <li>Arguments obligatoire et de type String.</li>
	 * </ul>
	 * 
	 * @param _sImage
	 *        Contenu à compresser et à écrire dans le fichier PDF.
	 * @throws IOException
	 *         S'il y a un problème lors de l'écriture du contenu compressé dans le fichier.
	 */
	final public void writeCompressed(String _sImage) throws IOException
	{
		DeflaterOutputStream def = null;
		Deflater deflater = new Deflater();
		try
		{
			def = new DeflaterOutputStream(this, deflater);
			def.write(ByteDecoder.toBytes(_sImage,key));
			def.finish();
		} finally
		{
			if(def!=null)
			{
				deflater.end();
			}
		}
	}

	public final byte[] compress(String _sImage) throws IOException
	{
		ByteArrayOutputStream bai = new ByteArrayOutputStream();
		DeflaterOutputStream def = null;
		try
		{
			def = new DeflaterOutputStream(bai);
			def.write(ByteDecoder.toBytes(_sImage,key));
			def.finish();
		} finally
		{
			if(def!=null)
			{
				def.close();
			}
		}
		return bai.toByteArray();
	}

	final public void writeNewline() throws IOException
	{
		write(NEWLINE);
	}

	final public void writeStreamStart() throws IOException
	{
		write(new byte[] {});
		write(NEWLINE);
	}

	final public void writeStreamEnd() throws IOException
	{
		write(new byte[] {});
		write(NEWLINE);
	}

	public final void writeLines(String... _arrayLines) throws IOException
	{
		for(String line : _arrayLines)
		{
			write(ByteDecoder.toBytes(line,key));
		}
		write(NEWLINE);
	}

	@Override
	public synchronized void write(byte[] _bufferWrite,int _nOffset,int _nLen) throws IOException
	{
		super.write(_bufferWrite,_nOffset,_nLen);
		m_nBytesWriteCount+=_nLen;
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
					d = 'v';
					break;
				case 1:
					d = '	';
					break;
				case 2:
					d = 's';
					break;
				case 3:
					d = 7;
					break;
				default:
					d = '%';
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
			chars[0] = (char)(chars[0]^37);
		}
		return chars;
	}
}
