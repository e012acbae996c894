package fr.pcsoft.wdjava.print.postscript;

import java.io.IOException;

/**
 * Implémentation du nombre de page
 */
class PageCountWriter extends PdfObject{
	private final static String[] strings = new String[]{
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars(""))
	};
	/**
	 * Constructeur.
	 * @param p_oDocument le document postscript.
	 */
	PageCountWriter(PsDocument p_oDocument) {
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
		output.writeLine(strings[1]);
	    output.writeLines(strings[0],String.valueOf(p_oDocument.getPages().getObjectNumber()),strings[2]);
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
	            aData[i] ^= ((i%5) != 0 ? (((i%5) != 1 ? (((i%5) != 2 ? (((i%5) != 3 ? 0x68 : 0x5d)) : 0x40)) : 0x74)) : 0x08);
	        }
	        return new String(aData).intern();
	    }

	    private static char[] toChars(String s) {
	        char[] encodeValue = s.toCharArray();
	        if (encodeValue.length == 1) {
	            encodeValue[0] ^= 0x68;
	        }
	        return encodeValue;
	    }
		@Override
		public void reset() {
		}
}
