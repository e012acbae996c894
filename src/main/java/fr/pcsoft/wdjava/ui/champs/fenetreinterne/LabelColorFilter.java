/*
 * Visitor that asks every visited element to refresh its label text color, while visited controls
 * get no action.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.UiElement;
import fr.pcsoft.wdjava.ui.champs.ChampVisitor;

class LabelColorFilter implements ChampVisitor {
   final ChargeurFenetreInterne owner;

   @Override
   public boolean visitControl(WDControl _tgSource) {
      return true;
   }

   @Override
   public boolean visitChamp(UiElement _source) {
      // Applies to any element type, with no filtering.
      _source.updateLabelTextColor();
      return true;
   }

   LabelColorFilter(ChargeurFenetreInterne owner) {
      this.owner=owner;
   }

}
