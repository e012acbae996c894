/*
 * Persists UI component values, window geometry and application-wide flags as entries in an INI
 * file whose path is resolved once, at construction. Each entry is addressed by a section (node)
 * name and an entry name. buildNodeName derives a component's section from its window, column or
 * field nesting and caches it on the component together with storage type 3. saveValue writes the
 * component's QUID and checksum beside each value. readValue returns null unless both still match,
 * and readIdentifier and readWindowInts return null on a checksum mismatch. Entry names come from
 * a static table built once when the class loads.
 */
package fr.pcsoft.wdjava.persistence;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.ini.IniFile;
import fr.pcsoft.wdjava.ui.UIElement;
import fr.pcsoft.wdjava.ui.champs.PersistentField;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import java.io.File;

public class FileStorage extends AbstractStorage {
	/**
	 * Section that splitKey uses when a key has no parent part.
	 */
	private static final String defaultParent = decrypt(prepareChars("")) ;
	/**
	 * Section holding the flags written by saveGlobalFlags and read back by readGlobalInts.
	 */
	private static final String globalPath = decrypt(prepareChars("")) ;
	
	/**
	 * Entry names are looked up by index throughout the class, and the index is what ties a writer
	 * to its reader. For example, the entry saveGlobalFlags writes under index 6 is read back into
	 * slot 4 by readGlobalInts.
	 */
	private static final String[] keys = new String[] {
		decrypt(prepareChars("")),decrypt(prepareChars("")),decrypt(prepareChars("")) ,
		decrypt(prepareChars("")),decrypt(prepareChars("")),decrypt(prepareChars(""))
		,decrypt(prepareChars("")),decrypt(prepareChars("")),decrypt(prepareChars("")),
		decrypt(prepareChars("")),decrypt(prepareChars("")),decrypt(prepareChars("")),
		decrypt(prepareChars("")),decrypt(prepareChars("")),decrypt(prepareChars("")),
		decrypt(prepareChars("")),decrypt(prepareChars("")),decrypt(prepareChars("")),
		decrypt(prepareChars("")),decrypt(prepareChars(""))
	} ;
	
