package fr.pcsoft.wdjava.ui.champs;

/**
 * Champ qui contient d'autres champs (champ fenêtre interne...).
 */
public interface ChampConteneur
{
}
