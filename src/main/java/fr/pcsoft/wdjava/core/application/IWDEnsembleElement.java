package fr.pcsoft.wdjava.core.application;

/**
 * Ensemble auquel appartient un élément généré (le projet).
 */
public interface IWDEnsembleElement
{
}
