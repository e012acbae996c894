package fr.pcsoft.wdjava.ui.champs;

/**
 * Élément d'un champ liste.
 */
public interface ListItem
{
}
