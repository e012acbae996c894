package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Interface permettant d'être notifié à chaque fois que l'adpatateur lié au pager change.
 */
interface PagerAdapterChangeListener {
    /**
     * Evènement notifiant par le changement d'adaptateur liè au PageManager<br>
     *
     * @param old PagerAdapter Plus ancien adaptateur de PageManager.<br>
     * @param neww PagerAdapter nouvel adaptateur.<br>
     */
    void onAdapterChanged(PagerAdapter old,PagerAdapter neww);
}
