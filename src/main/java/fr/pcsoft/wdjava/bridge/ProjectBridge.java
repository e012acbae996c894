/*
 * Calls procedures of a project registered with ApplicationServices, looking each one up by name
 * and argument count in a named procedure collection and running it with WD-typed arguments. The
 * static initializer loads the project class by name and creates the single instance only when the
 * application services hold that project. Each public method wraps its Java arguments in WD types
 * and hands them to invoke, which resolves the collection through getCollection and the procedure
 * through WDCallback.find. A CodedException is passed to WDErreurManager and the method returns
 * null. Class, collection, procedure and message names are built at class load by toChars and
 * decode.
 */
package fr.pcsoft.wdjava.bridge;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDCollProc;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.errors.CodedException;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.ByteDecoder;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.core.utils.LocaleUtils;
import fr.pcsoft.wdjava.geo.GeoFields;
import fr.pcsoft.wdjava.geo.GeoException;
import fr.pcsoft.wdjava.ui.masque.WDMasqueSaisieWL;

import java.nio.charset.StandardCharsets;

public class ProjectBridge {
   /**
    * Static fields are initialized in declaration order before the static block runs, so
    * s_projetClassName is ready when Class.forName reads it; moving the block above these fields
    * would hand it a null name.
    */
   private final static String  s_projetClassName             = decode(toChars(""));
   private final static String  s_collectionProcedureName     = decode(toChars(""));
   private final static String  s_collectionFonctionName      = decode(toChars(""));
   private final static String  s_collectionMasqueName        = decode(toChars(""));
   private final static String  s_collectionCallbackName      = decode(toChars(""));
   /**
    * Thirteen entries, read by index 0 to 12 in the methods below; reordering them changes which
    * message or procedure every caller uses.
    */
   private final static String[] s_msg                        = new String[]{decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")) };
   /**
    * Stays null when the class is not found or the project is not registered.
    */
   private static ProjectBridge s_instance                   = null;

   static {
      try {
         Class<?> wClasse = Class.forName(s_projetClassName);
         // The instance is built only for a registered project, so the constructor's getProject
         // lookup has a project to return.
         if (ApplicationServices.getInstance().hasProject((Class<WDProjet>) wClasse)) {
            s_instance = new ProjectBridge((Class<WDProjet>) wClasse);
         }
      } catch (ClassNotFoundException exception) {
         // A missing class is only logged, and s_instance remains null.
         DebugLog.error(decode(toChars("")),exception);
      }
   }

   private WDProjet    m_projet;



   private ProjectBridge(final Class<WDProjet> projectClass) {
      super();
      m_projet = ApplicationServices.getInstance().getProject(projectClass);
   }

   /**
    * After handleException the method still returns s_instance, so unless that call throws, a
    * caller can receive null.
    */
   public static ProjectBridge getInstance() {
      if (null == s_instance) {
         WDErreurManager.handleException(new CodedException(MessageBundles.getMessage(s_msg[0],new String[0])));
      }
      return s_instance;
   }

   /**
    * Returns a fixed entry of s_msg and does not consult the project.
    */
   public final String getName() {
      return s_msg[4];
   }

   /**
    * Only 0 or 1 is accepted as width, and it becomes a boolean (1 gives true). For example, 2
    * raises an error with the text "2" and returns null. The mask is created here and passed
    * inside a WDInstance; it is returned only when the procedure call succeeds.
    */
   public final WDMasqueSaisieWL openMask(final String maskDef, final int width) {
      if (1 != width && 0 != width) {
         WDErreurManager.raiseError(MessageBundles.getMessage(s_msg[9],String.valueOf(width)));
      } else {
         // A null result means maskDef could not be split. Only the second element becomes the
         // page name.
         final String[] pagePair = LocaleUtils.splitPair(maskDef);
         if (null != pagePair) {
            final WDChaine page = new WDChaine(pagePair[1]);
            final WDBooleen widthMode = new WDBooleen(1 == width);
            final WDMasqueSaisieWL wMasque = new WDMasqueSaisieWL();
            try {
               // Three arguments are passed, so the procedure must take exactly three parameters.
               invoke(s_collectionMasqueName,s_msg[11],page,widthMode,new WDInstance(wMasque));
            } catch (final CodedException eExcept) {
               WDErreurManager.handleException(eExcept);
               return null;
            }
            return wMasque;
         }
         WDErreurManager.raiseError(MessageBundles.getMessage(s_msg[10],maskDef));
         return null;
      }
      // Reached after raiseError for a rejected width.
      return null;
   }

   /**
    * Follows the same flow as openMask, but it accepts modes 0, 1 or 2, passes the mode as a
    * four-byte integer and calls a different procedure; a mode of 3 fails the check.
    */
   public final WDMasqueSaisieWL openMaskMode(final String maskDef, final int mode) {
      if (0 != mode && 1 != mode && 2 != mode) {
         WDErreurManager.raiseError(MessageBundles.getMessage(s_msg[9],String.valueOf(mode)));
      } else {
         final String[] pagePair = LocaleUtils.splitPair(maskDef);
         if (null != pagePair) {
            final WDChaine page = new WDChaine(pagePair[1]);
            final WDEntier4 iMode = new WDEntier4(mode);
            final WDMasqueSaisieWL wMasque = new WDMasqueSaisieWL();
            try {
               invoke(s_collectionMasqueName,s_msg[8],page,iMode,new WDInstance(wMasque));
            } catch (final CodedException eExcept) {
               WDErreurManager.handleException(eExcept);
               return null;
            }
            return wMasque;
         }
         WDErreurManager.raiseError(MessageBundles.getMessage(s_msg[10],maskDef));
         return null;
      }
      return null;
   }

   public final WDObjet runScript(final String code) throws GeoException {
      final WDChaine wCode = new WDChaine(code);
      final WDChaine wChampsBase = new WDChaine(GeoFields.getBaseFields());
      // The procedure receives this empty string as its third argument, and its text is read back
      // after the call.
      final WDObjet wDonnees = new WDChaine();
      try {
         final WDObjet oRetour = invoke(s_collectionFonctionName,s_msg[6],wCode,wChampsBase,wDonnees);
         final String sMessage = wDonnees.getString();
         // A non-empty message returned by the procedure signals an error
         if (!StringUtils.isNullOrEmpty(sMessage)) {
            throw new GeoException(sMessage);
         }
         return oRetour;
      } catch (final CodedException eExcept) {
         WDErreurManager.handleException(eExcept);
      }
      return null;
   }

   /**
    * The name is passed as a UTF-8 WDChaineA, and the binary data of the result is wrapped in a
    * WDBuffer.
    */
   public final WDObjet callUtf8(final String callName) {
      try {
         final WDObjet nom = new WDChaineA(callName,StandardCharsets.UTF_8.name());
         final WDObjet retour = invoke(s_collectionCallbackName,s_msg[3],nom);
         return new WDBuffer(retour.getDonneeBinaire());
      } catch (final CodedException e) {
         WDErreurManager.handleException(e);
      }
      return null;
   }

   public final WDObjet callWithValue(final int value, final WDObjet params) {
      try {
         // The integer is sent as its decimal text, so 42 becomes "42".
         return invoke(s_collectionCallbackName,s_msg[12],new WDChaineA(String.valueOf(value)),new WDChaineA(params));
      } catch (final CodedException e) {
         WDErreurManager.handleException(e);
      }
      return null;
   }

   public final WDObjet callThree(final WDObjet arg1, final WDObjet arg2, final WDObjet arg3) {
      try {
         // The three arguments are passed unchanged to a three-parameter procedure.
         return invoke(s_collectionCallbackName,s_msg[5],arg1,arg2,arg3);
      } catch (final CodedException e) {
         WDErreurManager.handleException(e);
      }
      return null;
   }

   WDObjet invoke(final String collectionName, final String methodName, final WDObjet... params) throws CodedException {
      // The procedure name is transformed with the key s_msg[2] before the lookup, so callers pass
      // the encoded form.
      final String nom = ByteDecoder.decode(methodName,s_msg[2]);
      // A match needs both the name and params.length, so an overload with a different arity is
      // not found. Errors from getCollection propagate to the caller.
      final WDCallback methode = WDCallback.find(getCollection(collectionName),nom,params.length);
      if (null != methode) {
         return methode.execute(params);
      }
      throw new CodedException(MessageBundles.getMessage(s_msg[1],nom));
   }

   private WDCollProc getCollection(final String collName) throws CodedException {
      // The lookup is by name on the project fixed in the constructor. A null result is turned
      // into a CodedException that carries the collection name.
      final WDCollProc collection = m_projet.getCollectionByName(collName);
      if (null != collection) {
         return collection;
      }
      throw new CodedException(MessageBundles.getMessage(s_msg[7],collName));
   }

   // First step of decoding an obfuscated string constant
   private static char[] toChars(
      final String s) {
      // toCharArray returns a new array, which decode then changes in place.
      final char[] reponse = s.toCharArray();

      // A single character is XORed here with 0x1c and then with 0x78 at position 0 in decode, a
      // net XOR of 0x64. Longer input is returned unchanged.
      if (reponse.length == 1) {
         reponse[0] = (char) (reponse[0] ^ 0x1c);
      }
      return reponse;
   }

   // Second step: XOR with a five-character key, then intern
   private static String decode(
      final char[] tab) {
      final int taille = tab.length;
      // The key depends on the position modulo 5, so position 7 gives 7 % 5 = 2 and uses 0x2d.
      // Because XOR is its own inverse, running decode twice restores the input.
      for (int i = 0; taille > i; i++) {
         char c = tab[i];
         switch (i % 5) {
            case 0:
               c = (char) (c ^ 0x78);
               break;
            case 1:
               c = (char) (c ^ 0x1a);
               break;
            case 2:
               c = (char) (c ^ 0x2d);
               break;
            case 3:
               c = (char) (c ^ 0x7f);
               break;
            default:
               c = (char) (c ^ 0x1c);
               break;
         }
         tab[i] = c;
      }
      // intern makes equal results share one canonical String instance.
      return new String(tab).intern();
   }

}
