package fr.pcsoft.wdjava.ui.cadre;

/**
 * Cadre dessiné par un peintre autour d'une zone.
 */
public interface CustomBorder
{
}
