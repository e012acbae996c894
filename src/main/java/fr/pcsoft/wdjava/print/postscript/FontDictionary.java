package fr.pcsoft.wdjava.print.postscript;

import java.io.IOException;

/**
 * Implémentation d'un attribut dans un dictionnaire Postscript.
 */
public class FontDictionary extends PdfObject{
	/**
	 * Les chaines associées à cette classe.
	 */
	private static final String[] strings = new String[]{
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars(""))};
	/**
	 * Libère le nom et la valeur de l'attribut.
	 */
	@Override
	public void reset() {
		name = null;
		value = null;
	}	
	@Override
	protected void write(PsDocument p_oDocument) throws IOException {
		PdfOutputStream output = p_oDocument.getWriter();
		output.writeDictStart();
		output.writeLine(strings[1]);
		output.writeLine(strings[0]);
		output.writeLines(strings[3],getName());
		output.writeLines(strings[2],getValue().getValue());
		output.writeDictEnd();
	}
	/**
	 * Accesseur du nom de l'attribut.
	 * @return le nom
	 */	
	public final String getName() {
		return name;
	}
	/**
	 * Accesseur de la valeur associée à l'attribut.
	 * @return la valeur associée.
	 */
	public final FontEncoding getValue() {
		return value;
	}
	/**
	 * Contructeur objet.
	 * @param p_sName le nom de l'attribut
	 * @param p_oValue la valeur associée.
	 */	
	public FontDictionary(String p_sName,FontEncoding p_oValue) {
		super();
		this.name = p_sName;
		this.value = p_oValue;
	}
	/**
	 * Le nom de l'attribut.
	 */
	private String name;
	/**
	 * La valeur de l'attribut.
	 */
	private FontEncoding value;


	/**
	 * Nom de la ressource (police) dans le dictionnaire des ressources des pages.
	 * @return le nom, fait du numéro de l'objet.
	 */
	public final String getResourceName() {
		return "F" + getObjectNumber();
	}

	/**
	 * Décode une chaine chiffrée par XOR.
	 */
	private static String decode(char[] aData) {
        for (int i = 0, len = aData.length; i < len; i++) {
            aData[i] ^= ((i%5) != 0 ? (((i%5) != 1 ? (((i%5) != 2 ? (((i%5) != 3 ? 0x43 : 0x20)) : 0x17)) : 0x19)) : 0x74);
        }
        return new String(aData).intern();
    }

    private static char[] toChars(String s) {
        char[] encodeValue = s.toCharArray();
        if (encodeValue.length == 1) {
            encodeValue[0] ^= 0x43;
        }
        return encodeValue;
    }

}
