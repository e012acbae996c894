package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import fr.pcsoft.wdjava.ui.champs.ChampConteneur;
import fr.pcsoft.wdjava.ui.UiElement;

/**
 * Support pour un champ Fenetre interne.
 */
public interface FenetreInterneSupport extends ChampConteneur,UiElement {
    public static final int MODE_POSITION_SUPPORT=1;
    public static final int MODE_POSITION_PARENT=2;
    public static final int MODE_POSITION_FENETRE=3;
    public static final int MODE_VISIBILITE_AFFICHAGE=4;
    public static final int MODE_VISIBILITE_COMPLETE=5;

    /**
     * Retourne la fenêtre interne chargée.<BR/>
     * 
     * @return fenêtre interne chargée.<BR/>
     */
    WDFenetreInterne getFenetreInterneChargee();

    /**
     * Retourne si oui ou non le support peut charger plusieurs.<BR/>
     * 
     * @return _boolean<BR/>
     */
    boolean canLoadMultipleFI();

    /**
     * Retourne le type de support de la fenetre interne.<BR/>
     * 
     * @return type.<BR/>
     */
    int getSupportType();

    /**
     * Retourne la couleur d'ecriture automatiquement.<BR/>
     * 
     * @return nCorrectColor.<BR/>
     */
    int getAutomaticTextColorWL();
}
