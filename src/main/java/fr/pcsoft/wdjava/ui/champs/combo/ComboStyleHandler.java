package fr.pcsoft.wdjava.ui.champs.combo;

import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.champs.StyleHandler;
import fr.pcsoft.wdjava.ui.champs.StyleValues;
import fr.pcsoft.wdjava.ui.color.ColorSpec;
import fr.pcsoft.wdjava.ui.color.ColorUtil;
import fr.pcsoft.wdjava.ui.utils.ViewMeasure;

/**
 * Classe spécifique gérant la propriété de cadre ainsi que la notion de style pour le champ combo natif.
 */
class ComboStyleHandler extends StyleHandler {
   private static final String lookupKey=decode(toXorChars(""));
   /** Référence interne sur le champ combo natif. */
   private final WDCombo combo;

   /**
    * Instanciation du guestionnaire des styles et propriété de cadre pour le champ combo natif.
    *
    * @param c Champ combo natif.
    * @param w Champ de requête du gestionnaire.
    */
   ComboStyleHandler(WDCombo c,WDControl w) {
      super(w);
      combo=c;
   }

   @Override
   public boolean isAlwaysVisible() {
      return true;
   }

   /**
    * Retourne true si le champ combo possède un élément sélectionné.
    */
   @Override
   public boolean hasSelection() {
      return (combo.indiceSelection>=0);
   }

   @Override
   public boolean isReadOnly() {
      return false;
   }

   /**
    * Applique les caractéristiques de style spécifiées dans l'objet de style passé en paramètre au champ combo.
    *
    * @param styleToAplly style à appliquer.
    * @param revertStyle reçoit le style courant, peut être null.
    */
   @Override
   public void applyStyle(StyleValues styleToAplly,StyleValues revertStyle) {
      if (revertStyle!=null) {
         revertStyle.cadreExterieur=combo.cadreExterieur;
         revertStyle.cadreInterne=combo.cadreInterne;


         ColorSpec _oColor;
         _oColor=combo.couleurs.get(2);
         if (_oColor!=null) {
            revertStyle.couleurFond=_oColor.getValue();
         }
         revertStyle.couleurTexte=combo.getCompLibelle().getCurrentTextColor();
      }


      if (styleToAplly.cadreExterieur!=null) {
         combo.setCadreExterieur(styleToAplly.cadreExterieur);
      }


      if (styleToAplly.cadreInterne!=null) {
         combo.setCadreInterne(styleToAplly.cadreInterne);
      }


      if (styleToAplly.couleurFond!=0) {
         combo.couleurs.set(2,ColorUtil.wrap(styleToAplly.couleurFond));
      }


      if (styleToAplly.couleurTexte!=0) {
         ViewMeasure.setTextColor(combo.getCompLibelle(),ColorUtil.resolveColor(styleToAplly.couleurTexte));
      }
      combo.repeindreChamp();
   }

   @Override
   public String getTypeName() {
      return MessageBundles.getFormattedMessage(lookupKey,new String[0]);
   }

   private static String decode(char[] chars) {
      for(int i=0, len=chars.length; len>i; i++) {
         chars[i]^=new int[]{114, 40, 19, 89, 123}[i%5];
      }
      return new String(chars).intern();
   }

   private static char[] toXorChars(String stringToEncrypt) {
      char[] stringChars=stringToEncrypt.toCharArray();
      if(stringChars.length==1) {
         stringChars[0]^=123;
      }
      return stringChars;
   }

}
