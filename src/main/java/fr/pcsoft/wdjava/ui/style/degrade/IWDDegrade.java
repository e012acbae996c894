package fr.pcsoft.wdjava.ui.style.degrade;

/**
 * Fond dégradé (écran de lancement, champs).
 */
public interface IWDDegrade
{
}
