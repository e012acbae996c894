package fr.pcsoft.wdjava.ui.champs.combo;

/**
 * Interface permettant d'être notifié lors du dépliage et de l'enroulage de la liste.
 */
interface ComboStateListener {
   /**
    * Evènement parvenant lors du dépliage de la liste.
    *
    * @param source Champ combo natif à l'origine de l'évènement.
    */
   void onOpened(ComboSpinner source);

   /**
    * Evènement parvenant lors de l'enroulage de la liste.
    *
    * @param source Champ combo natif à l'origine de l'évènement.
    */
   void onClosed(ComboSpinner source);
}
