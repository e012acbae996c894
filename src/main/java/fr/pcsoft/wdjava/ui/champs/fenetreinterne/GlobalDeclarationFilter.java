/*
 * Visitor that executes the global declarations of each ChampModele it meets during a ChampVisitor
 * walk, and leaves controls and other elements untouched.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.UiElement;
import fr.pcsoft.wdjava.ui.champs.ChampVisitor;
import fr.pcsoft.wdjava.ui.champs.modelechamp.ChampModele;

class GlobalDeclarationFilter implements ChampVisitor {
   final ChargeurFenetreInterne owner;

   @Override
   public boolean visitControl(WDControl _tgSource) {
      return true;
   }

   @Override
   public boolean visitChamp(UiElement _source) {
      // Other element types pass through with no action.
      if(_source instanceof ChampModele) {
         ChampModele _wComposant=((ChampModele)_source);
         _wComposant.executerDeclarationGlobales();
      }
      return true;
   }

   GlobalDeclarationFilter(ChargeurFenetreInterne owner) {
      this.owner=owner;
   }

}
