/*
 * Checks and cleans a phone number, then starts an intent that either places the call or only
 * opens it for dialing. A call needs a permission and a non-empty number, while dialing with an
 * empty number starts the intent with no data. The constant strings are built once at class load
 * through prepare, then decode.
 */
package fr.pcsoft.wdjava.dial;

import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import fr.pcsoft.wdjava.core.application.permission.PermissionChecker;
import fr.pcsoft.wdjava.core.application.permission.PermissionException;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.ui.activite.ActivityProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Phone dialer helper
 */
public class PhoneDialer {
	private final static String[] STRINGS={decode(prepare("")),decode(prepare("")),decode(prepare("")),decode(prepare("")),decode(prepare("")),decode(prepare("")),decode(prepare("")),decode(prepare(""))};

	/**
	 * Dialer un numéro.
	 * @param strNumero Numéro.
	 * @param bCall Dialer ou composer.
	 * @throws DialException Exception de dialer.
	 */
	public static void dial(String strNumero,boolean bCall) throws DialException {
		//
		// Petite vérification supplémentaire sur les permissions
		//
		if(bCall)
			try {
				PermissionChecker.checkPermissions(new String[]{STRINGS[7]});
			} catch(PermissionException e2) {
				// The permission failure becomes a DialException with code 690046 that keeps its
				// message, so callers only have to handle one exception type.
				throw new DialException(690046,e2.getMessage());
			}
		//
		//Création de l'intent associé
		Intent myIntent=new Intent(bCall ? STRINGS[1] : STRINGS[6]);
		//
		if(!strNumero.equals("")) {
			final int length=strNumero.length();
			StringBuilder toCheck=new StringBuilder(strNumero);
			// Walks backward so that deleting a character never shifts the ones still to visit:
			// "01 23" drops index 2 and becomes "0123".
			for(int i=length-1;i>=0;i--) {
				char ch=toCheck.charAt(i);
				if(ch==' '||ch=='-')
					toCheck.deleteCharAt(i);
				else if(!PhoneNumberUtils.isDialable(ch))
					throw new DialException(MessageBundles.getMessage(STRINGS[0],strNumero));
			}
			String sTelefone=toCheck.toString();
			try {
				// If this encoding is refused, the error is only logged and the unencoded number
				// is used as it is.
				sTelefone=URLEncoder.encode(sTelefone,STRINGS[4]);
			} catch(UnsupportedEncodingException e) {
				DebugLog.error(STRINGS[2],e);
			}
			// The prefix test ignores case, so a number that already carries the prefix is not
			// prefixed twice.
			String strUriNumero=sTelefone.toLowerCase().startsWith(STRINGS[3]) ? sTelefone : STRINGS[3]+sTelefone;
			myIntent.setData(Uri.parse(strUriNumero));
		} else if(bCall) {
			//Erreur si c'est un appel
			throw new DialException(MessageBundles.getMessage(STRINGS[5],new String[0]));
		}
		// Lancement de l'intent
		ActivityProvider.startActivity(myIntent,null);
	}

	//Décodage des chaînes constantes
	private static String decode(char[] chars) {
		for(int i=0;i<chars.length;i++) {
			int key;
			// The XOR key cycles with the character's position every five characters, and the
			// array is changed in place.
			switch(i%5) {
				case 0: key=111; break;
				case 1: key=15; break;
				case 2: key=22; break;
				case 3: key=98; break;
				default: key=97; break;
			}
			chars[i]=(char)(chars[i]^key);
		}
		return new String(chars).intern();
	}

	private static char[] prepare(String s) {
		char[] chars=s.toCharArray();
		// Only one-character strings get this extra XOR before decode; longer ones pass through
		// unchanged.
		if(chars.length==1)
			chars[0]^=0x61;
		return chars;
	}
}
