package fr.pcsoft.wdjava.ui.masque;

import fr.pcsoft.wdjava.core.poo.WDClasse;

/**
 * Masque de saisie décrit en code du langage : une instance que remplit la procédure qui ouvre le masque.
 */
public class WDMasqueSaisieWL extends WDClasse
{
}
