package fr.pcsoft.wdjava.print.postscript;

import java.io.IOException;
import java.io.InputStream;

/**
 * Implémentation du contenu d'un flux dans un document Postscript.
 */
public class StreamWriter extends PdfObject{
	private final static String[] strings = new String[]{
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
	};	
	private InputStream input;
	private int offset = 0;
	private int length = 0;
	private long size = 0;
	
	/**
	 * Constructeur.
	 * @param p_oInput le flux d'entrée dont le contenu est recopié.
	 * @param p_iOffset l'offset écrit dans l'entête.
	 * @param p_iLength la longueur écrite dans l'entête.
	 * @param p_lSize la taille du flux d'entrée.
	 */
	public StreamWriter(InputStream p_oInput,int p_iOffset,int p_iLength,long p_lSize) {
		super();
		this.offset = p_iOffset;
		this.length = p_iLength;
		this.size = p_lSize;
		this.input = p_oInput;
	}
	/**
	 * Permet d'écrire la zone dans le document PDF
	 * @param p_oDocument le document PDF.
	 */	
	@Override
	protected void write(PsDocument p_oDocument) throws IOException {
		PdfOutputStream output = p_oDocument.getWriter();
		output.writeDictStart();
		output.writeLine(strings[4]);
		output.writeLine(strings[3]);
		output.writeLine(strings[7]);
		output.writeLines(strings[6],String.valueOf(offset));
		output.writeLines(strings[5],String.valueOf(length));
		output.writeLine(strings[2]);
		output.writeLine(strings[0]);
		output.writeLines(strings[1],String.valueOf(size));
		output.writeDictEnd();
		
		// Ecriture du contenu du flux d'entrée
		output.writeStreamStart();
		byte[] data = new byte[4096-4];
		int iSize = -1;
		while((iSize=input.read(data))>=0) {
			try {
				output.write(data,0,iSize);
			} catch (IOException e) {
				throw e;
			}
		}
		output.writeNewline();
		output.writeStreamEnd();
		input = null;
	}	
	/**
	 * Nom de la ressource (image) dans le dictionnaire des ressources des pages.
	 * @return le nom, fait du numéro de l'objet.
	 */
	public final String getResourceName() {
		return "Im" + getObjectNumber();
	}

	/**
	 * Décode une chaine chiffrée par XOR.
	 */
	 private static String decode(char[] aData) {
	        for (int i = 0, len = aData.length; i < len; i++) {
	            aData[i] ^= ((i%5) != 0 ? (((i%5) != 1 ? (((i%5) != 2 ? (((i%5) != 3 ? 0x7a : 0x5b)) : 0x2c)) : 0x53)) : 0x5c);
	        }
	        return new String(aData).intern();
	    }

    private static char[] toChars(String s) {
        char[] encodeValue = s.toCharArray();
        if (encodeValue.length == 1) {
            encodeValue[0] ^= 0x7a;
        }
        return encodeValue;
    }
	/**
	 * Permet de détruire la référence sur le flux d'entrée.
	 */
	@Override
	public void reset() {
		input = null;
	}


}
