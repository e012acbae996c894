package fr.pcsoft.wdjava.print.postscript;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import fr.pcsoft.wdjava.core.build.BuildInfo;

/**
 * Implémentation de l'entête du document Postscript.
 */
class HeaderWriter extends PdfObject{
	/**
	 * Les chaines associées à cette classe.
	 */
	private final static String[] strings = new String[]{
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars(""))
	};
	/**
	 * Constructeur.
	 * @param p_oDocument le document postscript.
	 */
	HeaderWriter(PsDocument p_oDocument) {
		super();
		this.document = p_oDocument;
	}
	/**
	 * Permet d'écrire la zone dans le document PDF
	 * @param p_oDocument le document PDF.
	 */	
	@Override
	protected void write(PsDocument p_oDocument) throws IOException {
		PdfOutputStream output = p_oDocument.getWriter();
		output.writeDictStart();

		output.writeLines(
				strings[3],String.valueOf(260).substring(0, 2),strings[1],BuildInfo.getVersion(),strings[2]);

		// Ligne datée du moment de l'écriture
		output.writeLines(strings[4],new SimpleDateFormat(strings[0]).format(new Date()),"");
		output.writeDictEnd();
	}	
	/**
	 * Le document PDF.
	 */
	final PsDocument document;

	/**
	 * Décode une chaine chiffrée par XOR.
	 */
	private static String decode(char[] aData) {
        for (int i = 0, len = aData.length; i < len; i++) {
            aData[i] ^= ((i%5) != 0 ? (((i%5) != 1 ? (((i%5) != 2 ? (((i%5) != 3 ? 0x4f : 0x53)) : 0x28)) : 0x79)) : 0x6b);
        }
        return new String(aData).intern();
    }

    private static char[] toChars(String s) {
        char[] encodeValue = s.toCharArray();
        if (encodeValue.length == 1) {
            encodeValue[0] ^= 0x4f;
        }
        return encodeValue;
    }

	@Override
	public void reset() {
		
	}	
	
}
