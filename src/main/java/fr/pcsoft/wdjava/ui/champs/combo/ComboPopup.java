package fr.pcsoft.wdjava.ui.champs.combo;

import fr.pcsoft.wdjava.ui.champs.ChampNatif;

/**
 * Interface applicable aux champs combos natifs.<BR/>
 * Permettant de créer un adaptateur popup.<BR/>
 * Un champ combo natif à la possibilité de créer un adaptateur qui permet gérer le dépliage/pliage du popup affichant la liste.
 */
public interface ComboPopup extends ChampNatif {
   /**
    * Fonction ayant pour but de créer une instance contenant tout le noécéssaire
    * pour la création et le fonctionnement du popup du composant Combo Natif.
    *
    * @param sEntree Chaine listée.
    * @param sValue Chaine associée.
    * @return Java.lang.Object.
    */
   Object creerItem(String sEntree,String sValue);

   /**
    * Permet de déplier la liste du composant Combo Natif.
    */
   public void deroule();

   /**
    * Permet d'enrouler la liste du combo le combo natif.
    */
   public void enroule();
}