	/**
	 * Absolute INI path shared by every read, write and clear.
	 */
	private String path = "" ;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getSeparator() {
		return "" ;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getStorageType() {
		// Tag cached with each node name through setNomNoeudPersistance. saveValue compares it to
		// detect a node name that another storage type computed.
		return 3;
	}

	/**
	 * Resolving once means later calls all target the same file, whatever happens to the argument
	 * afterwards.
	 */
	protected FileStorage(String pathFile) {
    	path = FileUtils.resolvePath(pathFile);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void saveGlobalFlags(String app,String os,boolean goodQuality,boolean gradient,boolean alpha,boolean createMode) {
		// Application, OS and quality entries are written only in create mode. The last three
		// entries, including the create-mode flag itself, are rewritten on every call.
		if(createMode) {
			IniFile.writeEntry(globalPath, new WDChaine(keys[3]),new WDChaine(app),path) ;
			IniFile.writeEntry(globalPath, new WDChaine(keys[5]),new WDChaine(os),path) ;
			IniFile.writeEntry(globalPath, new WDChaine(keys[6]),new WDChaine(goodQuality),path) ;
		}
		IniFile.writeEntry(globalPath, new WDChaine(keys[7]),new WDChaine(gradient),path) ;
		IniFile.writeEntry(globalPath, new WDChaine(keys[8]),new WDChaine(alpha),path) ;
		IniFile.writeEntry(globalPath, new WDChaine(keys[4]),new WDChaine(createMode),path) ;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void saveValue(PersistentField comp,String name,String value) {
		String nameNode = comp.getNomNoeudPersistance() ;
		// Reuses the node name cached on the component unless it is empty or was built for a
		// different storage type. In that case it is rebuilt and recached.
		if(nameNode.equals("") || (comp.getTypeSupportPersistance() != getStorageType())) {
			nameNode = buildNodeName(comp) ;
			comp.setNomNoeudPersistance(nameNode,getStorageType()) ;
		}
		// Line breaks are replaced before writing so the value fits on a single INI line.
		final String finalValue = value.replaceAll("\n", keys[14]).replaceAll("\r", keys[13]) ;
		IniFile.writeEntry(nameNode,new WDChaine(name),new WDChaine(finalValue),path) ;
		// The QUID and checksum stored beside the value are what readValue compares before
		// returning anything.
		IniFile.writeEntry(nameNode,new WDChaine(keys[10]),new WDChaine("" + comp.getQUID()),path) ;
		IniFile.writeEntry(nameNode,new WDChaine(keys[1]),new WDChaine(comp.getChecksum()),path) ;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void saveKeyValue(String key, String value) {
    	// splitKey yields {section, entry}.
    	String[] nameNode = splitKey(key) ;
		final String finalValue = value.replaceAll("\n", keys[14]).replaceAll("\r", keys[13]) ;
    	IniFile.writeEntry(nameNode[0], new WDChaine(nameNode[1]),new WDChaine(finalValue),path) ;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] splitKey(String key) {
    	// A null key is treated as empty rather than throwing.
    	if(key == null) key = "" ;
    	String[] res = null ;
    	// replaceAll treats keys[2] as a regular expression, and every match is removed.
    	key = key.replaceAll(keys[2], "") ;
    	// When a separator is found, the text before it is the section and the text after it is
    	// the entry. Otherwise the whole key becomes an entry under defaultParent.
    	int foundSplit = key.lastIndexOf("") ;
    	if (foundSplit>-1)
    	{
    		String newkey = key.substring(foundSplit + 1,key.length()) ;
    		res = new String[] {key.substring(0, foundSplit),newkey} ;
    	} else {
    		res = new String[] {defaultParent,key} ;
    	}
    	return res ;
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void saveDefault(PersistentField comp,String value) {
		// The default is stored as an ordinary entry under the component's node, with a fixed
		// entry name.
		saveValue(comp, keys[12], value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String readString(String key) {
    	String[] nameNode = splitKey(key) ;
		// The null default makes a missing entry come back as null instead of an empty string.
		String res = IniFile.readEntry(nameNode[0], nameNode[1],null,path) ;
		if(res != null)
		{
			res = res.replaceAll(keys[11], "\n").replaceAll(keys[9],"\r") ;
		}
		return res ;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String readValue(PersistentField comp,String name) {
		String nameNode = buildNodeName(comp) ;
		// Missing identity entries default to an empty string, so the comparison below fails
		// instead of dereferencing null.
		String guid = IniFile.readEntry(nameNode, keys[10],"",path) ;
		String chash = IniFile.readEntry(nameNode,keys[1],"",path) ;
		String res = null ;
		// The value is read only when both the stored QUID and the checksum match the component.
		// Data saved for a component whose checksum has since changed therefore yields null.
		if(guid.equals(""+comp.getQUID()) && chash.equals(comp.getChecksum())) {
			res = IniFile.readEntry(nameNode,name,null,path) ;
		}
		if(res != null) {
			res = res.replaceAll(keys[11], "\n").replaceAll(keys[9], "\r") ;
		}
		return res ;		
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String readDefault(PersistentField comp)
	{
		return readValue(comp, keys[12]);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void saveWindowFields(String nameNode,
			String posX,String posY,String dimX,String dimY,
			String minX,String minY,String hash,boolean positionOnly) {
		// When positionOnly is false, only the first value and the hash are written. Otherwise the
		// five geometry values go to indices 18, 19, 16, 15 and 17, which readElementInts reads
		// back in that order into slots 0 to 4.
		if(!positionOnly) {
			IniFile.writeEntry(nameNode,new WDChaine(keys[0]),new WDChaine(posX),path) ;
			IniFile.writeEntry(nameNode,new WDChaine(keys[1]),new WDChaine(hash),path) ;
		} else {
			IniFile.writeEntry(nameNode,new WDChaine(keys[18]),new WDChaine(posY),path) ;
			IniFile.writeEntry(nameNode,new WDChaine(keys[19]),new WDChaine(dimX),path) ;
			IniFile.writeEntry(nameNode,new WDChaine(keys[16]),new WDChaine(dimY),path) ;
			IniFile.writeEntry(nameNode,new WDChaine(keys[15]),new WDChaine(minX),path) ;
			IniFile.writeEntry(nameNode, new WDChaine(keys[17]), new WDChaine(minY), path) ;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void saveFieldInts(String nameNode,
			String posX,String posY, String style,String hash) {
		// Entries 3, 5 and 6 written here are the ones readWindowInts reads: the first two are
		// split into pairs, the last is read as a single number.
		IniFile.writeEntry(nameNode,new WDChaine(keys[3]),new WDChaine(posX),path) ;
		IniFile.writeEntry(nameNode,new WDChaine(keys[3]),new WDChaine(posX),path) ;
		IniFile.writeEntry(nameNode,new WDChaine(keys[5]),new WDChaine(posY),path) ;
		IniFile.writeEntry(nameNode,new WDChaine(keys[6]),new WDChaine(style),path) ;
		IniFile.writeEntry(nameNode,new WDChaine(keys[1]),new WDChaine(hash),path) ;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDEntier4[] readWindowInts(WDFenetre win) {
		String nameNode = buildNodeName((UIElement) win) ;
    	// Slots 0–1 come from entry 3's pair, 2–3 from entry 5's pair, and 4 from entry 6. A slot
    	// stays null when its entry is absent or splits into fewer than two parts.
    	WDEntier4[] res = new WDEntier4[5] ;
		// A checksum mismatch returns null for the whole array, whereas a missing entry only
		// leaves its slots null.
		if(!IniFile.readEntry(nameNode,keys[1],"",path).equals(win.getChecksum())) return null ;
		String datas = IniFile.readEntry(nameNode,keys[3],null,path) ;
		if(datas != null) {
			String[] splitData = datas.split("") ;
			if(splitData.length>=2) {
				res[0] = new WDEntier4(splitData[0]) ;
				res[1] = new WDEntier4(splitData[1]) ;
			}
		}
		datas = IniFile.readEntry(nameNode,keys[5],null,path) ;
		if(datas != null)
		{
			String[] splitData = datas.split("") ;
			if(splitData.length>=2) {
				res[2] = new WDEntier4(splitData[0]) ;
				res[3] = new WDEntier4(splitData[1]) ;
			}
		}
		datas = IniFile.readEntry(nameNode,keys[6],null,path) ;
		if(datas != null) res[4] = new WDEntier4(datas) ;
		return res ;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDEntier4[] readElementInts(UIElement comp) {
		String nameNode = buildNodeName(comp) ;
		WDEntier4[] res = new WDEntier4[5] ;
		// Each slot is filled independently and left null when its entry is absent. No checksum
		// check is made here.
		String s = IniFile.readEntry(nameNode,keys[18],null,path) ;
		if(s != null) res[0] = new WDEntier4(s) ;
		s = IniFile.readEntry(nameNode,keys[19],null,path) ;
		if(s != null) res[1] = new WDEntier4(s) ;
		s = IniFile.readEntry(nameNode,keys[16],null,path) ;
		if(s != null) res[2] = new WDEntier4(s) ;
		s = IniFile.readEntry(nameNode,keys[15],null,path) ;
		if(s != null) res[3] = new WDEntier4(s) ;
		s = IniFile.readEntry(nameNode,keys[17],null,path) ;
		if(s != null) res[4] = new WDEntier4(s) ;
		return res ;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDEntier4[] readGlobalInts() {
		// The eight slots mirror saveGlobalFlags. Slots 0–3 come from two split pairs, and slots
		// 4–7 from entries 6, 7, 8 and 4.
		WDEntier4[] res = new WDEntier4[8] ;
		String datas = IniFile.readEntry(globalPath,keys[3],null,path) ;
		if(datas != null)
		{
			String[] splitData = datas.split("") ;
			if(splitData.length>=2)
			{
				res[0] = new WDEntier4(splitData[0]) ;
				res[1] = new WDEntier4(splitData[1]) ;
			}
		}
		datas = IniFile.readEntry(globalPath,keys[5],null,path) ;
		if(datas != null)
		{
			String[] splitData = datas.split("") ;
			if(splitData.length>=2)
			{
				res[2] = new WDEntier4(splitData[0]) ;
				res[3] = new WDEntier4(splitData[1]) ;
			}
		}
		datas = IniFile.readEntry(globalPath,keys[6], null, path) ;
		if(datas != null) res[4] = new WDEntier4(datas) ;
		datas = IniFile.readEntry(globalPath,keys[7],null,path) ;
		if(datas != null) res[5] = new WDEntier4(datas) ;
		datas = IniFile.readEntry(globalPath,keys[8],null,path) ;
		if(datas != null) res[6] = new WDEntier4(datas) ;
		datas = IniFile.readEntry(globalPath,keys[4],null,path) ;
		if(datas != null) res[7] = new WDEntier4(datas) ;
		return res ;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDEntier4 readIdentifier(PersistentField comp) {
		WDEntier4 id = null ;
		String nameNode = buildNodeName(comp) ;
		// The identifier is read only when the stored checksum matches the component; otherwise id
		// stays null.
		if(IniFile.readEntry(nameNode,keys[1],"",path).equals(comp.getChecksum()))
		{
			String datas = IniFile.readEntry(nameNode,keys[0],null,path) ;
			id = new WDEntier4(new WDChaine(datas).getString()) ;
		}
		return id ;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean removeKey(String key) {
		boolean res = true ;
    	String[] nameNode = splitKey(key) ;
    	// First writes WDObjet.NULL as both name and value for the section formed by joining the
    	// two parts. Only if that call returns false does it write a NULL value for the single
    	// entry under the parent section.
    	res = IniFile.writeEntry(nameNode[0]+""+nameNode[1], WDObjet.NULL, WDObjet.NULL,path) ;
    	if(!res)
    	{
    		res = IniFile.writeEntry(nameNode[0],new WDChaine(nameNode[1]),WDObjet.NULL,path) ;
    	}
		return res ;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean clear() {
		boolean b = false ;
		// Deletes the whole file. Returns false when the file did not exist or could not be
		// deleted.
		File f = new File(path) ;
		if(f.exists())
		{
			b = f.delete() ;
		}
		return b ;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String buildNodeName(UIElement comp) {
    	// Windows use their own name. Columns prefix their parent's node name, built recursively.
    	// Fields combine the parent window name, the buildFieldName result and their own name. Any
    	// other element gets an empty base. The result is normalized and cached on the component
    	// with this storage's type.
    	StringBuffer parent = new StringBuffer("") ;
    	if(comp.isFenetre()) {
    		parent.append(comp.getName());
    	} else if(comp.isColonne()) {
    		parent.append(buildNodeName((UIElement)comp.getPere()));
    		parent.append("");
    		parent.append(comp.getName());
    	} else if(comp.isChamp()) {
    		parent.append(comp.getFenetreMere().getNomFenetre());
			parent.append(buildFieldName("", (PersistentField)comp, ""));
    		parent.append("");
    		parent.append(comp.getName());
    	}
    	String nameNode = StringUtils.normalize(parent.toString()) ;
    	comp.setNomNoeudPersistance(nameNode,getStorageType());
    	return nameNode ;
	}
	
   	/**
   	 * XORs each character in place with a repeating five-value table and interns the result. Each
   	 * static name is therefore built only once, at class load.
   	 */
   	private static final String decrypt(char[] chaine)  {
		int n = chaine.length;
		for (int i = 0; i < n; i++)
			chaine[i] ^= (new int[] { 23, 68, 65, 39, 112 })[ i % 5];
    	return (new String(chaine)).intern() ;
	}

   	/**
   	 * Copies the string to a new array. A one-character array gets an extra XOR with the table's
   	 * last value before decrypt runs.
   	 */
   	private static final char[] prepareChars(String key) {
    	char[] res = key.toCharArray() ;
    	if(res.length==1) res[0] ^= 112 ;
    	return res ;
	}

}
// Fin de déclaration de classe
