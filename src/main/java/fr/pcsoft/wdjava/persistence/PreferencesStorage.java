/*
 * Stores component values and free-form keys in the Android SharedPreferences named after the
 * project's APK. Each key is a flat string made of a node name, the separator and an entry name.
 * As with the INI storage, saveValue records the QUID and checksum beside each value, and
 * readValue returns null unless both match. Window geometry, global flags and identifiers are not
 * kept here: those save methods do nothing and their readers return null. Preferences are fetched
 * afresh on every call, and all work is skipped when none are available.
 */
package fr.pcsoft.wdjava.persistence;

import android.content.SharedPreferences;

import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.UIElement;
import fr.pcsoft.wdjava.ui.champs.PersistentField;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import java.util.StringTokenizer;

public class PreferencesStorage extends AbstractStorage {	
   	/**
   	 * Usage by index: 0 is the default-value entry, 1 is the pattern that splitKey strips, 2 is
   	 * the checksum entry and 3 is the QUID entry.
   	 */
   	private static final String[] keys = new String[] {
    	decrypt(prepareChars("")) ,decrypt(prepareChars("")) ,decrypt(prepareChars(""))  ,
    	decrypt(prepareChars(""))
   	};

	/**
	 * The argument is ignored; the storage location comes from the APK name in getPreferences.
	 */
	public PreferencesStorage(String p) {
	}
	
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
		// Type 0 is cached with each node name and checked by saveValue.
		return 0 ;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void saveGlobalFlags(String app,String os,boolean goodQuality,boolean createMode,boolean printerConfig,boolean appPath) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
    public void saveValue(PersistentField comp,String name,String value)
    {
    	String nameNode = comp.getNomNoeudPersistance() ;
    	// Rebuilds the node name when none is cached or it was computed for another storage type.
    	if(nameNode.equals("") || (comp.getTypeSupportPersistance() != getStorageType())) {
    		nameNode = buildNodeName(comp) ;
    		comp.setNomNoeudPersistance(nameNode,getStorageType()); ;
    	}
    	// A null value is saved as an empty string, so readValue later returns "" for it rather
    	// than null.
    	if(value == null) value = "" ;
		SharedPreferences preferences = getPreferences() ;
		if(preferences != null) {
    		SharedPreferences.Editor editor = preferences.edit() ;
    		editor.putString(nameNode+getSeparator()+name, value);
    		// The QUID is stored as a long; readValue reads it back with getLong and a default of
    		// 0.
    		editor.putLong(nameNode+getSeparator()+keys[3], comp.getQUID()) ;
    		editor.putString(nameNode+getSeparator()+keys[2], comp.getChecksum()) ;
    		// commit writes synchronously, and the value, QUID and checksum are applied in one
    		// batch.
    		editor.commit() ;
		}
    }
    
