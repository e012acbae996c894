package fr.pcsoft.wdjava.agenda;

/**
 * Interface de construction de composants Calendrier.
 */
interface ItemFactory<T extends CalendarComponent> {

   /**
    * Construction d'un composant Calendrier.
    */
   T create();

   /**
    * Création d'un item vide (eg. pour le passage à une notification).
    */
   T createEmpty();

}
