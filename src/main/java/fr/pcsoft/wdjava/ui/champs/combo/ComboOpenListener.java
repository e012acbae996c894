/*
 * Reacts to a combo spinner's list opening by preparing that spinner for popup display; the
 * closing event is ignored.
 */
package fr.pcsoft.wdjava.ui.champs.combo;

import fr.pcsoft.wdjava.ui.utils.ViewMeasure;

class ComboOpenListener implements ComboStateListener {
   private final WDCombo combo;

   ComboOpenListener(WDCombo combo) {
      this.combo = combo;
   }

   @Override
   public void onOpened(ComboSpinner source) {
      ViewMeasure.prepareForPopup(source);
   }

   @Override
   public void onClosed(ComboSpinner source) {
   }

}