	/**
	 * {@inheritDoc}
	 */
	@Override
   	public void saveKeyValue(String key,String value) {
   		String[] nameNode = splitKey(key) ;
   		SharedPreferences preferences = getPreferences() ;
		if(preferences != null) {
	   		SharedPreferences.Editor editor = preferences.edit() ;
	   		// Unlike saveValue, no QUID or checksum is stored, and value is passed through even
	   		// when null.
	   		editor.putString(nameNode[0]+getSeparator()+nameNode[1], value);
	   		editor.commit() ;
		}
   	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void saveDefault(PersistentField comp,String value) {
		saveValue(comp, keys[0], value);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
   	public void saveFieldInts(String nameNode,
			String posX,String posY, String style,String hash) {
   	}
   	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void saveWindowFields(String nameNode,
			String posX,String posY,String dimX,String dimY,
			String minX,String minY,String hash,boolean positionOnly) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
    public WDEntier4[] readWindowInts(WDFenetre win) {
    	return null ;
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDEntier4[] readElementInts(UIElement comp) {
		return null ;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
    public WDEntier4[] readGlobalInts() {
    	return null ;
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
    public String readValue(PersistentField comp,String name) {
    	String nameNode = buildNodeName(comp) ;
    	String res = null ;
    	SharedPreferences preferences = getPreferences() ;
		if(preferences != null) {
			// A missing QUID reads as 0 and a missing checksum as "". A node that was never saved
			// therefore passes only for a component whose QUID is 0 and whose checksum is empty.
			long guid = preferences.getLong(nameNode+getSeparator()+keys[3], 0L) ;
			String chash = preferences.getString(nameNode+getSeparator()+keys[2], "") ;
			if(guid == comp.getQUID() && chash.equals(comp.getChecksum())) {
				res = preferences.getString(nameNode+getSeparator()+name, null);
			}
		}
		return res ;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String readString(String key)
    {
    	String[] nameNode = splitKey(key) ;
		SharedPreferences preferences = getPreferences() ;
		if(preferences != null) {
			// Returns null when the key is absent or no preferences are available.
			return preferences.getString(nameNode[0]+getSeparator()+nameNode[1], null);
		}
		return null ;
    }
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDEntier4 readIdentifier(PersistentField comp) {
		return null ;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String readDefault(PersistentField comp) {
		return readValue(comp,keys[0]) ;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
   	public String[] splitKey(String key) {
       	if(key == null) key = "" ;
       	String[] res = null ;
       	key = key.replaceAll(keys[1], "") ;
       	// The last token becomes the entry name and all earlier tokens form the section.
       	StringTokenizer stTok = new StringTokenizer(key,"") ;
       	StringBuffer parent = new StringBuffer("") ;
       	String nomVar = "" ;
       	while(stTok.hasMoreElements()) {
       		String nextToken = stTok.nextToken() ;
       		if(stTok.countTokens()==0) nomVar = nextToken ;
       		else {
       			if(!parent.equals(""))
       				parent.append("") ;
       			parent.append(nextToken) ;
       		}
       	}
       	res = new String[2] ;
       	// Both parts are normalized and lowercased, matching the lowercase node names from
       	// buildNodeName so lookups line up.
       	res[0] = StringUtils.normalize(parent.toString()).toLowerCase() ;
       	res[1] = StringUtils.normalize(nomVar.toString()).toLowerCase() ;
       	return res ;
	}
   	
	/**
	 * {@inheritDoc}
	 */
	@Override
    public boolean removeKey(String key)
    {
    	String[] pathNode = splitKey(key) ;
		SharedPreferences preferences = getPreferences() ;
		boolean found = false ;
		if(preferences != null) {
    		SharedPreferences.Editor editor = preferences.edit() ;
    		String values = pathNode[0]+getSeparator()+pathNode[1] ;
    		// The key is removed and committed only when present, so the result reports whether
    		// anything was removed.
    		if(preferences.contains(values))
    		{
    			editor.remove(values);
    			found = true ;
    		}
    		if(found) editor.commit() ;
		}
	    return found ;
    }
    
	/**
	 * {@inheritDoc}
	 */
	@Override
    public boolean clear() {
    	boolean res = false ;
		SharedPreferences preferences = getPreferences() ;
		if(preferences != null) {
    		SharedPreferences.Editor editor = preferences.edit() ;
    		// Wipes every entry in these preferences, not only the ones this class wrote. Returns
    		// true whenever preferences exist.
    		editor.clear() ;
    		editor.commit() ;
    		res = true ;
    	}
		return res ;
    }
    
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String buildNodeName(UIElement comp) {
    	StringBuffer parent = new StringBuffer("") ;
    	if(comp.isFenetre()) {
    		parent.append(comp.getName());
    	} else if(comp.isColonne()) {
     		// Columns use buildColumnName instead of recursing through the parent element.
     		parent.append(buildColumnName(comp)) ;
    	} else if(comp.isChamp()) {
    		parent.append(comp.getFenetreMere().getNomFenetre());
			parent.append(buildFieldName("", (PersistentField)comp, ""));
    		parent.append("");
    		parent.append(comp.getName());
    	}
    	// Lowercasing here keeps node names consistent with splitKey's output.
    	String nameNode = StringUtils.normalize(parent.toString()).toLowerCase() ;
    	comp.setNomNoeudPersistance(nameNode,getStorageType());
    	return nameNode ;
	}


    /**
     * Resolved on each call from the project's APK name. It may return null, and every caller
     * checks for that.
     */
    private final SharedPreferences getPreferences() {
    	// Récupération du nom de l'APK Android
    	final String appName = ApplicationServices.getInstance().getProject().getNomAPK() ;
    	return ApplicationServices.getInstance().getSharedPreferences(appName) ;
    }

   	/**
   	 * Same in-place XOR over a repeating five-value table as the INI storage, with its own table.
   	 * The result is interned once at class load.
   	 */
   	private static final String decrypt(char[] chaine)  {
		int n = chaine.length;
		for (int i = 0; i < n; i++)
			chaine[i] ^= (new int[] { 2, 58, 66, 98, 27 })[i % 5];
		return (new String(chaine)).intern();
	}

   	private static final char[] prepareChars(String key) {
    	char[] res = key.toCharArray() ;
    	if(res.length==1) res[0] ^= 27 ;
    	return res ;
	}

}
//Fin de déclaration de classe
